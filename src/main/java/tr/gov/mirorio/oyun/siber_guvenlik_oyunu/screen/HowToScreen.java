/*
 * Shows a paged how-to-play tutorial over a board bitmap, with next and previous arrows and a
 * cancel button that returns to MenuScreen. Each page's text comes from the howtoplay string
 * array, and setText wraps it in a fresh NotificationGame whenever currentPage changes. The touch
 * handlers only set each MenuButton's isClicked and buttonReleased flags and play the click sound.
 * update later reads buttonReleased together with count == 0, performs the page change or screen
 * switch, and clears the flag. draw shows the arrows only where a page move is possible, and the
 * touch handlers use the same page bounds.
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
import android.view.MotionEvent;

import engine.Line;
import engine.NotificationGame;
import engine.Screen;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.GameActivity;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.R;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object.MenuButton;

public class HowToScreen extends Screen {

    /**
     * Rebuilt by setText on every page change, and null until the constructor's first setText
     * call.
     */
    NotificationGame tutorial;
    /**
     * The title arc is taken from this oval, which covers the whole 1920x1200 canvas and whose
     * topmost point is (960, 0).
     */
    RectF rect = new RectF(0,0,1920f,1200f);
    /**
     * Ranges from 0 to 8 and indexes tutorialTextList, so the array needs at least nine entries or
     * setText throws ArrayIndexOutOfBoundsException.
     */
    int currentPage = 0;
    /**
     * Like all instance field initializers, this runs after super(activity) has returned.
     */
    String[] tutorialTextList = activity.getResources().getStringArray(R.array.howtoplay);
    public int buttonSound = loadSound(R.raw.sound_button_1);
    Paint paint;
    Paint paintTitle;
    Path textArc;
    Bitmap howToScreen;
    Bitmap titleBand;
    Bitmap backgroundPaper;
    Bitmap miniBackground;
    Bitmap nextButtonBitmap;
    Bitmap previousButtonBitmap;
    MenuButton cancelButton;
    MenuButton nextButton;
    MenuButton previousButton;
    /**
     * Degrees by which the title arc starts before the top of the oval, derived from the measured
     * title width in setTitle.
     */
    float textArcAngle;
    /**
     * Title text size after shrinking, or 0 if no shrink was needed; draw adds it to the 66-degree
     * sweep.
     */
    float remain;
    float textLength;
    String textTitle;

    public HowToScreen(Activity activity) {

        super(activity);
        paint = new Paint();
        paintTitle = new Paint();
        textArc = new Path();
        howToScreen = getImage(R.drawable.background);
        titleBand = getImage(R.drawable.title_band);
        miniBackground = getImage(R.drawable.ht_board);
        nextButtonBitmap = getImage(R.drawable.next_button);
        previousButtonBitmap = getImage(R.drawable.previous_button);
        backgroundPaper = getImage(R.drawable.ht_board_paper);
        // Cancel sits 125 px left of the board's right edge and 20 px above the board's top at y
        // 500; with a 1000 px board spanning x 460 to 1460, cancel starts at x 1335.
        cancelButton = new MenuButton("cancelButton",0,getImage(R.drawable.cancel_button),null, MenuButton.buttonType.extendsXY,(1920 + miniBackground.getWidth()) / 2 - 125,480f,null,null);
        // The next arrow overlaps the board's right edge by 10 px and is centred vertically on the
        // board; a 600 px board and a 100 px arrow give y 500 + 250 = 750.
        nextButton = new MenuButton("nextButton",0,nextButtonBitmap,null, MenuButton.buttonType.extendsXY,(1920 - miniBackground.getWidth()) / 2 + miniBackground.getWidth() - 10,500 + (miniBackground.getHeight() - nextButtonBitmap.getHeight()) / 2,null,null);
        // The previous arrow ends exactly at the board's left edge and uses the same vertical
        // centring.
        previousButton = new MenuButton("previousButton",0,previousButtonBitmap,null, MenuButton.buttonType.extendsXY,(1920 - miniBackground.getWidth()) / 2 - previousButtonBitmap.getWidth(),500 + (miniBackground.getHeight() - previousButtonBitmap.getHeight()) / 2,null,null);
        // Must come before setImage, because tutorial stays null until setText creates it.
        setText(currentPage);
        tutorial.setImage(backgroundPaper);
        paint.setTypeface(Typeface.create(Typeface.createFromAsset(HowToScreen.activity.getAssets(), "texts.ttf"),Typeface.NORMAL));
        paint.setTextSize(50f);
        paint.setAntiAlias(true);
        paintTitle.setTypeface(Typeface.create(Typeface.createFromAsset(HowToScreen.activity.getAssets(), "texts.ttf"),Typeface.BOLD));
        paintTitle.setAntiAlias(true);
        paintTitle.setTextSize(60f);
        paintTitle.setColor(Color.WHITE);
        setTitle();

    }

    public void setTitle(){
        textArc = new Path();
        textTitle = activity.getString(R.string.how_to_button);
        textLength = paintTitle.measureText(textTitle);
        // 2200 px of text maps to 66 degrees; a 550 px title gives 16.5 degrees, so draw starts
        // the arc at -106.5 and sweeps 66.
        textArcAngle = textLength * 66f / 2200f;
        remain = 0;
        // shrink the title until it fits on the arc
        while (textArcAngle >= 33){
            // Each pass drops the size by 1 and re-measures, stopping once the title is under 1100
            // px (33 degrees); the loop starts from paintTitle's current size, which an earlier
            // call may already have lowered.
            remain = paintTitle.getTextSize() - 1;
            paintTitle.setTextSize(remain);
            textLength = paintTitle.measureText(textTitle);
            textArcAngle = textLength * 66f / 2200f;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(howToScreen,0,0,null);
        canvas.drawBitmap(miniBackground,(1920 - miniBackground.getWidth()) / 2,500f,null);
        canvas.drawBitmap(cancelButton.getImage(),cancelButton.getX(),cancelButton.getY(),null);
        // Next is hidden on the last page (8) and previous on the first, matching the guards in
        // touch_start and touch_up.
        if(currentPage < 8){
            canvas.drawBitmap(nextButton.getImage(),nextButton.getX(),nextButton.getY(),null);
        }
        if(currentPage > 0){
            canvas.drawBitmap(previousButton.getImage(),previousButton.getX(),previousButton.getY(),null);
        }
        canvas.drawBitmap(titleBand, (1920 - titleBand.getWidth())/2, 100f, null);
        // Set back to 50 on every frame before tutorial.paint draws the page text with this paint.
        paint.setTextSize(50f);
        tutorial.paint(canvas, paint, 670, 550, 0, NotificationGame.changeType.openingMiddle,8, 10);
        textArc.reset();
        // Android angles run clockwise from the positive x axis, so -90 is the top of the oval and
        // the start moves left by textArcAngle.
        textArc.addArc(rect, -90 + -1 * textArcAngle, 66 + remain);
        // vOffset 195 shifts the glyphs 195 px perpendicular to the arc.
        canvas.drawTextOnPath(textTitle, textArc, 0, 195f, paintTitle);
    }

    private void setText(int i){
        // Replaces the whole NotificationGame rather than only its text, so each call passes
        // backgroundPaper again.
        tutorial = new NotificationGame(backgroundPaper,tutorialTextList[i]);
    }

    @Override
    public void update(float deltaTime) {
        cancelButton.update();
        // The action also waits for count to be 0, and clearing buttonReleased afterwards keeps it
        // from repeating on the next frame; the page is reset first, so this instance restarts at
        // page 0 if shown again.
        if(cancelButton.buttonReleased && cancelButton.count == 0){
            currentPage = 0;
            setText(currentPage);
            setScreen("MenuScreen");
            cancelButton.buttonReleased = false;
        }
        nextButton.update();
        if(nextButton.buttonReleased && nextButton.count == 0){
            // Clamped at 8; setText still runs and rebuilds the current page if it is already the
            // last one.
            if(currentPage < 8) {
                currentPage++;
            }
            setText(currentPage);
            nextButton.buttonReleased = false;
        }
        previousButton.update();
        if(previousButton.buttonReleased && previousButton.count == 0){
            if(currentPage > 0) {
                currentPage--;
            }
            setText(currentPage);
            previousButton.buttonReleased = false;
        }
    }

    @Override
    public void touch_start(float x, float y, MotionEvent event) {
        if(Line.isInside(x,y,cancelButton.getX(),cancelButton.getY(),cancelButton.getWidth(),cancelButton.getHeight())){
            cancelButton.isClicked = true;
        }
        // Hidden arrows ignore touches: next responds only on pages below 8, and previous only on
        // pages above 0.
        if(Line.isInside(x,y,nextButton.getX(),nextButton.getY(),nextButton.getWidth(),nextButton.getHeight()) && currentPage < 8){
            nextButton.isClicked = true;
        }
        if(Line.isInside(x,y,previousButton.getX(),previousButton.getY(),previousButton.getWidth(),previousButton.getHeight()) && currentPage > 0){
            previousButton.isClicked = true;
        }
    }

    @Override
    public void touch_up(float x, float y, MotionEvent event) {
        if(Line.isInside(x,y,cancelButton.getX(),cancelButton.getY(),cancelButton.getWidth(),cancelButton.getHeight())){
            cancelButton.buttonReleased = true;
            cancelButton.isClicked = false;
            playSound(buttonSound,0, GameActivity.soundVolume);
        }
        if(Line.isInside(x,y,nextButton.getX(),nextButton.getY(),nextButton.getWidth(),nextButton.getHeight()) && currentPage < 8){
            nextButton.buttonReleased = true;
            nextButton.isClicked = false;
            playSound(buttonSound,0, GameActivity.soundVolume);
        }
        if(Line.isInside(x,y,previousButton.getX(),previousButton.getY(),previousButton.getWidth(),previousButton.getHeight()) && currentPage > 0){
            previousButton.buttonReleased = true;
            previousButton.isClicked = false;
            playSound(buttonSound,0, GameActivity.soundVolume);
        }
    }

    @Override
    public void touch_move(float x, float y, MotionEvent event) {
        // Re-evaluated on every move, so dragging off a button clears its pressed state and
        // dragging onto one sets it; no page check is made here.
        cancelButton.isClicked = Line.isInside(x,y,cancelButton.getX(),cancelButton.getY(),cancelButton.getWidth(),cancelButton.getHeight());
        nextButton.isClicked = Line.isInside(x,y,nextButton.getX(),nextButton.getY(),nextButton.getWidth(),nextButton.getHeight());
        previousButton.isClicked = Line.isInside(x,y,previousButton.getX(),previousButton.getY(),previousButton.getWidth(),previousButton.getHeight());
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onBackPressed() {
        // Leaves without the page reset that the cancel button does, so currentPage keeps its
        // value.
        setScreen("MenuScreen");
    }

}
