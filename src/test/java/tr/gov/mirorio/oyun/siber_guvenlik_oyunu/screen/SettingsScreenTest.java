/*
 * Switches sound and music off on the settings screen and checks the static volumes, the menu
 * music and the values stored in the "file" preferences, along with the toggle colours drawn in a
 * frame. It then destroys the activity, resets and relaunches to show the off state is restored at
 * start. Finally it switches both back on, giving sound 1 and music 0.2.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Color;

import org.junit.Test;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.GameActivity;

public class SettingsScreenTest extends GameTestBase {

    static final int ON = Color.parseColor("#43a047");
    static final int OFF = Color.parseColor("#757575");

    void assertToggles(int sound, int music) {
        frame();
        // Toggle colours are sampled at (695, 695) for sound and (1055, 695) for music.
        assertEquals(sound, display.getPixel(695, 695));
        assertEquals(music, display.getPixel(1055, 695));
    }

    @Test
    public void togglesAreSavedAndReadAgainAtTheNextStart() throws Exception {
        GameActivity activity = launchToMenu();
        // Reads the same "file" preferences in mode 0 that the toggles write the "sound" and
        // "music" flags to.
        SharedPreferences preferences = activity.getSharedPreferences("file", 0);
        press(960, 780);
        assertSame(GameActivity.settingsScreen, screen());
        assertToggles(ON, ON);
        assertEquals(1, arcs(GameActivity.settingsScreen.textArc));

        press(780, 780);
        assertEquals(0f, GameActivity.soundVolume, 0f);
        assertFalse(preferences.getBoolean("sound", true));
        press(1140, 780);
        assertEquals(0f, GameActivity.musicVolume, 0f);
        assertEquals(0f, music().getLeftVolume(), 0f);
        assertFalse(preferences.getBoolean("music", true));
        assertToggles(OFF, OFF);

        // Destroys the activity and calls resetGame before relaunching, so the off state seen
        // afterwards comes from the new start.
        controller.pause().stop().destroy();
        resetGame();
        launchToMenu();
        assertFalse(GameActivity.isSoundOpen);
        assertFalse(GameActivity.isMusicOpen);
        assertEquals(0f, GameActivity.soundVolume, 0f);
        assertEquals(0f, music().getLeftVolume(), 0f);
        press(960, 780);
        assertToggles(OFF, OFF);

        press(780, 780);
        press(1140, 780);
        assertEquals(1f, GameActivity.soundVolume, 0f);
        assertEquals(0.2f, GameActivity.musicVolume, 0f);
        assertEquals(0.2f, music().getLeftVolume(), 0f);
        assertTrue(preferences.getBoolean("sound", false));
        assertTrue(preferences.getBoolean("music", false));
        assertToggles(ON, ON);
    }
}
