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
import engine.Screen;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.GameActivity;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.R;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object.MenuButton;

public class MenuScreen extends Screen {

    Bitmap menuScreen;
    /**
     * The title arc is cut from this oval, which bounds the full 1920x1200 canvas.
     */
    RectF rect = new RectF(0,0,1920f,1200f);
    Paint paint;
    Paint paintTitle;
    Paint paintCopyright;
    Path textArc;
    Bitmap titleBand;
    MenuButton newGameButton;
    MenuButton settingsButton;
    MenuButton howToButton;
    /**
     * Like all instance field initializers, this runs after super(activity) has returned.
     */
    String copyrightText = activity.getString(R.string.copyright);
    /**
     * Sound id from loadSound, assigned in the constructor.
     */
    public int buttonSound;
    float textArcAngle;
    float remain;
    float textLength;
    float textCopyrightLength;
    String textTitle;

    public MenuScreen(Activity activity) {

        super(activity);
        GameActivity.finishScreen = null;

        // Each screen is built only when its GameActivity field is null, so repeated MenuScreen
        // constructions keep the existing instances and their state.
        if(GameActivity.selectScreen == null) {
            GameActivity.selectScreen = new SelectScreen(MenuScreen.activity);
        }
        if(GameActivity.settingsScreen == null) {
            GameActivity.settingsScreen = new SettingsScreen(MenuScreen.activity);
        }
        if(GameActivity.howToScreen == null){
            GameActivity.howToScreen = new HowToScreen(MenuScreen.activity);
        }
        if(GameActivity.gameScreen == null){
            GameActivity.gameScreen = new GameScreen(MenuScreen.activity);
        }
        buttonSound = loadSound(R.raw.sound_button_1);
        menuScreen = getImage(R.drawable.background);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(60f);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.create(Typeface.createFromAsset(MenuScreen.activity.getAssets(), "texts.ttf"),Typeface.BOLD));
        paintTitle = new Paint();
        paintTitle.setAntiAlias(true);
        paintTitle.setTextSize(60f);
        paintTitle.setColor(Color.WHITE);
        paintTitle.setTypeface(Typeface.create(Typeface.createFromAsset(MenuScreen.activity.getAssets(), "texts.ttf"),Typeface.BOLD));
        paintCopyright = new Paint();
        paintCopyright.setAntiAlias(true);
        paintCopyright.setTextSize(25);
        paintCopyright.setColor(Color.BLACK);
        paintCopyright.setTypeface(Typeface.create(Typeface.createFromAsset(MenuScreen.activity.getAssets(), "texts.ttf"),Typeface.NORMAL));
        textArc = new Path();
        titleBand = getImage(R.drawable.title_band);
        // All three buttons share x 545 and sit 200 px apart vertically; their names and text size
        // 60 feed the labels in draw.
        newGameButton = new MenuButton(MenuScreen.activity.getString(R.string.new_game_button),60f,getImage(R.drawable.new_game_button), null, MenuButton.buttonType.extendsXY,545f,500f,null,null);
        settingsButton = new MenuButton(MenuScreen.activity.getString(R.string.settings_button),60f,getImage(R.drawable.settings_button),null, MenuButton.buttonType.extendsXY,545f,700f,null,null);
        howToButton = new MenuButton(MenuScreen.activity.getString(R.string.how_to_button),60f,getImage(R.drawable.how_to_button),null, MenuButton.buttonType.extendsXY,545f,900f,null,null);
        setTitle();
    }

    private void setTitle(){
        textTitle = activity.getString(R.string.menu_screen_title);
        textLength = paintTitle.measureText(textTitle);
        // 66 degrees per 2200 px of title width; an 880 px title gives 26.4 degrees, which is
        // below 33, so there is no shrinking and remain stays 0.
        textArcAngle = textLength * 66f / 2200f;
        remain = 0;
        // shrink the title until it fits on the arc
        while (textArcAngle >= 33){
            // Lowers the size by one unit per pass until the title measures under 1100 px (33
            // degrees); remain ends as that final size.
            remain = paintTitle.getTextSize() -1;
            paintTitle.setTextSize(remain);
            textLength = paintTitle.measureText(textTitle);
            textArcAngle = textLength * 66f / 2200f;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(menuScreen,0,0,null);
        canvas.drawBitmap(newGameButton.getImage(),newGameButton.getX(),newGameButton.getY(),null);
        canvas.drawBitmap(settingsButton.getImage(),settingsButton.getX(),settingsButton.getY(),null);
        canvas.drawBitmap(howToButton.getImage(),howToButton.getX(),howToButton.getY(),null);
        canvas.drawBitmap(titleBand, (1920 - titleBand.getWidth())/2, 100f, null);
        // paint is shared by all three labels, so its size is set from each button before
        // measuring.
        paint.setTextSize(newGameButton.textSize);
        // Centres the label on x 960, half of the 1920 canvas width.
        float x = 960f - paint.measureText(newGameButton.name)/2f;
        // The baseline is the button's original Y plus 80 plus a quarter of the text size, for
        // example 500 + 80 + 15 = 595 for new game at size 60; because it uses getOriginalY, the
        // label does not follow changes in getY.
        canvas.drawText(newGameButton.name, x, newGameButton.getOriginalY() + 80 + paint.getTextSize()/4f, paint);
        paint.setTextSize(settingsButton.textSize);
        float x1 = 960f - paint.measureText(settingsButton.name)/2f;
        canvas.drawText(settingsButton.name, x1, settingsButton.getOriginalY() + 80 + paint.getTextSize()/4f, paint);
        paint.setTextSize(howToButton.textSize);
        float x2 = 960f - paint.measureText(howToButton.name)/2f;
        canvas.drawText(howToButton.name, x2, howToButton.getOriginalY() + 80 + paint.getTextSize()/4f, paint);
        textArc.reset();
        // Starts textArcAngle degrees left of the oval's top, which is -90 in Android's clockwise
        // angles, and sweeps 66 degrees plus the shrunk size from setTitle.
        textArc.addArc(rect, -90 + -1 * textArcAngle, 66 + remain);
        canvas.drawTextOnPath(textTitle, textArc, 0, 195f, paintTitle);
        // Re-measured every frame and centred horizontally on a baseline at 1175, 25 px above the
        // canvas bottom.
        textCopyrightLength = paintCopyright.measureText(copyrightText);
        canvas.drawText(copyrightText, (1920f - textCopyrightLength)/2f, 1175f, paintCopyright);
    }

    @Override
    public void update(float deltaTime) {
        // While isResumed is false, no button is updated, so any buttonReleased set by touch_up
        // stays pending until it becomes true.
        if (GameActivity.isResumed) {
            newGameButton.update();
            // Clearing buttonReleased after setScreen keeps the switch from firing again on the
            // next frame.
            if (newGameButton.buttonReleased && newGameButton.count == 0) {
                setScreen("SelectScreen");
                newGameButton.buttonReleased = false;
            }
            settingsButton.update();
            if (settingsButton.buttonReleased && settingsButton.count == 0) {
                setScreen("SettingsScreen");
                settingsButton.buttonReleased = false;
            }
            howToButton.update();
            if (howToButton.buttonReleased && howToButton.count == 0) {
                setScreen("HowToScreen");
                howToButton.buttonReleased = false;
            }
        }
    }

    @Override
    public void touch_start(float x, float y, MotionEvent event) {
        // Only marks the button as pressed; the action waits for touch_up and then update.
        if(Line.isInside(x,y,newGameButton.getX(),newGameButton.getY(),newGameButton.getWidth(),newGameButton.getHeight())){
            newGameButton.isClicked = true;
        }
        if(Line.isInside(x,y,settingsButton.getX(),settingsButton.getY(),settingsButton.getWidth(),settingsButton.getHeight())){
            settingsButton.isClicked = true;
        }
        if(Line.isInside(x,y,howToButton.getX(),howToButton.getY(),howToButton.getWidth(),howToButton.getHeight())){
            howToButton.isClicked = true;
        }
    }

    @Override
    public void touch_up(float x, float y,MotionEvent event) {
        // Only the up position is tested, so a release inside a button counts even if the touch
        // began elsewhere.
        if(Line.isInside(x,y,newGameButton.getX(),newGameButton.getY(),newGameButton.getWidth(),newGameButton.getHeight())){
            newGameButton.buttonReleased = true;
            newGameButton.isClicked = false;
            playSound(buttonSound,0, GameActivity.soundVolume);
        }

        if(Line.isInside(x,y,settingsButton.getX(),settingsButton.getY(),settingsButton.getWidth(),settingsButton.getHeight())){
            settingsButton.buttonReleased = true;
            settingsButton.isClicked = false;
            playSound(buttonSound,0, GameActivity.soundVolume);
        }
        if(Line.isInside(x,y,howToButton.getX(),howToButton.getY(),howToButton.getWidth(),howToButton.getHeight())){
            howToButton.buttonReleased = true;
            howToButton.isClicked = false;
            playSound(buttonSound,0, GameActivity.soundVolume);
        }
    }

    @Override
    public void touch_move(float x, float y,MotionEvent event) {
        // Tracks the pointer on every move: leaving a button unpresses it and entering one presses
        // it.
        newGameButton.isClicked = Line.isInside(x,y,newGameButton.getX(),newGameButton.getY(),newGameButton.getWidth(),newGameButton.getHeight());
        settingsButton.isClicked = Line.isInside(x,y,settingsButton.getX(),settingsButton.getY(),settingsButton.getWidth(),settingsButton.getHeight());
        howToButton.isClicked = Line.isInside(x,y,howToButton.getX(),howToButton.getY(),howToButton.getWidth(),howToButton.getHeight());

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onBackPressed() {

        // Back on the menu closes the activity, whereas back on HowToScreen returns here.
        activity.finish();

    }

}
