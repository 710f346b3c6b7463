/*
 * Goes from the menu to the character select screen and checks that start waits for a choice, that
 * a choice plays a greeting and recolours GameScreen.duran, and that leaving by the screen's back
 * button or by system back clears the choice. startAndAssertRunner starts the level and checks one
 * pixel of the drawn runner, offset by the camera, against the chosen colour.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.robolectric.annotation.Config;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.GameActivity;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.R;

public class SelectScreenTest extends GameTestBase {

    /**
     * Both colours are read at the same fixed point of the player drawing, (50, 60) in duran.
     */
    static final int BOY = Color.parseColor("#1565c0");
    static final int GIRL = Color.parseColor("#d81b60");

    /** Starts the level and checks the colour the running player is drawn in. */
    void startAndAssertRunner(int colour) {
        press(1650, 1070);
        assertSame(GameActivity.gameScreen, screen());
        assertTrue(plays(GameActivity.mediaPlayerGame, R.raw.music_game));
        frame();
        // The player's location is shifted by the camera's x to get where it is drawn on the
        // display.
        float x = GameActivity.gameScreen.cam.getX() + GameScreen.player.getLocation().x;
        assertEquals(colour, display.getPixel((int) x + 50, (int) GameScreen.player.getLocation().y + 60));
    }

    @Test
    public void boyGreetsInEnglishStaysChosenAndRuns() throws Exception {
        launchToMenu();
        press(960, 580);
        SelectScreen select = GameActivity.selectScreen;
        assertEquals(1, arcs(select.textArc));
        press(1650, 1070);
        assertSame("no start before a choice", select, screen());

        tap(675, 800);
        frames(20);
        assertTrue(soundPlayed(R.raw.sound_boy_hi));
        assertTrue(select.boyButton.isClicked);
        assertFalse(select.girlButton.isClicked);
        assertEquals(BOY, GameScreen.duran.getPixel(50, 60));
        // Leaving through the button at (1385, 530) must clear isSelectedIcon.
        press(1385, 530);
        assertSame(GameActivity.menuScreen, screen());
        assertFalse(select.isSelectedIcon);

        press(960, 580);
        tap(675, 800);
        frame();
        controller.get().onBackPressed();
        assertSame(GameActivity.menuScreen, screen());
        assertFalse(select.isSelectedIcon);
        assertFalse(select.boyButton.isClicked);

        press(960, 580);
        tap(675, 800);
        frame();
        startAndAssertRunner(BOY);
    }

    @Test
    @Config(qualifiers = "tr-rTR-w1920dp-h1200dp-land-mdpi")
    public void girlGreetsInTurkishAndRuns() throws Exception {
        launchToMenu();
        press(960, 580);
        // The boy is tapped first, so the girl tap at (1020, 800) shows that a second choice
        // replaces the first.
        tap(675, 800);
        frame();
        tap(1020, 800);
        frames(20);
        assertTrue(soundPlayed(R.raw.sound_girl_merhaba));
        assertTrue(GameActivity.selectScreen.girlButton.isClicked);
        assertFalse(GameActivity.selectScreen.boyButton.isClicked);
        assertEquals(GIRL, GameScreen.duran.getPixel(50, 60));
        startAndAssertRunner(GIRL);
    }
}
