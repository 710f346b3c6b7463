/*
 * Runs the player character: each update moves it by its velocity, adds gravity while it is
 * airborne, then checks every object in the handler's list and advances the running animation.
 * Contacts use three hitboxes: a foot band, a head band and a right-edge strip. They are tested
 * against blocks, ground, coins, puzzle pieces, stations and bonus doors. Pickups and the question
 * trigger are written to static GameScreen fields (player, coinButton, puzzleButton, isCollect,
 * state), so GameScreen.player has to be this instance.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import engine.GameObject;
import engine.Screen;
import engine.Sprite;
import engine.Texture;
import engine.Vector2;

import java.util.LinkedList;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.GameActivity;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.R;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen.GameScreen;

/**
 * Oyuncu sınıfı
 */
public class Player extends GameObject {

    public Handler handler; // oyun objelerinin listesi
    private int width = 104; // oyuncu karakterin ekranda gösterilme genişliği(px)
    private int height = 100; // oyuncu karakterin ekranda gösterilme yüksekliği(px)
    Texture texture = GameScreen.getTexture();

    public boolean sex; // true ise kız, false ise erkek oyuncu
    public boolean isStopped;
    public int coins;
    public int pieces;
    public int score;
    /**
     * One slot per puzzle piece id, set to 1 when that piece is collected; a pieceId outside 0 to
     * 8 makes the store throw ArrayIndexOutOfBoundsException.
     */
    public int[] piecesId = new int[9];

    private Sprite player_running;

    public int soundCoinCollect = Screen.loadSound(R.raw.sound_coin_collect);
    public int soundPuzzleCollect = Screen.loadSound(R.raw.sound_puzzle_collect);
    public int soundObstacle = Screen.loadSound(R.raw.sound_obstacle);

    private Paint paintPlayer = new Paint();
    /**
     * Added to velocity once per update while airborne, so fall speed grows by 9 each frame: after
     * three frames in the air velocity.y has grown by 27.
     */
    private Vector2 gravity = new Vector2(0, 9);

    public Player(Vector2 p_location, Handler p_handler, ObjectID p_id, boolean p_sex) {
        super(p_location, p_id);

        handler = p_handler;
        sex = p_sex;

        // The boy sheet is used only for a male player while GameScreen.removeQuestion is false;
        // every other case gets the girl sheet.
        if (!sex && !GameScreen.removeQuestion)
            player_running = new Sprite(texture.boy_sheet, 1, 8, 2, true);
        else
            player_running = new Sprite(texture.girl_sheet, 1, 8, 2, true);

        pieces = 0;

    }

    @Override
    public void update(LinkedList<GameObject> p_object) {
        // Moving happens before gravity is added, so speed gained this frame only takes effect on
        // the next update.
        location = location.added(velocity);

        if (isJumping() || isFalling())
            velocity = velocity.added(gravity);

        collision(p_object);
        player_running.runAnimation();
    }

    /**
     * Oyuncu ile oyun objeleri arasında çarpışma yönetimi
     * @param p_object
     */
    private void collision(LinkedList<GameObject> p_object) {

        for (int i = 0; i < p_object.size(); i++) {
            GameObject object = handler.object.get(i);

            // Feet overlapping a block snap the player onto its top, shifted down by Block.gap,
            // and restore a running speed of 15 per frame with no vertical speed; otherwise,
            // unless jumping, the player starts falling.
            if (object.getId() == ObjectID.Block) {
                if (getBounds().intersect(object.getBounds())) {
                    location.y = (object.getLocation().y - height) + Block.gap;
                    velocity = new Vector2(15, 0);
                    falling = false;
                    jumping = false;
                } else if (!isJumping()) {
                    falling = true;
                }

                // Hitting a block from below puts the player 110 pixels under the block's top and
                // zeroes vertical speed, ending the jump.
                if (getBoundsTop().intersect(object.getBounds())) {
                    location.y = (object.getLocation().y + 110);
                    velocity.y = 0;
                }

                if (getBoundsRight().intersect(object.getBounds())) {
                    location.x = object.getLocation().x - 100;
                    isStopped = true;
                }
            }

            // Ground blocks land the player on their top with no gap, and a head overlap also
            // counts as landing.
            if (object.getId() == ObjectID.GroundBlock) {
                if (getBounds().intersect(object.getBounds()) || getBoundsTop().intersect(object.getBounds())) {
                    location.y = (object.getLocation().y - height);
                    velocity = new Vector2(15, 0);
                    falling = false;
                    jumping = false;
                    Log.i("location", "" + location.y);
                } else if (!isJumping()) {
                    falling = true;
                }
            }

            // The three checks share the isEnabled guard and the first match disables the coin, so
            // a coin pays 10 only once even when several hitboxes touch it.
            if (object.getId() == ObjectID.Coins) {
                if (getBounds().intersect(object.getBounds()) && object.isEnabled()) {
                    object.setEnabled(false);
                    GameScreen.player.coins += 10;
                    GameScreen.coinButton.isClicked = true;
                    GameScreen.isCollect = true;

                    Screen.playSound(soundCoinCollect, 0, GameActivity.soundVolume);
                }
                if (getBoundsRight().intersect(object.getBounds()) && object.isEnabled()) {
                    object.setEnabled(false);
                    GameScreen.player.coins += 10;
                    GameScreen.coinButton.isClicked = true;
                    GameScreen.isCollect = true;

                    Screen.playSound(soundCoinCollect, 0, GameActivity.soundVolume);
                }
                if (getBoundsTop().intersect(object.getBounds()) && object.isEnabled()) {
                    object.setEnabled(false);
                    GameScreen.player.coins += 10;
                    GameScreen.coinButton.isClicked = true;
                    GameScreen.isCollect = true;

                    Screen.playSound(soundCoinCollect, 0, GameActivity.soundVolume);
                }
            }

            // Each piece adds 1 to pieces and marks its slot, e.g. pieceId 4 sets piecesId[4] to
            // 1; the enabled flag stops a double count.
            if (object.getId() == ObjectID.PuzzlePiece) {
                if (getBounds().intersect(object.getBounds()) && object.isEnabled()) {
                    object.setEnabled(false);
                    GameScreen.player.pieces += 1;
                    GameScreen.puzzleButton.isClicked = true;
                    GameScreen.isCollect = true;
                    GameScreen.player.piecesId[((PuzzlePiece) object).pieceId] = 1;

                    Screen.playSound(soundPuzzleCollect, 0, GameActivity.soundVolume);
                }

                if (getBoundsRight().intersect(object.getBounds()) && object.isEnabled()) {
                    object.setEnabled(false);
                    GameScreen.player.pieces += 1;
                    GameScreen.puzzleButton.isClicked = true;
                    GameScreen.isCollect = true;
                    GameScreen.player.piecesId[((PuzzlePiece) object).pieceId] = 1;

                    Screen.playSound(soundPuzzleCollect, 0, GameActivity.soundVolume);
                }

                if (getBoundsTop().intersect(object.getBounds()) && object.isEnabled()) {
                    object.setEnabled(false);
                    GameScreen.player.pieces += 1;
                    GameScreen.puzzleButton.isClicked = true;
                    GameScreen.isCollect = true;
                    GameScreen.player.piecesId[((PuzzlePiece) object).pieceId] = 1;

                    Screen.playSound(soundPuzzleCollect, 0, GameActivity.soundVolume);
                }
            }

            // Touching an enabled station hides and halts the player, steps it back 50 pixels,
            // switches to QuestionState and spends the station; any untouched station sets the
            // player enabled again.
            if (object.getId() == ObjectID.Station) {
                if ((getBoundsRight().intersect(object.getBounds()) || getBounds().intersect(object.getBounds()) || getBoundsTop().intersect(object.getBounds()))
                        && object.isEnabled()) {
                    enabled = false;
                    velocity = new Vector2(0, 0);
                    location.x = location.x - 50;
                    GameScreen.state = GameScreen.GameState.QuestionState;
                    object.setEnabled(false);
                } else {
                    enabled = true;
                }
            }

            if (object.getId() == ObjectID.BonusDoor) {
                if (getBoundsRight().intersect(object.getBounds()) && object.isEnabled()) {
                    // A door costs getCoinsNumber() times 10 coins: one asking for 3 needs at
                    // least 30, which are deducted; with fewer the player is held 112 pixels left
                    // of it and stopped.
                    if (GameScreen.player.coins >= ((BonusDoor)object).getCoinsNumber() * 10) {
                        object.setEnabled(false);
                        GameScreen.player.coins -= ((BonusDoor)object).getCoinsNumber() * 10;

                        Screen.playSound(soundObstacle, 0, GameActivity.soundVolume);
                    } else {
                        location.x = object.getLocation().x - 112;
                        velocity = new Vector2(0,0);
                        isStopped = true;
                    }
                }
            }

            // Objects more than 1100 pixels behind the player are dropped from the handler, but
            // only while GameScreen.isScreenActive is set.
            if (object.getLocation().x < location.x - 1100 && GameScreen.isScreenActive) {
                handler.removeObject(object);
            }

        }

    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing depends on enabled, so the player vanishes while a station question is open.
        if (isEnabled())
            player_running.draw(canvas, (int) location.x, (int) location.y);
    }

    @Override
    public RectF getBounds() {
        // Foot band: with the 104 by 100 size, x + 26 to x + 78 across and y + 75 to y + 100 down.
        return new RectF(location.x + (width / 4), location.y + ((height * 3) / 4), location.x + ((width * 3 / 4)), location.y + height);
    }

    public RectF getBoundsTop() {
        return new RectF(location.x + (width / 4), location.y, location.x + ((width * 3 / 4)), location.y + (height / 4));
    }

    public RectF getBoundsLeft() {
        return new RectF(location.x, location.y + 10, location.x + 10, location.y + height - 10);
    }

    public RectF getBoundsRight() {
        // A 10-pixel strip on the right edge, inset 10 pixels at top and bottom, for things met
        // head-on.
        return new RectF(location.x + width - 10, location.y + 10, location.x + width, location.y + height - 10);
    }
}
