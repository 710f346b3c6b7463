/*
 * Presses each main-menu button by its coordinates and checks which screen it opens, that back
 * returns to the menu, and that back on the menu finishes the activity. The first press is split
 * into separate down and up touches to show that the click sound plays on release while the screen
 * switches only some frames later.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.GameActivity;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.R;

public class MenuScreenTest extends GameTestBase {

    @Test
    public void buttonsOpenTheirScreensOnceThePressEndsAndBackClosesTheGame() throws Exception {
        GameActivity activity = launchToMenu();
        assertEquals("the title stands on one arc", 1, arcs(GameActivity.menuScreen.textArc));
        touch(MotionEvent.ACTION_DOWN, 960, 580);
        frames(5);
        touch(MotionEvent.ACTION_UP, 960, 580);
        assertTrue(soundPlayed(R.raw.sound_button_1));
        // One frame after the release the menu is still current, and five more frames bring up the
        // select screen.
        frame();
        assertSame("the button shrinks back first", GameActivity.menuScreen, screen());
        frames(5);
        assertSame(GameActivity.selectScreen, screen());
        activity.onBackPressed();
        assertSame(GameActivity.menuScreen, screen());

        press(960, 780);
        assertSame(GameActivity.settingsScreen, screen());
        activity.onBackPressed();
        assertSame(GameActivity.menuScreen, screen());

        press(960, 980);
        assertSame(GameActivity.howToScreen, screen());
        activity.onBackPressed();
        assertSame(GameActivity.menuScreen, screen());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
