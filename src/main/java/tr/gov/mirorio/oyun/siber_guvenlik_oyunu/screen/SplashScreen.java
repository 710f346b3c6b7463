package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import engine.Screen;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.GameActivity;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.R;

/**
 * Shows an animated loading text while a worker thread builds the menu screen, then starts the
 * menu music.
 */
public class SplashScreen extends Screen {

    //Variables
    String mainLoadString = activity.getString(R.string.splash_loading);
    String loadString = "";
    int counter = 0;
    float loadStringWidth = 0;
    volatile boolean loaded = false;
    Paint paint = new Paint();
    /**
     * Time the screen was created. The menu opens no sooner than 3 seconds after this, even if
     * loading ends early.
     */
    long startTime = System.currentTimeMillis();

    Bitmap splashScreen;
    GameOpen gameOpen;


    public SplashScreen(Activity activity){
        super(activity);
        paint.setTextSize(50);
        // Measured at size 50 with the default font; the worker thread measures again once it
        // changes the size and typeface.
        loadStringWidth = paint.measureText(mainLoadString);

        //Bitmaps
        splashScreen = getImage(R.drawable.background);


        //If the menu screen not opened, open it
        gameOpen = new GameOpen();
        gameOpen.start();
    }//End Constructor



    @Override
    public void draw(Canvas canvas) {

        //Designs
        canvas.drawBitmap(splashScreen, 0, 0, null);
        canvas.drawText(loadString, (1920/2) - loadStringWidth/2, paint.getTextSize()/2 + 600 + 180, paint);


    }//End draw

    @Override
    public void update(float deltaTime) {


        //Our loading text
        if(counter%10 == 0){
            if(counter == 40) {
                counter = 0;
                loadString = mainLoadString;
                return;
            }

            if(counter == 10)
                loadString = mainLoadString + " .";
            if(counter == 20)
                loadString = mainLoadString + " . .";
            if(counter == 30)
                loadString = mainLoadString + " . . .";
        }//End our loading text
        counter++;


        //If processed finished operate this code
        if(loaded && (System.currentTimeMillis() - startTime) > 3000){
            setScreen("MenuScreen");

            // The intro player is created, started and stopped at once, then released and replaced.
            if (GameActivity.mediaPlayer != null) GameActivity.mediaPlayer.release();
            GameActivity.mediaPlayer = MediaPlayer.create(activity.getApplicationContext(),R.raw.music_intro);
            GameActivity.mediaPlayer.setVolume(GameActivity.musicVolume, GameActivity.musicVolume);
            GameActivity.mediaPlayer.setLooping(false);
            GameActivity.mediaPlayer.start();
            GameActivity.mediaPlayer.stop();
            GameActivity.mediaPlayer.release();

            GameActivity.mediaPlayer = MediaPlayer.create(activity.getApplicationContext(),R.raw.music_menu);
            GameActivity.mediaPlayer.setVolume(GameActivity.musicVolume, GameActivity.musicVolume);
            GameActivity.mediaPlayer.setLooping(true);
            GameActivity.mediaPlayer.start();
        }//End check run variable and setthe MenuScreen


    }//End update

    @Override
    public void touch_start(float x, float y, MotionEvent event) {

    }//End touch_start

    @Override
    public void touch_up(float x, float y, MotionEvent event) {

    }//End touch_up

    @Override
    public void touch_move(float x, float y, MotionEvent event) {

    }//End touch_move

    @Override
    public void onBackPressed() {

    }//End onBackPressed

    @Override
    public void onPause() {

    }//End onPause

    @Override
    public void onResume() {

    }//End onResume


    //Thread that sets up the text style and loads the menu screen
    public class GameOpen extends Thread {
        @Override
        public void run() {

            //Text's style
            Typeface myFont = Typeface.createFromAsset(activity.getAssets(), "texts.ttf");
            Typeface font = Typeface.create(myFont, Typeface.BOLD);
            paint.setTypeface(font);
            paint.setAntiAlias(true);
            paint.setTextSize(60);
            paint.setColor(Color.WHITE);
            mainLoadString = activity.getString(R.string.splash_loading);
            loadStringWidth = paint.measureText(mainLoadString);

            // Restarts the dot animation. It is written from this thread while update() also
            // changes it.
            counter = 0;

            //If menu screen does not exist, create it
            if(GameActivity.menuScreen == null){
                GameActivity.menuScreen = new MenuScreen(activity);
            }//End checking the game menu

            loaded = true;

        }//End run

    }//End game open class

}//End SplashScreen class
