/*
 * Shows the sound and music toggles and a cancel button on a 1920x1200 layout, with the screen
 * title bent along an arc. The touch handlers only mark buttons as pressed or released and flip
 * their images. update() then acts on released buttons: it writes the "sound" and "music" booleans
 * through the shared preferences editor and sets the GameActivity volumes. The cancel button
 * switches to PauseScreen or MenuScreen depending on GameScreen.state. The constructor copies the
 * starting toggle state from GameActivity and calls setTitle(), which must run before draw().
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen;

import android.app.Activity;
import android.content.SharedPreferences;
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

public class SettingsScreen extends Screen {

    //Variables
    boolean isSoundOpen = true;
    /**
     * Local mirrors of the toggle state; update() reads them to decide which way each toggle
     * flips.
     */
    boolean isMusicOpen = true;
    float textLength;
    /**
     * textArcAngle is the title's span in degrees. remain is the shrunken title text size, or 0 if
     * no shrinking was needed; draw() adds it to the arc sweep.
     */
    float textArcAngle, remain;
    /**
     * Bounds of the oval the title arc is taken from; it covers the whole canvas, so the oval's
     * top point is at (960, 0).
     */
    RectF rect = new RectF(0, 0, 1920, 1200);
    public int buttonSound = loadSound(R.raw.sound_button_1);

    //Paints
    Paint paint = new Paint();
    Paint paintTitle = new Paint();

    //Texts
    String textTitle;
    Path textArc = new Path();      //Text on arc

    /**
     * Created once when the class loads, so every SettingsScreen instance shares this one editor.
     */
    public static SharedPreferences.Editor editor = GameActivity.sharedPreferences.edit();

    //Bitmaps
    Bitmap settingsScreen = getImage(R.drawable.background);
    Bitmap titleBand = getImage(R.drawable.title_band);
    Bitmap miniBackground = getImage(R.drawable.mini_background);
    Bitmap soundsOnBitmap = getImage(R.drawable.sounds_on);
    Bitmap soundsOffBitmap = getImage(R.drawable.sounds_off);
    Bitmap musicOnBitmap = getImage(R.drawable.music_on);
    Bitmap musicOffBitmap = getImage(R.drawable.music_off);

    //Buttons
    MenuButton cancelButton = new MenuButton("cancelButton", 0, getImage(R.drawable.cancel_button), null, MenuButton.buttonType.extendsXY,
                              (1920 + miniBackground.getWidth())/2 - 125, 480, null, null);
    /**
     * Placed one button width inside the left edge of the mini background. It is centred
     * vertically in that background, which draw() puts at y = 500.
     */
    MenuButton soundsButton = new MenuButton(activity.getString(R.string.sounds_button), 0, soundsOnBitmap, soundsOffBitmap, MenuButton.buttonType.extendsXY,
                              (1920 - miniBackground.getWidth())/2 + soundsOffBitmap.getWidth(), (miniBackground.getHeight() - soundsOnBitmap.getHeight())/2 + 500, null, null);
    MenuButton musicButton;


    public SettingsScreen(Activity activity) {
        super(activity);

        //Control the sound state
        if (!GameActivity.isSoundOpen) {
            soundsButton.changeImage();
            isSoundOpen = false;
        }

        // Mirrors the sounds button. Its left edge is 960 + half the background width - 2 widths,
        // so its right edge sits one width inside the background's right edge.
        musicButton = new MenuButton(SettingsScreen.activity.getString(R.string.music_button), 0, musicOnBitmap, musicOffBitmap, MenuButton.buttonType.extendsXY,
                              miniBackground.getWidth()/2 + 960 - soundsOffBitmap.getWidth()*2, (miniBackground.getHeight() - soundsOnBitmap.getHeight())/2 + 500, null, null);

        //Control the music
        if (!GameActivity.isMusicOpen) {
            musicButton.changeImage();
            isMusicOpen = false;
        }

        //Text's style
        Typeface myFont = Typeface.createFromAsset(SettingsScreen.activity.getAssets(), "texts.ttf");
        // Both paints share the bold asset font; only the size differs, 40 for button labels and
        // 60 for the title.
        Typeface font = Typeface.create(myFont, Typeface.BOLD);
        paint.setTypeface(font);
        paint.setAntiAlias(true);
        paint.setTextSize(40);
        paint.setColor(Color.WHITE);
        paintTitle.setTypeface(font);
        paintTitle.setAntiAlias(true);
        paintTitle.setTextSize(60);
        paintTitle.setColor(Color.WHITE);

        // Runs after paintTitle is sized, because setTitle() measures the title with that paint.
        setTitle();

    }//Constructor


    //Text on arc
    public void setTitle() {
        textArc = new Path();
        textTitle = activity.getString(R.string.settings_button);
        textLength = paintTitle.measureText(textTitle);                         //Text's length on pixel
        // 66 degrees stands for 2200 px of text. For example, a 1000 px title spans 30 degrees.
        textArcAngle = 66 * textLength / 2200;                                  //Degree of text at arc
        remain = 0;
        // Shrinks the title 1 px at a time until it spans under 33 degrees, i.e. under 1100 px.
        // For example, a 1200 px title at size 60 gives 36 degrees and is shrunk. remain keeps the
        // last size tried.
        while (textArcAngle >= 33) {
            remain = paintTitle.getTextSize() - 1;
            paintTitle.setTextSize(remain);
            textLength = paintTitle.measureText(textTitle);
            textArcAngle = 66 * textLength / 2200;
        }
    }//End Text on arc Code


    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(settingsScreen, 0, 0, null);

        //Designs
        canvas.drawBitmap(miniBackground, (1920-miniBackground.getWidth())/2, 500, null);

        //Buttons
        canvas.drawBitmap(cancelButton.getImage(), cancelButton.getX(), cancelButton.getY(), null);
        canvas.drawBitmap(soundsButton.getImage(), soundsButton.getX(), soundsButton.getY(), null);
        canvas.drawBitmap(musicButton.getImage(), musicButton.getX(), musicButton.getY(), null);
        canvas.drawBitmap(titleBand, (1920-titleBand.getWidth())/2, 100, null);

        //Set sounds button's name
        textLength = paint.measureText(soundsButton.name)/2;
        // The label is centred over the button by subtracting half its measured width from the
        // bitmap's centre. It sits 10 px above the button's original top.
        canvas.drawText(soundsButton.name, soundsButton.getOriginalX() + soundsOnBitmap.getWidth()/2 - textLength, soundsButton.getOriginalY()-10, paint);

        //Set music button's name
        textLength = paint.measureText(musicButton.name)/2;
        canvas.drawText(musicButton.name, musicButton.getOriginalX() + soundsOnBitmap.getWidth()/2 - textLength, musicButton.getOriginalY()-10, paint);

        //Draw arc title
        textArc.reset();
        // -90 degrees is the top of the oval, and the arc starts textArcAngle degrees before it.
        // For example, an angle of 30 with remain 0 runs from -120 to -54. The text is drawn 195
        // px off the path.
        textArc.addArc(rect, -90f + (textArcAngle * -1), 66 + remain);
        canvas.drawTextOnPath(textTitle, textArc, 0, 195, paintTitle);
    }//End draw()

    @Override
    public void update(float deltaTime) {

        //Cancel Button Algorithm
        cancelButton.update();
        // Acts only on a recorded release while count is 0. Clearing buttonReleased afterwards
        // makes each release act once.
        if(cancelButton.buttonReleased && cancelButton.count == 0){
            // Pause state means settings was opened from a paused game, so cancel returns there.
            if(GameScreen.state == GameScreen.GameState.PauseState){   //IF WE COME FROM GAME
                setScreen("PauseScreen");
            }else {
                setScreen("MenuScreen");
            }

            cancelButton.buttonReleased = false;
        }//END Cancel Button Algorithm


        //Set sound state button algorithm
        soundsButton.update();
        if(soundsButton.buttonReleased && soundsButton.count == 0){
            if(isSoundOpen){
                // commit() writes synchronously. A volume of 0 silences every later playSound call
                // that passes GameActivity.soundVolume.
                editor.putBoolean("sound", false);
                editor.commit();
                GameActivity.soundVolume = 0.0f;
                isSoundOpen = false;
            }else{
                editor.putBoolean("sound", true);
                editor.commit();
                GameActivity.soundVolume = 1.0f;
                isSoundOpen = true;
            }
            soundsButton.buttonReleased = false;
        }//End set sound state button algorithm


        //Set music state button algorithm
        musicButton.update();
        if(musicButton.buttonReleased && musicButton.count == 0){
            if(isMusicOpen){
                //Shared preference studies
                editor.putBoolean("music", false);
                editor.commit();
                // Applied to the playing mediaPlayer right away. Turning music back on restores
                // 0.20, not full volume.
                GameActivity.musicVolume = 0.0f;
                GameActivity.mediaPlayer.setVolume(GameActivity.musicVolume, GameActivity.musicVolume);
                isMusicOpen = false;
            }else{
                //Shared preference studies
                editor.putBoolean("music", true);
                editor.commit();
                GameActivity.musicVolume = 0.20f;
                GameActivity.mediaPlayer.setVolume(GameActivity.musicVolume, GameActivity.musicVolume);
                isMusicOpen = true;
            }
            musicButton.buttonReleased = false;
        }//End Set music state button algorithm

    }//End update()



    //Screen Touch Controllers
    @Override
    public void touch_start(float x, float y, MotionEvent event) {

        //Buttons touch start controller
        if(Line.isInside(x, y, cancelButton.getX(), cancelButton.getY(), cancelButton.getWidth(), cancelButton.getHeight()))
            cancelButton.isClicked = true;
        // Each button is tested on its own, so touches are checked against all three.
        if(Line.isInside(x, y, soundsButton.getX(), soundsButton.getY(), soundsButton.getWidth(), soundsButton.getHeight()))
            soundsButton.isClicked = true;
        if(Line.isInside(x, y, musicButton.getX(), musicButton.getY(), musicButton.getWidth(), musicButton.getHeight()))
            musicButton.isClicked = true;


    }//End touch_start()


    @Override
    public void touch_up(float x, float y, MotionEvent event) {

        //Buttons touch up controller
        if(Line.isInside(x, y, cancelButton.getX(), cancelButton.getY(), cancelButton.getWidth(), cancelButton.getHeight())){
            // Releasing inside is what records a release. A release outside leaves buttonReleased
            // false, so update() does nothing.
            cancelButton.buttonReleased = true;
            cancelButton.isClicked = false;

            //Play button sound effect
            playSound(buttonSound, 0, GameActivity.soundVolume);
        }//End touch up controller

        // The click plays before update() changes soundVolume. Switching sound on therefore clicks
        // at volume 0, and switching it off clicks at the old volume. The image flips here, while
        // the state flips in update().
        if(Line.isInside(x, y, soundsButton.getX(), soundsButton.getY(), soundsButton.getWidth(), soundsButton.getHeight())){
            soundsButton.buttonReleased = true;
            soundsButton.isClicked = false;

            //Play button sound effect
            playSound(buttonSound, 0, GameActivity.soundVolume);

            //Change image button algorithm
            soundsButton.changeImage();
        }//End touch up controller

        if(Line.isInside(x, y, musicButton.getX(), musicButton.getY(), musicButton.getWidth(), musicButton.getHeight())){
            musicButton.buttonReleased = true;
            musicButton.isClicked = false;

            //Play button sound effect
            playSound(buttonSound, 0, GameActivity.soundVolume);

            //Change image button algorithm
            musicButton.changeImage();
        }//End touch up controller

    }//End touch_up()


    @Override
    public void touch_move(float x, float y, MotionEvent event) {
        //Buttons touch move controller
        cancelButton.isClicked = Line.isInside(x, y, cancelButton.getX(), cancelButton.getY(), cancelButton.getWidth(), cancelButton.getHeight());
        soundsButton.isClicked = Line.isInside(x, y, soundsButton.getX(), soundsButton.getY(), soundsButton.getWidth(), soundsButton.getHeight());
        musicButton.isClicked = Line.isInside(x, y, musicButton.getX(), musicButton.getY(), musicButton.getWidth(), musicButton.getHeight());

    }//End touch_move()

    @Override
    public void onBackPressed() {
        // Same routing as the cancel button, but without the click sound.
        setScreen(GameScreen.state == GameScreen.GameState.PauseState ? "PauseScreen" : "MenuScreen");
    }//End onBackPressed() button

    /**
     * No pause or resume work; settings are saved as each toggle changes.
     */
    @Override
    public void onPause() {

    }//End onPause

    @Override
    public void onResume() {

    }//End onResume

}//End SettingsScreen class
