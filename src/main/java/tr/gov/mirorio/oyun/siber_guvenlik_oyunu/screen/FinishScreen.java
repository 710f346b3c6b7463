/*
 * End screen showing PuzzleScreen.playerScore on a meter with a pointer offset by
 * PuzzleScreen.pointerX, a title bent along an arc, a blinking owl and a button back to the menu.
 * setTitle must run before the first draw, because textArc starts null and draw resets and refills
 * it; setTitle also fixes the title text and size. Touches on the main button only set flags, and
 * update acts on them by calling openMenu, which swaps the screen and the music.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import engine.Line;
import engine.Screen;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.GameActivity;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.R;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object.MenuButton;

/**
 * Oyun bitiş ekranı yönetimi
 */
public class FinishScreen extends Screen {

    public boolean isOwlClose = false;
    int counterOwlTime = 0;
    public int buttonSound;
    public TextView link;

    float remain;
    float textArcAngle;
    float textLength;
    float textAbout1Length;
    float textAbout2Length;
    float textAbout3Length;

    String textTitle;
    String about1Text = activity.getString(R.string.about1);
    String about2Text = activity.getString(R.string.about2);

    Bitmap finishScreen;
    Bitmap titleBand;
    Bitmap miniBackground;
    Bitmap reliabilityMeter;
    Bitmap bubble;
    Bitmap bigOwlOpen;
    Bitmap bigOwlClosed;
    Bitmap star;
    Bitmap scoreMeter;
    Bitmap pointer;

    MenuButton mainButton;

    Paint paint;
    Paint paintScore;
    Paint paintTitle;
    Paint paintAbout;

    Path textArc = null;
    /**
     * The full 1920 by 1200 layout, used as the oval whose arc carries the title.
     */
    RectF rect = new RectF(0, 0, 1920f, 1200f);

    public FinishScreen(Activity activity) {
        super(activity);

        link = new TextView(activity);
        link.setMovementMethod(LinkMovementMethod.getInstance());

        buttonSound = loadSound(R.raw.sound_button_1);

        paint = new Paint();
        paintScore = new Paint();
        paintTitle = new Paint();

        finishScreen = getImage(R.drawable.final_background);
        titleBand = getImage(R.drawable.title_band);
        miniBackground = getImage(R.drawable.mini_background);
        reliabilityMeter = getImage(R.drawable.reliability_meter);
        bubble = getImage(R.drawable.bubble);
        bigOwlOpen = getImage(R.drawable.big_owl_open);
        bigOwlClosed = getImage(R.drawable.big_owl_closed);
        star = getImage(R.drawable.star);
        scoreMeter = getImage(R.drawable.reliability_meter);
        pointer = getImage(R.drawable.meter_pointer);

        mainButton = new MenuButton("mainButton", 0, getImage(R.drawable.main_button), null, MenuButton.buttonType.extendsXY, 1770f, 1050, null, null);

        paint.setTypeface(Typeface.create(Typeface.createFromAsset(FinishScreen.activity.getAssets(), "texts.ttf"), Typeface.BOLD));
        paint.setAntiAlias(true);
        paint.setTextSize(60);
        paint.setColor(Color.WHITE);

        paintScore.setAntiAlias(true);
        paintScore.setTypeface(Typeface.create(Typeface.createFromAsset(FinishScreen.activity.getAssets(), "numbers.ttf"), Typeface.NORMAL));

        paintTitle.setTypeface(Typeface.create(Typeface.createFromAsset(FinishScreen.activity.getAssets(), "texts.ttf"), Typeface.BOLD));
        paintTitle.setAntiAlias(true);
        paintTitle.setTextSize(60);
        paintTitle.setColor(Color.WHITE);

        paintAbout = new Paint();
        paintAbout.setAntiAlias(true);
        paintAbout.setTextSize(25);
        paintAbout.setColor(Color.BLACK);
        paintAbout.setTypeface(Typeface.create(Typeface.createFromAsset(FinishScreen.activity.getAssets(), "texts.ttf"), Typeface.NORMAL));

    }

    public void setTitle() {
        textArc = new Path();

        // A perfect score of 100 picks the special message; anything else gets the normal title.
        if (PuzzleScreen.playerScore == 100)
            textTitle = activity.getString(R.string.cybersafe_message);
        else
            textTitle = activity.getString(R.string.finish_screen_title);

        textLength = paintTitle.measureText(textTitle);
        // Converts measured width into degrees at 66 per 2200 pixels, e.g. 1100 pixels give 33.
        textArcAngle = ((textLength * 66) / 2200f);

        // Shrinks the title one size step at a time until it needs under 33 degrees; remain keeps
        // the final size for the sweep and otherwise keeps its previous value, 0 on the first
        // call.
        while (true) {
            if (textArcAngle >= 33) {
                remain = paintTitle.getTextSize() - 1;
                paintTitle.setTextSize(remain);

                textLength = paintTitle.measureText(textTitle);
                textArcAngle = ((textLength * 66) / 2200f);
            } else
                break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(finishScreen, 0, 0, null);

        canvas.drawBitmap(mainButton.getImage(), mainButton.getX(), mainButton.getY(), null);
        // Title band centred horizontally on the 1920-wide layout.
        canvas.drawBitmap(titleBand, (1920 - titleBand.getWidth()) / 2, 65, null);

        canvas.drawBitmap(scoreMeter, 800, 565, null);
        canvas.drawBitmap(pointer, 800 + PuzzleScreen.pointerX, 605, null);
        canvas.drawBitmap(bubble, 619, 471, null);

        if (!isOwlClose)
            canvas.drawBitmap(bigOwlOpen, 293, 677, null);
        else
            canvas.drawBitmap(bigOwlClosed, 293, 677, null);

        textArc.reset();
        // The arc starts textArcAngle degrees before the top of the oval (-90) and sweeps 66 +
        // remain degrees; the title is drawn offset 165 pixels from this path.
        textArc.addArc(rect, -90 + (textArcAngle * -1), 66 + remain);
        canvas.drawTextOnPath(textTitle, textArc, 0, 165, paintTitle);

        // Both about lines are measured every frame and centred on the 1920-wide layout.
        textAbout1Length = paintAbout.measureText(about1Text);
        canvas.drawText(about1Text, (1920f - textAbout1Length) / 2, 1110, paintAbout);

        textAbout2Length = paintAbout.measureText(about2Text);
        canvas.drawText(about2Text, (1920f - textAbout2Length) / 2, 1145, paintAbout);

        // A score of 100 adds the yellow finish message and a star and draws the score smaller in
        // green; other scores are drawn large in white.
        if (PuzzleScreen.playerScore == 100) {
            paint.setTextSize(80);
            paint.setColor(Color.YELLOW);
            canvas.drawText(activity.getString(R.string.finish_message_1), 960 - paint.measureText(activity.getString(R.string.finish_message_1)) / 2, 450, paint);
        }

        if (PuzzleScreen.playerScore == 100)
            canvas.drawBitmap(star, 1160, 730, null);
        if (PuzzleScreen.playerScore != 100) {
            paintScore.setTextSize(150);
            paintScore.setColor(Color.WHITE);
            canvas.drawText("" + PuzzleScreen.playerScore, 1050, 860, paintScore);
        } else {
            paintScore.setTextSize(100);
            paintScore.setColor(Color.rgb(93, 167, 60));
            canvas.drawText("" + PuzzleScreen.playerScore, 1270, 940, paintScore);
        }

    }

    @Override
    public void update(float delta) {
        mainButton.update();

        // The menu opens only after a release and once the button's count is 0; clearing
        // buttonReleased first stops it opening again next update.
        if (mainButton.buttonReleased && mainButton.count == 0) {
            mainButton.buttonReleased = false;
            openMenu();
        }

        counterOwlTime++;

        // Blink cycle: the owl is closed while the counter is 51 to 59, and at 60 the counter
        // restarts with the owl open, so it shuts for 9 of every 60 updates.
        if (counterOwlTime > 50) {
            isOwlClose = true;
            if (counterOwlTime == 60) {
                counterOwlTime = 0;
                isOwlClose = false;
            }
        }
    }

    @Override
    public void touch_start(float x, float y, MotionEvent motionEvent) {
        // Pressing inside only marks the button pressed; touch_move clears that when the finger
        // slides off.
        if (Line.isInside(x, y, mainButton.getX(), mainButton.getY(), mainButton.getWidth(), mainButton.getHeight()))
            mainButton.isClicked = true;
    }

    @Override
    public void touch_up(float x, float y, MotionEvent motionEvent) {
        // Releasing inside requests the menu, plays the click and hides GameActivity.link;
        // releasing outside does nothing.
        if (Line.isInside(x, y, mainButton.getX(), mainButton.getY(), mainButton.getWidth(), mainButton.getHeight())) {
            mainButton.buttonReleased = true;
            mainButton.isClicked = false;
            playSound(buttonSound, 0, GameActivity.soundVolume);

            GameActivity.link.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void touch_move(float x, float y, MotionEvent motionEvent) {
        mainButton.isClicked = Line.isInside(x, y, mainButton.getX(), mainButton.getY(), mainButton.getWidth(), mainButton.getHeight());
    }

    private void openMenu() {
        setScreen("MenuScreen");

        // The old player is stopped and released before a new one is created for looping menu
        // music at the current music volume.
        GameActivity.mediaPlayer.stop();
        GameActivity.mediaPlayer.release();
        GameActivity.mediaPlayer = MediaPlayer.create(activity.getApplicationContext(), R.raw.music_menu);
        GameActivity.mediaPlayer.setVolume(GameActivity.musicVolume, GameActivity.musicVolume);
        GameActivity.mediaPlayer.setLooping(true);
        GameActivity.mediaPlayer.start();

        // Drops the finished PuzzleScreen and gives textArc a fresh path.
        GameActivity.puzzleScreen = null;
        textArc = new Path();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the menu like the button, but without the click sound.
        openMenu();
        GameActivity.link.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
