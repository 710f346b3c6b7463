/*
 * Runs a nine-piece jigsaw in which the player drags pieces onto a 3x3 board and taps them to
 * rotate; only pieces flagged 1 in GameScreen.player.piecesId can be moved. The constructor loads
 * sounds and bitmaps, shuffles the scatter spots and calls init, which copies the player's score
 * and pieces and builds the cells, the board slots and the drop zones. touch_start picks the piece
 * under the finger, touch_move drags it, and touch_up either rotates it or snaps it into its own
 * slot, then recounts the placed pieces into controlSayac. update sets finish from that count,
 * draw uses finish to animate the logo, and the skip button leads to FinishScreen with music
 * chosen by score.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import engine.Cell;
import engine.Line;
import engine.Screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.GameActivity;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.R;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object.MenuButton;

public class PuzzleScreen extends Screen {
    /**
     * One flag per piece, where 1 means the player owns it; init replaces this array with
     * GameScreen.player.piecesId, and the skip path clears it.
     */
    public static int[] piecesId = new int[9];
    public static int playerScore;
    public static int playerPieceNumber;
    public static float pointerX;
    public boolean finish;
    public ArrayList<Cell> cellList;
    public ArrayList<Rect> targetList;
    public int[] sortedTargetList;
    /**
     * Keeps its default of 0 until a piece is dragged, so draw redraws cell 0 on top until then.
     */
    int lastSwipeableCellId;
    float dx;
    float dy;
    float mx;
    float my;
    Point[] location = new Point[9];
    Point[] locationC = new Point[9];
    Point[] collidePoint = new Point[9];
    /**
     * Starting value only; setMap replaces it with a third of the background width before the drop
     * zones are computed from it.
     */
    int cellSize = 150;
    /**
     * left and top shift the board away from the canvas origin; they are added to every slot
     * position and snap point.
     */
    int left = 320;
    int top = 70;
    public Bitmap[] image = new Bitmap[9];
    public int swipeableCellId = -1;
    public Random rnd = new Random();
    Bitmap tempImage;
    public ArrayList<Point> randomLocation = new ArrayList<>();
    String puzzleAlert = activity.getString(R.string.puzzle_alert);
    String puzzleFinish = activity.getString(R.string.puzzle_finish);
    /**
     * Counts up by 5 each finished frame and is set to -1 once the growth animation has ended.
     */
    int winStep = 0;
    int logoGrowth = 0;
    boolean isSound = true;//Sound a basıp basmama konumunu tutar.
    boolean dragable = false;//Parça sürükleniyorsa true olur.
    /**
     * Number of pieces that are both snapped into their own slot and upright (rotated0); touch_up
     * recounts it from scratch after every release, and 9 means the puzzle is solved.
     */
    public int controlSayac;
    public int buttonSound;
    public int musicWinner;
    public int musicLoser;
    public int musicAverage;
    public int soundPuzzleFit;
    public int soundPuzzleRotate;
    public int soundFinalClaps;
    public int soundPuzzleFinish;
    Paint paint;
    Matrix matrix;
    Bitmap puzzleScreen;
    Bitmap skipButtonBitmap;
    Bitmap frame;
    Bitmap framePieces;
    Bitmap originalImage;
    MenuButton skipButton;
    Bitmap background;

    public PuzzleScreen(Activity activity) {
        super(activity);
        // Created only once and shared, because init calls setTitle on it every time this screen
        // is set up.
        if (GameActivity.finishScreen == null) {
            GameActivity.finishScreen = new FinishScreen(PuzzleScreen.activity);
        }
        controlSayac = 0;
        buttonSound = loadSound(R.raw.sound_button_1);
        musicWinner = loadSound(R.raw.music_winner);
        musicLoser = loadSound(R.raw.music_loser);
        musicAverage = loadSound(R.raw.music_average);
        soundPuzzleFit = loadSound(R.raw.sound_puzzle_fit);
        soundPuzzleRotate = loadSound(R.raw.sound_puzzle_rotate);
        soundFinalClaps = loadSound(R.raw.sound_final_claps);
        soundPuzzleFinish = loadSound(R.raw.sound_puzzle_collect);
        paint = new Paint();
        matrix = new Matrix();
        Typeface font = Typeface.createFromAsset(PuzzleScreen.activity.getAssets(), "texts.ttf");
        Typeface tf = Typeface.create(font, Typeface.BOLD);
        paint.setTypeface(tf);
        paint.setAntiAlias(true);
        puzzleScreen = getImage(R.drawable.cave_background);
        skipButtonBitmap = getImage(R.drawable.next_button);
        frame = getImage(R.drawable.frame);
        framePieces = getImage(R.drawable.frame_for_pieces);
        originalImage = getImage(R.drawable.original_logo);
        // Scaled to 660 px square so that it encloses the board; draw centres the status text on
        // this frame.
        frame = Bitmap.createScaledBitmap(frame, 660, 660, true);

        // Anchors the button to the bottom-right corner of a 1920x1200 layout by subtracting its
        // own size.
        skipButton = new MenuButton("skipButton", 0, skipButtonBitmap, null, MenuButton.buttonType.extendsXY, 1920 - skipButtonBitmap.getWidth(), 1200 - skipButtonBitmap.getHeight(), null, null);

        background = getImage(R.drawable.puzzle_image_ground);
        setPoints();
        // Shuffled once here, so each new PuzzleScreen deals the pieces to different scatter
        // spots, while later init calls reuse the same order.
        Collections.shuffle(randomLocation);
        init();
    }

    /**
     * locationC holds each slot's offset inside the board, and adding left and top to it gives the
     * exact point a correct piece snaps to. randomLocation holds nine starting spots off the
     * board.
     */
    private void setPoints() {
        locationC[0] = new Point(23, 131);
        locationC[1] = new Point(189, 109);
        locationC[2] = new Point(352, 132);
        locationC[3] = new Point(0, 299);
        locationC[4] = new Point(191, 300);
        locationC[5] = new Point(375, 297);
        locationC[6] = new Point(23, 468);
        locationC[7] = new Point(188, 491);
        locationC[8] = new Point(351, 468);

        randomLocation.add(new Point(1045, 166));
        randomLocation.add(new Point(1550, 180));
        randomLocation.add(new Point(1244, 850));
        randomLocation.add(new Point(819, 886));
        randomLocation.add(new Point(453, 881));
        randomLocation.add(new Point(89, 920));
        randomLocation.add(new Point(1102, 600));
        randomLocation.add(new Point(48, 328));
        randomLocation.add(new Point(1433, 575));
    }

    /**
     * The order of steps matters: setMap sets cellSize, setLocation fills location, targetList is
     * built from location, and setCollidePoint reads both cellSize and targetList.
     */
    public void init() {
        playerScore = GameScreen.player.score;
        playerPieceNumber = GameScreen.player.pieces;
        pointerX = GameScreen.pointerX;
        piecesId = GameScreen.player.piecesId;
        GameActivity.finishScreen.setTitle();
        finish = false;
        controlSayac = 0;
        setMap();
        setLocation();
        sortedTargetList = new int[9];
        targetList = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // Each target is a square one third of the background width on a side, with its
            // top-left corner at the matching grid corner.
            targetList.add(new Rect(location[i].x, location[i].y, location[i].x + background.getWidth() / 3, location[i].y + background.getWidth() / 3));
        }
        setCollidePoint();
    }

    /**
     * Each slot's drop zone is a square cellSize/4 on a side whose corner is shifted into the slot
     * by a fraction of cellSize, with corner slots using other fractions. With cellSize 150, slot
     * 0 starts at left+93, top+93 (750/8), and the middle slots at left+56, top+56.
     */
    private void setCollidePoint() {
        for (int i = 0; i < 9; i++) {
            if (i == 0) {
                collidePoint[i] = new Point(targetList.get(i).left + cellSize * 5 / 8, targetList.get(i).top + cellSize * 5 / 8);
            } else if (i == 2) {
                collidePoint[i] = new Point(targetList.get(i).left + cellSize * 2 / 8, targetList.get(i).top + cellSize * 4 / 8);
            } else if (i == 6) {
                collidePoint[i] = new Point(targetList.get(i).left + cellSize * 4 / 8, targetList.get(i).top + cellSize * 2 / 8);
            } else if (i == 8) {
                collidePoint[i] = new Point(targetList.get(i).left + cellSize * 2 / 8, targetList.get(i).top + cellSize * 2 / 8);
            } else {
                collidePoint[i] = new Point(targetList.get(i).left + cellSize * 3 / 8, targetList.get(i).top + cellSize * 3 / 8);
            }
        }
    }

    /**
     * Fills location row by row, so index = row*3 + column. Starting from locationC[0] = (23,131)
     * plus 20 and the left/top offsets, the origin is (363,221); with a 450 px background, slot 4
     * comes out at (513,371).
     */
    private void setLocation() {
        int j = 0;
        for (int i = 0; i < 3; i++) {
            for (int k = 0; k < 3; k++) {
                location[j] = new Point(locationC[0].x + 20 + left + ((background.getWidth() / 3) * k), locationC[0].y + 20 + top + ((background.getWidth() / 3) * i));
                j++;
            }
        }
    }

    private void setMap() {
        cellList = new ArrayList<>();
        image[0] = getImage(R.drawable.puzzle_1);
        image[1] = getImage(R.drawable.puzzle_2);
        image[2] = getImage(R.drawable.puzzle_3);
        image[3] = getImage(R.drawable.puzzle_4);
        image[4] = getImage(R.drawable.puzzle_5);
        image[5] = getImage(R.drawable.puzzle_6);
        image[6] = getImage(R.drawable.puzzle_7);
        image[7] = getImage(R.drawable.puzzle_8);
        image[8] = getImage(R.drawable.puzzle_9);
        cellSize = (background.getWidth() / 3);
        for (int i = 0; i < 9; i++) {
            // Each piece starts with a random orientation, and it can only be counted as placed
            // once taps have turned it to rotated0.
            Cell.PuzzleType type = Cell.PuzzleType.values()[rnd.nextInt(Cell.PuzzleType.values().length)];
            cellList.add(new Cell(i, image[i], type));
            // All cells take the width of the first piece image as their square size, and that
            // size is also the hit box in touch_start.
            cellList.get(i).setSize(image[0].getWidth());

            cellList.get(i).setLocation(randomLocation.get(i));
        }
        for (int i = 0; i < 9; i++) {
            // Pieces the player did not collect stay disabled, so touch_start never picks them up.
            if (piecesId[i] == 1) {
                cellList.get(i).enable = true;
            } else {
                cellList.get(i).enable = false;
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Win animation, one step per frame. winStep counts up by 5 while logoGrowth grows the logo up to
        // 150 px larger, then shrinks it back. After 30 frames logoGrowth is 150. After 60 frames it is
        // back at 0, and on the next frame it drops below 0, so winStep becomes -1 and the logo is
        // drawn unscaled from then on.
        if (finish) {
            if (winStep != -1) {
                winStep += 5;
                if (winStep <= 150) {
                    logoGrowth += 5;
                } else {
                    logoGrowth -= 5;
                }
            }
        }
        canvas.drawBitmap(puzzleScreen, 0, 0, null);
        // Drawing order sets the layers: the cave backdrop first, then the button and the frame,
        // then the board or the logo on top.
        canvas.drawBitmap(skipButton.getImage(), skipButton.getX(), skipButton.getY(), null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(60);
        canvas.drawBitmap(frame, locationC[0].x + 23 + 288, locationC[0].y + 23 + 40, null);
        // isSound is cleared after the first finished frame and never set back here, so the
        // collect sound plays once for each screen instance.
        if (finish && isSound) {
            playSound(soundPuzzleFinish, 0, GameActivity.soundVolume);
            isSound = false;
        }
        if (finish) {
            if (winStep == -1) {
                canvas.drawBitmap(originalImage, locationC[0].x + 33 + left, locationC[0].y + 33 + top, null);
            } else {
                if (logoGrowth >= 0 && logoGrowth <= 150) {
                    tempImage = Bitmap.createScaledBitmap(originalImage, originalImage.getWidth() + logoGrowth, originalImage.getHeight() + logoGrowth, true);
                    canvas.drawBitmap(tempImage, locationC[0].x + 33 + left - logoGrowth / 2, locationC[0].y + 33 + top - logoGrowth / 2, null);
                } else {
                    winStep = -1;
                }
            }
        } else {
            canvas.drawBitmap(background, locationC[0].x + 23 + left, locationC[0].y + 23 + top, null);
            // Every cell except the one being dragged is drawn in order. The dragged cell is drawn
            // again after each cell, so its final draw comes after all the others and it shows
            // above them.
            for (int i = 0; i < 9; i++) {
                if (i == swipeableCellId) {
                    lastSwipeableCellId = swipeableCellId;
                } else {
                    cellList.get(i).draw(canvas);
                }
                if (lastSwipeableCellId != -1) {
                    cellList.get(lastSwipeableCellId).draw(canvas);
                }
            }
        }
        paint.setColor(Color.WHITE);
        // The message appears only when every collected piece is placed. For example, 6 collected
        // and 6 placed shows the alert, while 9 placed shows the finish text. The x value 641+23
        // equals the frame's left edge 334 plus half its 660 width, which centres the text.
        if (playerPieceNumber == controlSayac) {
            if (controlSayac == 9) {
                canvas.drawText(puzzleFinish, locationC[0].x + 353 + 288 - paint.measureText(puzzleFinish) / 2, locationC[0].y + 23, paint);
            } else {
                canvas.drawText(puzzleAlert, locationC[0].x + 353 + 288 - paint.measureText(puzzleAlert) / 2, locationC[0].y + 23, paint);
            }
        }
    }

    @Override
    public void update(float deltaTime) {
        skipButton.update();
        // count == 0 is required as well as a release before the screen is left.
        if (skipButton.buttonReleased && skipButton.count == 0) {
            setScreen("FinishScreen");
            // Views may only be changed on the UI thread, so the link is shown through
            // runOnUiThread rather than from the game loop.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameActivity.link.setVisibility(View.VISIBLE);
                }
            });
            piecesId = new int[9];
            skipButton.buttonReleased = false;

            // Score bands: exactly 100 loops the clapping track and plays the winner sound; 75 to
            // 99 stops the music and plays the winner sound; 41 to 74 loops the average track; 40
            // or less stops the music and plays the loser sound. The old player is stopped and
            // released before a new one is created.
            if (playerScore == 100) {
                GameActivity.mediaPlayer.stop();
                GameActivity.mediaPlayer.release();
                GameActivity.mediaPlayer = MediaPlayer.create(activity.getApplicationContext(), R.raw.sound_final_claps);
                GameActivity.mediaPlayer.setVolume(GameActivity.musicVolume, GameActivity.musicVolume);
                GameActivity.mediaPlayer.setLooping(true);
                GameActivity.mediaPlayer.start();
                playSound(musicWinner, 0, GameActivity.soundVolume);
            } else if (playerScore >= 75) {
                GameActivity.mediaPlayer.stop();
                playSound(musicWinner, 0, GameActivity.soundVolume);
            } else if (playerScore > 40) {
                GameActivity.mediaPlayer.stop();
                GameActivity.mediaPlayer.release();
                GameActivity.mediaPlayer = MediaPlayer.create(activity.getApplicationContext(), R.raw.music_average);
                GameActivity.mediaPlayer.setVolume(GameActivity.musicVolume, GameActivity.musicVolume);
                GameActivity.mediaPlayer.setLooping(true);
                GameActivity.mediaPlayer.start();
            } else {
                GameActivity.mediaPlayer.stop();
                playSound(musicLoser, 0, GameActivity.soundVolume);
            }
            piecesId = null;
            finish = false;
        }

        // finish is derived again on every update, so it stays true only while all nine pieces
        // count as placed.
        if (controlSayac == 9) {
            finish = true;

        } else {
            finish = false;
        }
    }

    @Override
    public void touch_start(float x, float y, MotionEvent event) {
        mx = x;
        my = y;
        dragable = false;
        // The loop does not break, so when pieces overlap the one with the highest index wins.
        // Pieces already placed correctly are locked and cannot be picked up again.
        for (int i = 0; i < 9; i++) {
            if (Line.isInside(x, y, cellList.get(i).getLocation().x, cellList.get(i).getLocation().y, cellList.get(i).size, cellList.get(i).size) && cellList.get(i).enable && !cellList.get(i).correct) {
                swipeableCellId = i;
                cellList.get(swipeableCellId).hedefId = -1;
                cellList.get(swipeableCellId).correct = false;
            }
        }
        //next button touch start
        if (Line.isInside(x, y, skipButton.getX(), skipButton.getY(), skipButton.getWidth(), skipButton.getHeight())) {
            skipButton.isClicked = true;
        }
    }

    @Override
    public void touch_up(float x, float y, MotionEvent event) {
        // A release with no drag of 15 px or more counts as a tap and rotates the held piece.
        if (!dragable) {
            if (swipeableCellId != -1) {
                cellList.get(swipeableCellId).rotate();
                playSound(soundPuzzleRotate, 0, GameActivity.soundVolume);
            }
        }
        for (int i = 0; i < 9; i++) {
            if (Line.isInside(x, y, collidePoint[i].x, collidePoint[i].y, cellSize / 4, cellSize / 4)) {
                if (swipeableCellId != -1) {
                    cellList.get(swipeableCellId).hedefId = i;
                    sortedTargetList[i] = cellList.get(swipeableCellId).id;
                    // A piece snaps only when dropped in its own slot (slot index equals its id)
                    // and upright. Since cell i always has id i, cellList.get(i) here is the held
                    // piece. A wrong drop still records hedefId and sortedTargetList but leaves
                    // the piece where it was released.
                    if (cellList.get(swipeableCellId).hedefId == cellList.get(swipeableCellId).id) {
                        if (cellList.get(i).type == Cell.PuzzleType.rotated0) {
                            cellList.get(swipeableCellId).setLocation(new Point(locationC[i].x + left, locationC[i].y + top));
                            cellList.get(swipeableCellId).correct = true;
                            playSound(soundPuzzleFit, 0, GameActivity.soundVolume);
                        }
                    }
                }
            }
        }
        controlSayac = 0;
        for (int i = 0; i < 9; i++) {
            if (cellList.get(i).hedefId != -1 && cellList.get(i).correct) {
                if (cellList.get(i).type == Cell.PuzzleType.rotated0) {
                    controlSayac++;
                }
            }
        }
        // Releasing always drops the held piece, so the next touch_start must pick it up again.
        swipeableCellId = -1;
        //next button touch up
        if (Line.isInside(x, y, skipButton.getX(), skipButton.getY(), skipButton.getWidth(), skipButton.getHeight())) {
            skipButton.buttonReleased = true;
            skipButton.isClicked = false;
            playSound(buttonSound, 0, GameActivity.soundVolume);
        }
    }

    @Override
    public void touch_move(float x, float y, MotionEvent event) {
        // The offset is measured from the touch-down point, not from the last move, so moving back
        // within 15 px on both axes turns dragging off again.
        dx = mx - x;
        dy = my - y;
        if (Math.abs(dx) < 15 && Math.abs(dy) < 15) {
            dragable = false;
        } else {
            dragable = true;
        }
        if (swipeableCellId != -1 && dragable) {
            // Centres the piece under the finger by subtracting half its size.
            cellList.get(swipeableCellId).setLocation(new Point((int) x - cellList.get(swipeableCellId).size / 2, (int) y - cellList.get(swipeableCellId).size / 2));

        }
        //next button touch move
        skipButton.isClicked = Line.isInside(x, y, skipButton.getX(), skipButton.getY(), skipButton.getWidth(), skipButton.getHeight());
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the puzzle directly; it only opens the pause screen.
        setScreen("PauseScreen");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
