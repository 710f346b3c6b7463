/*
 * Checks how pause and resume set the volume of the two media players (the menu music and the game
 * track) in three cases: on the game screen, on the pause screen, and back on the game screen once
 * music has been switched off.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.GameActivity;

public class GameActivityTest extends GameTestBase {

    @Test
    public void pauseSilencesBothPlayersAndResumeRestoresTheMusicAndTheGameTrackInTheGame() throws Exception {
        startLevel(675);
        controller.pause();
        assertFalse(GameActivity.isResumed);
        assertEquals(0f, music().getLeftVolume(), 0f);
        assertEquals(0f, gameMusic().getLeftVolume(), 0f);
        controller.resume();
        assertTrue(GameActivity.isResumed);
        assertEquals(GameActivity.musicVolume, music().getLeftVolume(), 0f);
        assertEquals(GameActivity.musicVolume, gameMusic().getLeftVolume(), 0f);

        // This press opens the pause screen, where resume must restore only the menu music.
        press(1840, 80);
        controller.pause();
        controller.resume();
        assertEquals(GameActivity.musicVolume, music().getLeftVolume(), 0f);
        assertEquals("the game track stays silent off the game screen", 0f, gameMusic().getLeftVolume(), 0f);

        // These four presses end back on the game screen, as the next line asserts. The message on
        // the last assertion describes the music as switched off by then.
        press(960, 980);
        press(1140, 780);
        press(1335, 530);
        press(960, 580);
        assertSame(GameActivity.gameScreen, screen());
        controller.pause();
        controller.resume();
        assertEquals("music switched off stays off", 0f, gameMusic().getLeftVolume(), 0f);
    }
}
