/*
 * Opens the pause from a running level with the top-right button at (1840, 80) and works its three
 * buttons. Resume returns to the game with the game music at the current music volume. Settings
 * comes back to the pause through both cancel and back. Main menu leaves the game.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.GameActivity;

public class PauseScreenTest extends GameTestBase {

    @Test
    public void resumeSettingsAndMainMenuLeadOnFromThePause() throws Exception {
        startLevel(675);
        press(1840, 80);
        assertSame(GameActivity.pauseScreen, screen());
        assertEquals(1, arcs(GameActivity.pauseScreen.textArc));
        press(960, 580);
        assertSame(GameActivity.gameScreen, screen());
        assertEquals(ShadowMediaPlayer.State.STOPPED, music().getState());
        assertEquals(GameActivity.musicVolume, gameMusic().getLeftVolume(), 0f);

        press(1840, 80);
        press(960, 980);
        assertSame(GameActivity.settingsScreen, screen());
        press(1335, 530);
        assertSame("cancel comes back to the pause", GameActivity.pauseScreen, screen());
        press(960, 980);
        controller.get().onBackPressed();
        assertSame("and so does back", GameActivity.pauseScreen, screen());

        press(960, 780);
        assertSame(GameActivity.menuScreen, screen());
        // Leaving through the menu keeps the game state at PlayState, and cancel in settings now
        // returns to the menu rather than the pause.
        assertEquals(GameScreen.GameState.PlayState, GameScreen.state);
        press(960, 780);
        press(1335, 530);
        assertSame("cancel returns to the menu once the game is left", GameActivity.menuScreen, screen());
    }
}
