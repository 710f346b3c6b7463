/*
 * Launches on the 1920 by 1200 screen and follows the splash. Its loading text must change and
 * begin with the loading string, every other screen must exist once loading ends, and the menu
 * must then take over with its music at the current music volume.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.GameActivity;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.R;

public class SplashScreenTest extends GameTestBase {

    @Test
    public void splashLoadsEveryScreenThenOpensTheMenuWithItsMusic() throws Exception {
        GameActivity activity = launch();
        assertEquals(1920, GameActivity.screenWidth);
        assertEquals(1200, GameActivity.screenHeight);
        assertSame(GameActivity.splashScreen, screen());

        String before = GameActivity.splashScreen.loadString;
        // Runs up to 100 frames until loadString differs from its first value.
        for (int i = 0; i < 100 && before.equals(GameActivity.splashScreen.loadString); i++) {
            frame();
        }
        assertSame(GameActivity.splashScreen, screen());
        assertNotEquals(before, GameActivity.splashScreen.loadString);
        assertTrue(GameActivity.splashScreen.loadString.startsWith(activity.getString(R.string.splash_loading)));

        waitForLoading();

        assertNotNull(GameActivity.menuScreen);
        assertNotNull(GameActivity.selectScreen);
        assertNotNull(GameActivity.settingsScreen);
        assertNotNull(GameActivity.howToScreen);
        assertNotNull(GameActivity.gameScreen);
        assertNotNull(GameActivity.pauseScreen);

        // Sleeps 50 ms between frames for up to 10 seconds of wall time, so a switch that depends
        // on elapsed time still has room to happen.
        long end = System.currentTimeMillis() + 10000;
        while (screen() == GameActivity.splashScreen && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            frame();
        }
        assertSame(GameActivity.menuScreen, screen());
        assertTrue(plays(GameActivity.mediaPlayer, R.raw.music_menu));
        assertEquals(GameActivity.musicVolume, music().getLeftVolume(), 0f);
    }
}
