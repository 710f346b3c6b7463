/*
 * Plays levels through the real activity, frame by frame, using small maps loaded from bitmaps.
 * The tests check movement, collisions, pickups, stations and the pause and back routes, along
 * with the music each one switches to.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import engine.GameObject;

import org.junit.Test;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.GameActivity;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.R;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object.ObjectID;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object.Player;

public class GameScreenTest extends GameTestBase {

    @Test
    public void levelIsPlayedFromTheStartToThePuzzle() throws Exception {
        startLevel(675);
        int questions = 0;
        // The loop is capped at 5000 frames so a stuck player fails the test instead of hanging. A
        // tap is sent only while the player stands stopped on the ground, so each obstacle gets
        // exactly one jump.
        for (int i = 0; i < 5000 && screen() == GameActivity.gameScreen; i++) {
            if (GameScreen.player.isStopped && !GameScreen.player.isJumping()) {
                tap(960, 600);
            }
            frame();
            if (screen() == GameActivity.questionScreen) {
                questions++;
                // After 41 frames, the press at (960, 975) returns from the question screen to the
                // game, as the station test also shows.
                frames(41);
                press(960, 975);
            }
        }
        assertSame(GameActivity.puzzleScreen, screen());
        assertFalse(GameScreen.isScreenActive);
        // For a full run, the level must give 10 questions, a score of 100, 9 pieces and 50 coins.
        assertEquals(10, questions);
        assertEquals(100, GameScreen.player.score);
        assertEquals(9, GameScreen.player.pieces);
        assertEquals(50, GameScreen.player.coins);
        assertTrue(plays(GameActivity.mediaPlayer, R.raw.music_puzzle_screen));
    }

    @Test
    public void aLevelWiderThanItIsHighIsReadByColumnAndRow() throws Exception {
        startLevel(675);
        // The map is 40 columns by 12 rows, so reading it with x and y swapped would miss the
        // pixel. Each pixel stands for 100 px, so column 35 and row 9 give the coin a location of
        // (3500, 900).
        Bitmap map = Bitmap.createBitmap(40, 12, Bitmap.Config.ARGB_8888);
        map.setPixel(35, 9, COIN);
        GameActivity.gameScreen.LoadImageLevel(map);
        GameObject coin = GameScreen.handler.object.getLast();
        assertEquals(ObjectID.Coins, coin.getId());
        assertEquals(3500f, coin.getLocation().x, 0f);
        assertEquals(900f, coin.getLocation().y, 0f);
    }

    @Test
    public void coinsAndPiecesCountOnceAndAreDroppedFarBehind() throws Exception {
        startLevel(675);
        // The coin sits in column 5 (x 500) and the piece in column 7 (x 700).
        loadMap(5, COIN, 7, PIECE);
        GameObject coin = null;
        for (GameObject object : GameScreen.handler.object) {
            // Keeps the last Coins object in the list, because the loaded map holds only one coin.
            coin = object.getId() == ObjectID.Coins ? object : coin;
        }

        for (int i = 0; i < 100 && GameScreen.player.coins == 0; i++) {
            frame();
        }
        // One coin adds 10. The count still reads 10 after the player passes x 900, so the coin
        // counts only once.
        assertEquals(10, GameScreen.player.coins);
        assertTrue(soundPlayed(R.raw.sound_coin_collect));
        assertTrue(GameScreen.coinButton.isClicked);
        runTo(900);
        assertEquals(10, GameScreen.player.coins);
        assertEquals(1, GameScreen.player.pieces);
        assertEquals(1, sum(GameScreen.player.piecesId));
        assertTrue(soundPlayed(R.raw.sound_puzzle_collect));
        // The collected coin stays in the list while the player is near it.
        assertTrue(GameScreen.handler.object.contains(coin));

        runTo(1700);
        assertEquals(10, GameScreen.player.coins);
        assertEquals(1, GameScreen.player.pieces);
        // Once the player is past x 1700, about 1200 px beyond the coin, the coin is removed from
        // the list.
        assertFalse(GameScreen.handler.object.contains(coin));
    }

    @Test
    public void bonusDoorHoldsThePlayerBackUntilItIsPaidThirtyCoins() throws Exception {
        startLevel(675);
        // Door in column 6, at x 600.
        loadMap(6, BONUS_DOOR);
        GameScreen.player.coins = 20;
        frames(100);
        // With 20 coins, the player halts within 15 px of x 488, short of the door, and keeps all
        // 20 coins.
        assertEquals(600 - 112, GameScreen.player.getLocation().x, 15);
        assertTrue(GameScreen.player.isStopped);
        assertEquals(20, GameScreen.player.coins);

        GameScreen.player.coins = 40;
        runTo(800);
        // With 40 coins the player passes the door, which takes 30 and leaves 10.
        assertEquals(10, GameScreen.player.coins);
        assertTrue(soundPlayed(R.raw.sound_obstacle));
    }

    @Test
    public void blockSideHoldsThePlayerUntilAJumpOntoItsTop() throws Exception {
        startLevel(675);
        loadMap(6, SMALL_BLOCK);
        frames(60);
        Player player = GameScreen.player;
        // With the block in column 6, the player stops at exactly x 500 without jumping by itself.
        assertEquals(500, player.getLocation().x, 0);
        assertTrue(player.isStopped);
        assertFalse(soundPlayed(R.raw.sound_jump));

        tap(960, 600);
        assertTrue(player.isJumping());
        assertTrue(soundPlayed(R.raw.sound_jump));
        frames(3);
        // The earlier jump sound is cleared so that only a second tap made in the air could play
        // it again.
        clearSounds();
        tap(960, 600);
        assertFalse("no jump in the air", soundPlayed(R.raw.sound_jump));

        runTo(650);
        // On the block top, the player stands about one 100 px tile above its ground height of
        // 900, within 9 px.
        assertEquals(900 - 100 + 15, player.getLocation().y, 9);
        assertFalse(player.isJumping());
        runTo(950);
        frames(10);
        // Past the block, the player falls back to ground height within 10 frames.
        assertEquals(900, player.getLocation().y, 9);
    }

    @Test
    public void stationHaltsThePlayerForAQuestionThenTheGameGoesOn() throws Exception {
        startLevel(675);
        loadMap(6, STATION);
        for (int i = 0; i < 100 && screen() == GameActivity.gameScreen; i++) {
            frame();
        }
        assertSame(GameActivity.questionScreen, screen());
        assertFalse(GameScreen.player.isEnabled());
        assertTrue(plays(GameActivity.mediaPlayer, R.raw.music_question_screen));
        // The game track is muted, not stopped, while the question music plays.
        assertEquals(0f, gameMusic().getLeftVolume(), 0f);

        frames(41);
        press(960, 975);
        assertSame(GameActivity.gameScreen, screen());
        assertEquals(GameScreen.GameState.PlayState, GameScreen.state);
        assertEquals(GameActivity.musicVolume, gameMusic().getLeftVolume(), 0f);
        float x = GameScreen.player.getLocation().x;
        frames(10);
        assertTrue(GameScreen.player.isEnabled());
        // The player is enabled again and moving right within 10 frames of the answer.
        assertTrue(GameScreen.player.getLocation().x > x);
    }

    @Test
    public void pauseButtonAndBackOpenThePauseScreenWithTheMenuMusic() throws Exception {
        startLevel(675);
        press(1840, 80);
        assertSame(GameActivity.pauseScreen, screen());
        assertEquals(GameScreen.GameState.PauseState, GameScreen.state);
        assertTrue(plays(GameActivity.mediaPlayer, R.raw.music_menu));
        assertEquals(0f, gameMusic().getLeftVolume(), 0f);

        press(960, 580);
        assertSame(GameActivity.gameScreen, screen());
        assertEquals(GameActivity.musicVolume, gameMusic().getLeftVolume(), 0f);
        // The system back button takes the same route as the pause button.
        controller.get().onBackPressed();
        assertSame(GameActivity.pauseScreen, screen());
        assertTrue(plays(GameActivity.mediaPlayer, R.raw.music_menu));
    }

    /**
     * Adds all entries; an empty array gives 0.
     */
    static int sum(int[] values) {
        int sum = 0;
        for (int value : values) {
            sum += value;
        }
        return sum;
    }
}
