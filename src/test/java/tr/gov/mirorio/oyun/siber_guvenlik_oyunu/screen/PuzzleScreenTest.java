/*
 * Ends a level straight into the puzzle screen and checks which pieces count as placed and what
 * skip leads to. finishLevel writes the score and collected pieces into the static player and sets
 * FinishState, so the next frame opens the puzzle. piece, centre, turnTo and drop then work the
 * pieces by touch at positions read from the puzzle's own fields, and solve combines them.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import engine.Cell;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.GameActivity;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.R;

public class PuzzleScreenTest extends GameTestBase {

    /**
     * Set by finishLevel, and every other helper reads it, so finishLevel must run first.
     */
    PuzzleScreen puzzle;

    /** Ends the running level with this score and these pieces collected. */
    void finishLevel(int score, int... collected) {
        // A collected piece has its piecesId slot set to 1 and adds one to pieces; finishLevel(50,
        // 2, 5) marks slots 2 and 5 and raises pieces by two.
        GameScreen.player.score = score;
        for (int id : collected) {
            GameScreen.player.piecesId[id] = 1;
            GameScreen.player.pieces++;
        }
        GameScreen.state = GameScreen.GameState.FinishState;
        // The next frame acts on FinishState and must make the puzzle current and start its music.
        frame();
        puzzle = GameActivity.puzzleScreen;
        assertSame(puzzle, screen());
        assertTrue(plays(GameActivity.mediaPlayer, R.raw.music_puzzle_screen));
    }

    Cell piece(int i) {
        return puzzle.cellList.get(i);
    }

    Point centre(int i) {
        // Aims 150 pixels in from the piece's top-left on both axes; every tap and drag here
        // starts from that point.
        return new Point(piece(i).getLocation().x + 150, piece(i).getLocation().y + 150);
    }

    void turnTo(int i, Cell.PuzzleType type) {
        // Makes at most four taps and stops once the type matches; if it never matches, the
        // assertion fails.
        for (int taps = 0; taps < 4 && piece(i).type != type; taps++) {
            tap(centre(i).x, centre(i).y);
        }
        assertEquals(type, piece(i).type);
    }

    void drop(int i, int cell) {
        // Aims 25 pixels inside the cell's collide point, then drags there with a down on the
        // piece, one move and an up.
        Point target = new Point(puzzle.collidePoint[cell].x + 25, puzzle.collidePoint[cell].y + 25);
        touch(MotionEvent.ACTION_DOWN, centre(i).x, centre(i).y);
        touch(MotionEvent.ACTION_MOVE, target.x, target.y);
        touch(MotionEvent.ACTION_UP, target.x, target.y);
    }

    /** Turns and drops the pieces on their cells, the highest first, so no other loose piece covers them. */
    void solve(int... ids) {
        for (int k = ids.length - 1; k >= 0; k--) {
            turnTo(ids[k], Cell.PuzzleType.rotated0);
            drop(ids[k], ids[k]);
        }
    }

    /** True when the white message stands above the board. */
    boolean messageShown() {
        frame();
        // Draws a frame, then scans x 400 to 929 and y 110 to 159; one white pixel is enough.
        for (int y = 110; y < 160; y++) {
            for (int x = 400; x < 930; x++) {
                if (display.getPixel(x, y) == Color.WHITE) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void allNinePiecesSolveThePuzzleThenSkipShowsTheFinishAndItsLink() throws Exception {
        startLevel(675);
        finishLevel(100, 0, 1, 2, 3, 4, 5, 6, 7, 8);
        for (int i = 0; i < 9; i++) {
            assertTrue(piece(i).enable);
        }
        solve(0, 1, 2, 3, 4, 5, 6, 7, 8);
        for (int i = 0; i < 9; i++) {
            assertTrue(piece(i).correct);
            // A correct piece snaps to its locationC entry shifted 320 right and 70 down.
            assertEquals(new Point(puzzle.locationC[i].x + 320, puzzle.locationC[i].y + 70), piece(i).getLocation());
        }
        assertTrue(soundPlayed(R.raw.sound_puzzle_fit));
        assertTrue(soundPlayed(R.raw.sound_puzzle_rotate));
        // controlSayac counts the pieces placed correctly, nine here.
        assertEquals(9, puzzle.controlSayac);
        assertTrue(messageShown());
        assertTrue(puzzle.finish);
        assertTrue(soundPlayed(R.raw.sound_puzzle_collect));
        // After 20 frames logoGrowth is above zero, and 60 frames later winStep has reached -1.
        frames(20);
        assertTrue("the picture grows", puzzle.logoGrowth > 0);
        frames(60);
        assertEquals("then shrinks back", -1, puzzle.winStep);

        // (1845, 1125) is the skip button at the bottom-right of the 1920 by 1200 screen.
        press(1845, 1125);
        assertSame(GameActivity.finishScreen, screen());
        assertEquals(1, arcs(GameActivity.finishScreen.textArc));
        assertEquals(View.VISIBLE, GameActivity.link.getVisibility());
        GameActivity.link.performClick();
        Intent browse = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://www.becybersafe.org/", browse.getDataString());
    }

    @Test
    public void onlyCollectedUnturnedPiecesDroppedOnTheirOwnCellCount() throws Exception {
        startLevel(675);
        finishLevel(50, 2, 5);
        // Piece 0 was not collected, so it is disabled: a tap does not turn it and a drag does not
        // move it.
        assertFalse(piece(0).enable);
        Point before = piece(0).getLocation();
        Cell.PuzzleType type = piece(0).type;
        tap(centre(0).x, centre(0).y);
        drop(0, 0);
        assertEquals(before, piece(0).getLocation());
        assertEquals(type, piece(0).type);

        turnTo(5, Cell.PuzzleType.rotated0);
        // The right rotation dropped on the wrong cell sets hedefId to 4 but is not correct. The
        // right cell with rotated90 is not correct either. Neither one plays the fit sound or
        // raises the count.
        drop(5, 4);
        assertFalse(piece(5).correct);
        assertEquals(4, piece(5).hedefId);
        turnTo(5, Cell.PuzzleType.rotated90);
        drop(5, 5);
        assertFalse(piece(5).correct);
        assertFalse(soundPlayed(R.raw.sound_puzzle_fit));
        assertEquals(0, puzzle.controlSayac);
        assertFalse(messageShown());

        // With only the two collected pieces placed, the count is 2 and the message shows, yet
        // finish stays false.
        solve(2, 5);
        assertEquals(2, puzzle.controlSayac);
        assertTrue(messageShown());
        frame();
        assertFalse(puzzle.finish);
    }

    @Test
    public void skipPlaysWhatTheScoreCallsForAndTheMenuLeadsToAFreshPuzzle() throws Exception {
        startLevel(675);
        // Only a score of 100 gets the cybersafe title. 100 plays claps on the media player and
        // the winner sound, 80 plays only the winner sound, 50 plays the average music, and 20
        // plays the loser sound with the player stopped.
        int[] scores = {100, 80, 50, 20};
        int[] titles = {R.string.cybersafe_message, R.string.finish_screen_title, R.string.finish_screen_title, R.string.finish_screen_title};
        PuzzleScreen last = null;
        for (int i = 0; i < scores.length; i++) {
            if (i > 0) {
                // Each later round starts a new game, and assertNotSame shows that each finish
                // builds a fresh PuzzleScreen.
                newGame(675);
            }
            finishLevel(scores[i]);
            assertNotSame(last, puzzle);
            last = puzzle;
            clearSounds();
            press(1845, 1125);
            assertSame(GameActivity.finishScreen, screen());
            assertEquals(controller.get().getString(titles[i]), GameActivity.finishScreen.textTitle);
            ShadowMediaPlayer.State music = shadowOf(GameActivity.mediaPlayer).getState();
            switch (scores[i]) {
                case 100:
                    assertTrue(plays(GameActivity.mediaPlayer, R.raw.sound_final_claps));
                    assertTrue(soundPlayed(R.raw.music_winner));
                    break;
                case 80:
                    assertEquals(ShadowMediaPlayer.State.STOPPED, music);
                    assertTrue(soundPlayed(R.raw.music_winner));
                    break;
                case 50:
                    assertTrue(plays(GameActivity.mediaPlayer, R.raw.music_average));
                    break;
                default:
                    assertEquals(ShadowMediaPlayer.State.STOPPED, music);
                    assertTrue(soundPlayed(R.raw.music_loser));
            }
            // Even rounds leave through the menu button at (1840, 1120) and odd rounds through
            // back. Both must hide the link, play the menu music and set puzzleScreen to null.
            if (i % 2 == 0) {
                press(1840, 1120);
            } else {
                controller.get().onBackPressed();
            }
            assertSame(GameActivity.menuScreen, screen());
            assertEquals(View.INVISIBLE, GameActivity.link.getVisibility());
            assertTrue(plays(GameActivity.mediaPlayer, R.raw.music_menu));
            assertNull(GameActivity.puzzleScreen);
        }
    }
}
