/*
 * The main side-scrolling play screen: LoadImageLevel reads a level image pixel by pixel and fills
 * a fresh Handler with the player, ground, blocks, coins, puzzle pieces, stations, a bonus door,
 * tree positions and the finish gate location. Each frame, update moves the objects, follows the
 * player with the camera and switches to the pause, question or puzzle screen as the shared static
 * state changes, swapping the looping music track each time. draw paints parallax ground and
 * clouds, the objects between two gate layers, and a fixed HUD with meter, owl, score and
 * counters. LoadImageLevel must run before the first draw or update, since both use player and
 * handler.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import engine.GameObject;
import engine.Line;
import engine.Screen;
import engine.Texture;
import engine.Vector2;

import java.util.ArrayList;
import java.util.Collections;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.GameActivity;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.R;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object.Block;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object.BonusDoor;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object.Camera;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object.Coins;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object.GroundBlock;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object.Handler;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object.MenuButton;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object.ObjectID;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object.Player;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object.PuzzlePiece;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object.Station;

public class GameScreen extends Screen {

    /**
     * Shared through the static state field; update reacts to QuestionState and FinishState, and
     * draw hides the piece and coin counters in WaitingState.
     */
    public static enum GameState {WaitingState, PlayState, QuestionState, FinishState, PauseState}

    static Texture texture;
    public static MenuButton coinButton;
    public static MenuButton puzzleButton;
    public static int[] piecesId;
    public static Bitmap puzzlePiece;
    static Paint paint = new Paint();
    public static Player player;
    public static Bitmap duran;
    public static Bitmap owlOpen, owlClose;
    public static Handler handler;
    public static boolean isScreenActive;
    public static boolean isCollect;
    public Bitmap[] image = new Bitmap[9];
    public ArrayList<Integer> randomPuzzle;
    public int[] natureObjectLocation = new int[20];
    int natureObjectCounter = 0;
    public int buttonSound, soundJump = loadSound(R.raw.sound_jump);
    public boolean isOwlClose = false;
    public boolean sex = true;
    public static Bitmap pointer;
    /**
     * Horizontal offset of the meter pointer on the HUD; draw also places the owl 30px left of it,
     * so the owl moves with the pointer.
     */
    public static float pointerX = 63;
    /**
     * Scroll offsets for the ground and cloud layers plus the player x seen at the last draw; draw
     * compares it with the current x to tell whether the player moved right.
     */
    float cloudCounter = 0, groundCounter = 0, lastPlayerCoordinatX = 0;
    int counterOwlTime = 0, counterCollect = 0;
    public static GameState state;
    /**
     * Number handed to the next Station while a level loads; LoadImageLevel resets it to 1 when
     * the scan ends.
     */
    public static int nextQuestion = 1;
    /**
     * When true, LoadImageLevel places no stations; reaching the finish sets it back to false.
     */
    public static boolean removeQuestion = false;
    /**
     * Player x movement since the last draw, shared statically; draw uses it for parallax and to
     * clear the player's stopped flag.
     */
    public static float fark = 0;
    int countingPiece;
    public int finishLocationX, finishLocationY;

    Camera cam;
    Bitmap coinButtonBitmap;
    Bitmap puzzleButtonBitmap;
    Bitmap pauseButtonBitmap;

    MenuButton pauseButton;
    Bitmap backgroundCloud;
    Bitmap background;
    Bitmap ground;
    Bitmap tree;
    Bitmap finishGate, finishGateFront;
    public static Bitmap scoreMeter;

    public static Texture getTexture() {
        return texture;
    }

    /**
     * Loads every bitmap, sound and the HUD font once; the level itself is built later by
     * LoadImageLevel.
     */
    public GameScreen(Activity activity) {
        super(activity);

        // The pause screen is created only once and kept on GameActivity, so later GameScreen
        // instances reuse it.
        if (GameActivity.pauseScreen == null) {
            GameActivity.pauseScreen = new PauseScreen(GameScreen.activity);
        }

        piecesId = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};

        randomPuzzle = new ArrayList<Integer>();
        for (int i = 0; i < 9; i++) {
            randomPuzzle.add(i);
        }

        buttonSound = loadSound(R.raw.sound_button_1);
        texture = new Texture();

        image[0] = getImage(R.drawable.puzzle_1);
        image[1] = getImage(R.drawable.puzzle_2);
        image[2] = getImage(R.drawable.puzzle_3);
        image[3] = getImage(R.drawable.puzzle_4);
        image[4] = getImage(R.drawable.puzzle_5);
        image[5] = getImage(R.drawable.puzzle_6);
        image[6] = getImage(R.drawable.puzzle_7);
        image[7] = getImage(R.drawable.puzzle_8);
        image[8] = getImage(R.drawable.puzzle_9);

        // The fifth puzzle image, shrunk to 100x100, doubles as the HUD icon for the piece
        // counter.
        puzzlePiece = Bitmap.createScaledBitmap(image[4], 100, 100, true);

        pauseButtonBitmap = getImage(R.drawable.pause_button);
        // Placed so the button's right edge sits at x 1900.
        pauseButton = new MenuButton("pauseButton", 0, pauseButtonBitmap, null, MenuButton.buttonType.extendsXY, 1900 - pauseButtonBitmap.getWidth(), 20, null, null);

        coinButtonBitmap = getImage(R.drawable.coin);
        coinButtonBitmap = Bitmap.createScaledBitmap(coinButtonBitmap, 100, 100, true);
        coinButton = new MenuButton("coinButton", 0, coinButtonBitmap, null, MenuButton.buttonType.extendsXY, 50, 150, null, null);

        puzzleButtonBitmap = puzzlePiece;
        puzzleButton = new MenuButton("puzzleButton", 0, puzzleButtonBitmap, null, MenuButton.buttonType.extendsXY, 50, 25, null, null);

        cam = new Camera(0, 0);
        backgroundCloud = getImage(R.drawable.b2);
        background = getImage(R.drawable.b1);
        ground = getImage(R.drawable.ground);
        tree = getImage(R.drawable.tree);
        scoreMeter = getImage(R.drawable.reliability_meter);
        pointer = getImage(R.drawable.meter_pointer);
        owlOpen = getImage(R.drawable.owl_open);
        owlClose = getImage(R.drawable.owl_close);
        finishGate = getImage(R.drawable.door);
        finishGateFront = getImage(R.drawable.magara_2);

        // The shared static paint draws all HUD numbers with the bundled asset font at size 100.
        Typeface typeface = Typeface.create(Typeface.createFromAsset(GameScreen.activity.getAssets(), "numbers.ttf"), Typeface.NORMAL);

        paint.setTypeface(typeface);
        paint.setAntiAlias(true);
        paint.setTextSize(100);
        paint.setColor(Color.BLACK);

        piecesId = new int[9];

    }


    /**
     * Resets play state, then turns each pixel of the level bitmap into objects on a 100px grid;
     * for example a pixel at (12, 8) puts its object at world (1200, 800).
     */
    public void LoadImageLevel(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        state = GameState.PlayState;
        // Shuffling the index list gives each level a new order in which puzzle images are handed
        // to the piece pixels.
        Collections.shuffle(randomPuzzle);
        isScreenActive = true;
        countingPiece = 0;
        pointerX = 50;
        natureObjectCounter = 0;
        // A fresh Handler drops every object of the previous level; the player is added first, so
        // it precedes all level objects in handler.object.
        handler = new Handler();

        player = new Player(new Vector2(300, 890), handler, ObjectID.Player, sex);
        handler.addObject(player);

        // Each pixel colour of the level image places an object on a 100px grid
        for (int i = 0; i < width; i++) {
            // Columns are the outer loop, so pieces, trees and stations are numbered left to
            // right, and top to bottom within a column.
            for (int j = 0; j < height; j++) {

                int pixel = bitmap.getPixel(i, j);

                // Only the RGB channels are read; alpha is ignored, so the colour alone picks the
                // object.
                int red = (pixel >> 16) & 0xff;
                int green = (pixel >> 8) & 0xff;
                int blue = (pixel) & 0xff;

                if (red == 255 & green == 255 & blue == 255) {
                    handler.addObject(new GroundBlock(new Vector2(i * 100, j * 100), new Point(100, 100), ObjectID.GroundBlock));
                }
                if (red == 255 & green == 201 & blue == 14) {
                    handler.addObject(new Coins(new Vector2(i * 100, j * 100), ObjectID.Coins));
                }
                if (red == 200 & green == 191 & blue == 231) {
                    // countingPiece walks the shuffled list, so a level can hold at most nine
                    // piece pixels, one per puzzle image.
                    handler.addObject(new PuzzlePiece(new Vector2(i * 100, j * 100), image[randomPuzzle.get(countingPiece)], ObjectID.PuzzlePiece, randomPuzzle.get(countingPiece)));
                    countingPiece++;
                }
                if (red == 185 & green == 122 & blue == 87) {
                    // Three block colours differ only in width: 500, 300 or 200px, all 100px tall.
                    handler.addObject(new Block(new Vector2(i * 100, j * 100), new Point(500, 100), ObjectID.Block));
                }

                if (red == 255 & green == 174 & blue == 201) {
                    handler.addObject(new Block(new Vector2(i * 100, j * 100), new Point(300, 100), ObjectID.Block));
                }

                if (red == 34 & green == 177 & blue == 76) {
                    handler.addObject(new Block(new Vector2(i * 100, j * 100), new Point(200, 100), ObjectID.Block));
                }

                if (red == 181 & green == 230 & blue == 29) {
                    // Only the x of a tree pixel is kept, since draw puts every tree at y 650; the
                    // array holds at most 20 trees.
                    natureObjectLocation[natureObjectCounter] = i * 100;
                    natureObjectCounter++;
                }
                // && binds more loosely than &, so this reads as removeQuestion false and all
                // three colour tests true.
                if (removeQuestion == false && red == 237 & green == 28 & blue == 36) {
                    // Stations get consecutive numbers in scan order, starting from the current
                    // nextQuestion.
                    handler.addObject(new Station(new Vector2(i * 100, j * 100), nextQuestion, ObjectID.Station));
                    nextQuestion++;
                }
                if (red == 163 & green == 73 & blue == 164) {
                    handler.addObject(new BonusDoor(new Vector2(i * 100, j * 100), 3, ObjectID.BonusDoor));
                }
                if (red == 195 & green == 195 & blue == 195) {
                    finishLocationX = i * 100;
                    // The 20px added to y lowers both gate layers drawn at this spot.
                    finishLocationY = j * 100 + 20;
                }


            }
        }


        nextQuestion = 1;
    }

    @Override
    public void draw(Canvas canvas) {

        // The background is painted before the camera translation, so it stays fixed on screen.
        canvas.drawBitmap(background, 0, 0, null);

        canvas.translate(cam.getX(), cam.getY());
        // The first gate image is drawn before the objects, and finishGateFront is drawn after them.
        // This makes the player appear to walk between the two layers.
        canvas.drawBitmap(finishGate, finishLocationX, finishLocationY, null);

        for (int i = 0; i < natureObjectCounter; i++) {
            canvas.drawBitmap(tree, natureObjectLocation[i], 650, null);
        }

        // Wrapping both counters at the 1920px tile width keeps the tiled layers aligned without
        // the offsets growing without bound.
        groundCounter = groundCounter % 1920;
        cloudCounter = cloudCounter % 1920;

        fark = (player.getLocation().x - lastPlayerCoordinatX);

        // Three 1920px tiles anchored 1320px behind the player cover the view; with
        // lastPlayerCoordinatX 2000 and groundCounter 100 the ground tiles start at x 580, 2500
        // and 4420.
        for (int i = 0; i < 3; i++) {

            // The counters advance inside the tile loop, so they grow once per tile, three times
            // per frame; moving right scrolls the ground 15 and the clouds 15.3 per frame, while
            // standing still drifts only the clouds.
            if (isScreenActive) {
                if (fark > 1) {
                    groundCounter += 5;
                    cloudCounter += 5.1f;
                } else {
                    cloudCounter += 0.7f;
                }

                if (player.isJumping() && isScreenActive) {
                    groundCounter += 0.7f;
                    cloudCounter += 0.7f;
                }

                // Updated in the first pass, so the remaining tiles and the next frame's movement
                // check use the player's current x.
                lastPlayerCoordinatX = (int) player.getLocation().x;
            } else {
                cloudCounter += 0.7f;
            }
            canvas.drawBitmap(ground, lastPlayerCoordinatX - groundCounter + (i * 1920) - 1320, 990, null);
            canvas.drawBitmap(backgroundCloud, lastPlayerCoordinatX - cloudCounter + (i * 1920) - 1320, 0, null);
        }

        // Any rightward movement since the last frame clears the stopped flag, so the standing
        // image below is drawn only while the player has not moved.
        if (fark > 0) {
            player.isStopped = false;
        }

        if (player.isStopped) {
            canvas.drawBitmap(duran, player.getBoundsLeft().left, player.getBoundsTop().top, null);
        }

        handler.draw(canvas);

        canvas.drawBitmap(finishGateFront, finishLocationX, finishLocationY, null);
        // Undoing the camera shift puts the meter, owl, score and buttons in fixed screen
        // coordinates.
        canvas.translate(-cam.getX(), -cam.getY());
        canvas.drawBitmap(scoreMeter, 20, 1070, null);
        canvas.drawBitmap(pointer, pointerX + 20, 1110, null);
        paint.setColor(Color.WHITE);
        canvas.drawText("" + player.score, 620, 1150, paint);
        paint.setColor(Color.BLACK);


        if (isOwlClose == false) {
            canvas.drawBitmap(owlOpen, pointerX - 30, 950, null);
        } else {
            canvas.drawBitmap(owlClose, pointerX - 30, 950, null);
        }

        canvas.drawBitmap(pauseButton.getImage(), pauseButton.getX(), pauseButton.getY(), null);
        canvas.drawBitmap(coinButton.getImage(), coinButton.getX(), coinButton.getY(), null);
        canvas.drawBitmap(puzzleButton.getImage(), puzzleButton.getX(), puzzleButton.getY(), null);

        if (state != GameState.WaitingState) {
            canvas.drawText("" + player.pieces, 160, 110, paint);
            canvas.drawText("" + player.coins, 160, 235, paint);
        }

    }

    @Override
    public void update(float deltaTime) {

        if (GameActivity.isResumed) {
            pauseButton.update();

            // On a released pause button: show the pause screen, mute the game track without
            // stopping it, and replace the music player with the looping menu track.
            if (pauseButton.buttonReleased && pauseButton.count == 0) {
                setScreen("PauseScreen");
                state = GameState.PauseState;

                GameActivity.mediaPlayerGame.setVolume(0.0f, 0.0f);
                GameActivity.mediaPlayer.release();
                GameActivity.mediaPlayer = MediaPlayer.create(activity.getApplicationContext(), R.raw.music_menu);
                GameActivity.mediaPlayer.setVolume(GameActivity.musicVolume, GameActivity.musicVolume);
                GameActivity.mediaPlayer.setLooping(true);
                GameActivity.mediaPlayer.start();

                pauseButton.buttonReleased = false;
            }
            coinButton.update();

            // Coin and piece buttons only reset their release flag here; the collect timer below
            // also drives their state.
            if (coinButton.buttonReleased && coinButton.count == 0) {
                coinButton.buttonReleased = false;
            }

            puzzleButton.update();
            if (puzzleButton.buttonReleased && puzzleButton.count == 0) {
                puzzleButton.buttonReleased = false;
            }

            handler.update();

            for (int i = 0; i < handler.object.size(); i++) {
                GameObject tempObject = handler.object.get(i);

                if (tempObject.getId() == ObjectID.Player) {

                    // The camera follows the player until the player is 1320px short of the gate's
                    // right edge; from then on the view freezes and isScreenActive false stops
                    // scrolling and jumps.
                    if (tempObject.getLocation().x + 1320 < finishLocationX + finishGate.getWidth()) {
                        cam.update(tempObject);
                    } else if (tempObject.getLocation().x + 1320 >= finishLocationX + finishGate.getWidth()) {
                        isScreenActive = false;
                    }

                    // Passing within 100px of the gate's right edge ends the level.
                    if (tempObject.getLocation().x > finishLocationX + finishGate.getWidth() - 100) {
                        state = GameState.FinishState;
                    }
                }

            }


            // The question screen is set to wait and the question music replaces the current
            // track; both happen on every update for which state is still QuestionState.
            if (state == GameState.QuestionState) {
                GameActivity.questionScreen.waiting = true;
                setScreen("QuestionScreen");

                GameActivity.mediaPlayerGame.setVolume(0.0f, 0.0f);
                GameActivity.mediaPlayer.release();
                GameActivity.mediaPlayer = MediaPlayer.create(activity.getApplicationContext(), R.raw.music_question_screen);
                GameActivity.mediaPlayer.setVolume(GameActivity.musicVolume, GameActivity.musicVolume);
                GameActivity.mediaPlayer.setLooping(true);
                GameActivity.mediaPlayer.start();
            }

            if (state == GameState.FinishState) {
                // The puzzle screen is built and initialised only the first time a level is
                // finished.
                if (GameActivity.puzzleScreen == null) {
                    GameActivity.puzzleScreen = new PuzzleScreen(activity);
                    GameActivity.puzzleScreen.init();
                }
                removeQuestion = false;
                setScreen("PuzzleScreen");

                // Unlike pause and question, finishing stops the game track outright rather than
                // muting it.
                GameActivity.mediaPlayerGame.stop();
                GameActivity.mediaPlayer.stop();
                GameActivity.mediaPlayer.release();
                GameActivity.mediaPlayer = MediaPlayer.create(activity.getApplicationContext(), R.raw.music_puzzle_screen);
                GameActivity.mediaPlayer.setVolume(GameActivity.musicVolume, GameActivity.musicVolume);
                GameActivity.mediaPlayer.setLooping(true);
                GameActivity.mediaPlayer.start();
            }
            counterOwlTime++;

            // The owl blinks: closed on counts 51 to 60, then reopened and the count restarts, so
            // it is shut 10 updates out of every 60.
            if (counterOwlTime > 50) {
                isOwlClose = true;

                if (counterOwlTime == 60) {
                    counterOwlTime = 0;
                    isOwlClose = false;
                }
            }

            // After a collection, ten updates later the coin and piece buttons are released,
            // ending their highlight.
            if (isCollect) {
                counterCollect++;
            }

            if (counterCollect == 10) {
                isCollect = false;
                counterCollect = 0;
                coinButton.isClicked = false;
                coinButton.buttonReleased = true;
                puzzleButton.isClicked = false;
                puzzleButton.buttonReleased = true;
            }
        }
    }

    @Override
    public void touch_start(float x, float y, MotionEvent event) {

        // A touch on the pause button only marks it pressed; any other touch is a jump attempt.
        if (Line.isInside(x, y, pauseButton.getX(), pauseButton.getY(), pauseButton.getWidth(), pauseButton.getHeight())) {
            pauseButton.isClicked = true;
        } else {
            if (isScreenActive) {
                for (int i = 0; i < handler.object.size(); i++) {
                    GameObject tempObject = handler.object.get(i);

                    if (tempObject.getId() == ObjectID.Player) {

                        // Jumps start only from the ground, so touching during a jump does
                        // nothing; the velocity is 5 forward and 70 upward.
                        if (!tempObject.isJumping()) {
                            tempObject.setVelocity(new Vector2(5, -70));
                            tempObject.setJumping(true);
                            player.isStopped = false;
                            playSound(soundJump, 0, GameActivity.soundVolume);

                        }
                    }
                }
            }
        }
    }

    @Override
    public void touch_up(float x, float y, MotionEvent event) {

        // The pause only takes effect if the finger lifts over the button; update then acts on
        // buttonReleased.
        if (Line.isInside(x, y, pauseButton.getX(), pauseButton.getY(), pauseButton.getWidth(), pauseButton.getHeight())) {
            pauseButton.buttonReleased = true;
            pauseButton.isClicked = false;
            playSound(buttonSound, 0, GameActivity.soundVolume);
        }

    }

    @Override
    public void touch_move(float x, float y, MotionEvent event) {
        // Tracks whether the finger is still over the button, so sliding off cancels the press.
        pauseButton.isClicked = Line.isInside(x, y, pauseButton.getX(), pauseButton.getY(), pauseButton.getWidth(), pauseButton.getHeight());
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onBackPressed() {
        // The back key pauses like the pause button, but also stops the current music player
        // before releasing it.
        setScreen("PauseScreen");
        state = GameState.PauseState;

        GameActivity.mediaPlayer.stop();
        GameActivity.mediaPlayerGame.setVolume(0.0f, 0.0f);
        GameActivity.mediaPlayer.release();
        GameActivity.mediaPlayer = MediaPlayer.create(activity.getApplicationContext(), R.raw.music_menu);
        GameActivity.mediaPlayer.setVolume(GameActivity.musicVolume, GameActivity.musicVolume);
        GameActivity.mediaPlayer.setLooping(true);
        GameActivity.mediaPlayer.start();
    }

    @Override
    public void onResume() {

    }
}
