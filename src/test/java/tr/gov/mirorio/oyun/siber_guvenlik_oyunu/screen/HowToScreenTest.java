/*
 * Opens the how-to screen from the menu and reads pixels of the drawn display. This checks that
 * each page opens out from its middle and shows text only once fully open, that next and previous
 * stop at the first and last of the nine pages, and that leaving the screen resets it to page 0.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.GameActivity;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.R;

public class HowToScreenTest extends GameTestBase {

    static final int PAPER = Color.parseColor("#fff8e1");

    void next() {
        press(1525, 810);
    }

    void previous() {
        press(385, 810);
    }

    /** True when black page text stands on the paper. */
    boolean textShown() {
        // Samples every second pixel in the paper area (x 680 to 1238, y 560 to 1058). A pixel
        // counts as text when its red, green and blue are all below 50.
        for (int y = 560; y < 1060; y += 2) {
            for (int x = 680; x < 1240; x += 2) {
                int pixel = display.getPixel(x, y);
                if (Color.red(pixel) < 50 && Color.green(pixel) < 50 && Color.blue(pixel) < 50) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void pagesOpenFromTheMiddleAndAreTurnedToTheLastAndBack() throws Exception {
        launchToMenu();
        press(960, 980);
        HowToScreen howTo = GameActivity.howToScreen;
        assertSame(howTo, screen());
        assertEquals(9, howTo.tutorialTextList.length);
        assertEquals(1, arcs(howTo.textArc));

        // A tap rather than a press, so the page's opening can be watched frame by frame.
        tap(1525, 810);
        frame();
        assertEquals(1, howTo.currentPage);
        // After one frame even the page centre is not yet paper; after the second frame the centre
        // is paper but x 680 is not.
        assertNotEquals(PAPER, display.getPixel(960, 560));
        frame();
        assertEquals(PAPER, display.getPixel(960, 560));
        assertNotEquals(PAPER, display.getPixel(680, 560));
        // No text appears while the page is still opening; after 12 more frames it is open out to
        // x 680 and its text is drawn.
        assertFalse(textShown());
        frames(12);
        assertEquals(PAPER, display.getPixel(680, 560));
        assertTrue(textShown());

        for (int i = 0; i < 8; i++) {
            next();
        }
        // Eight presses from page 0 reach page 8, the last of nine, where the next button is no
        // longer drawn.
        assertEquals(8, howTo.currentPage);
        assertNotEquals("next is hidden", Color.parseColor("#2e7d32"), display.getPixel(1525, 810));
        previous();
        assertEquals(7, howTo.currentPage);
        for (int i = 0; i < 8; i++) {
            previous();
        }
        // Eight previous presses from page 7 would reach -1, so page 0 shows that previous stops
        // at the first page.
        assertEquals(0, howTo.currentPage);
        assertTrue(soundPlayed(R.raw.sound_button_1));
    }

    @Test
    public void cancelAndBackReturnToTheMenuAndTheNextVisitStartsOnTheFirstPage() throws Exception {
        launchToMenu();
        press(960, 980);
        next();
        next();
        assertEquals(2, GameActivity.howToScreen.currentPage);
        // The press at (1385, 530) leaves the screen for the menu, and the next visit must start
        // again on page 0.
        press(1385, 530);
        assertSame(GameActivity.menuScreen, screen());

        press(960, 980);
        assertEquals(0, GameActivity.howToScreen.currentPage);
        controller.get().onBackPressed();
        assertSame(GameActivity.menuScreen, screen());
    }
}
