/*
 * Runs the whole game in one full-screen activity. onCreate reads the saved music and sound
 * switches and measures the display. It then builds a RelativeLayout with the engine's GameView,
 * created around a splash screen, and a hidden clickable text view on top of it. All state sits in
 * public static fields, so any class can reach the layout, players, volumes, preferences editor
 * and screen size without a reference to the activity. Back presses go to whatever screen the
 * GameView currently holds. Pause and resume silence and then restore the two media players.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import engine.GameView;
import engine.Screen;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen.FinishScreen;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen.GameScreen;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen.HowToScreen;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen.MenuScreen;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen.PauseScreen;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen.PuzzleScreen;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen.QuestionScreen;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen.SelectScreen;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen.SettingsScreen;
import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen.SplashScreen;

public class GameActivity extends Activity {

    /**
     * Root view: child 0 is the GameView and child 1 is the link text, so the link draws above the
     * game.
     */
    public static RelativeLayout mainLayout;

    public static SplashScreen splashScreen;
    public static MenuScreen menuScreen;
    public static SettingsScreen settingsScreen;
    public static GameScreen gameScreen;
    public static PauseScreen pauseScreen;
    public static HowToScreen howToScreen;
    public static QuestionScreen questionScreen;
    public static PuzzleScreen puzzleScreen;
    public static SelectScreen selectScreen;
    public static FinishScreen finishScreen;

    /**
     * Neither player is assigned in this class, and onPause and onResume cope with either one
     * being null.
     */
    public static MediaPlayer mediaPlayer;
    public static MediaPlayer mediaPlayerGame;

    public static boolean isSoundOpen = true;
    public static boolean isMusicOpen = true;

    /**
     * onCreate forces a volume to 0 when its saved switch is off; otherwise these defaults stay,
     * so music plays at 0.2 of full volume.
     */
    public static float musicVolume = 0.2f;
    public static float soundVolume = 1f;

    public static TextView link;

    public static SharedPreferences sharedPreferences;
    /**
     * Editor for the "file" preferences that onCreate opened; changes made through it persist only
     * after a commit or apply.
     */
    public static SharedPreferences.Editor editor;

    public static int screenWidth;
    public static int screenHeight;
    public static GameView gameView;

    /**
     * Cleared in onPause and set in onResume, so it shows whether the activity is currently in the
     * foreground.
     */
    public static boolean isResumed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "music" and "sound" keys default to on when nothing has been saved yet.
        sharedPreferences = getSharedPreferences("file", MODE_PRIVATE);
        isMusicOpen = sharedPreferences.getBoolean("music", true);
        isSoundOpen = sharedPreferences.getBoolean("sound", true);

        editor = sharedPreferences.edit();

        if (!isMusicOpen) {
            musicVolume = 0f;
        }

        if (!isSoundOpen) {
            soundVolume = 0f;
        }

        // Both window changes come before setContentView, because Android rejects
        // requestWindowFeature once content has been set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The measured pixel size is stored once, at creation, in screenWidth and screenHeight.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // The splash screen must exist before the GameView, which takes it as a constructor
        // argument.
        splashScreen = new SplashScreen(this);

        mainLayout = new RelativeLayout(this);

        gameView = new GameView(this, splashScreen);

        // The link is placed at fixed pixel coordinates (799, 1156), whatever screen size was
        // measured above.
        link = new TextView(getApplicationContext());

        link.setX(799f);
        link.setY(1156f);

        // Screen.activity is read here, after the splash screen and GameView are built, so it must
        // already be non-null by this point.
        Typeface tf = Typeface.create(Typeface.createFromAsset(Screen.activity.getAssets(), "texts.ttf"), Typeface.NORMAL);
        link.setTypeface(tf);

        link.setTextSize(17f);
        link.setLinksClickable(true);
        link.setText(Html.fromHtml("<a href=\"http://www.google.com\">http://www.becybersafe.org/</a> "));
        // A tap starts an ACTION_VIEW intent for the site, so the system picks the app that opens
        // it.
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://www.becybersafe.org/"));
                startActivity(i);
            }
        });
        // The link starts hidden; it appears only if other code makes it visible.
        link.setVisibility(View.INVISIBLE);

        mainLayout.addView(gameView, 0);
        mainLayout.addView(link, 1);

        setContentView(mainLayout);
    }

    @Override
    public void onBackPressed() {
        // Back handling goes entirely to the current screen, and super is not called, so whether
        // back leaves the app depends on that screen.
        GameView.instance.screen.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        // Either player may still be null here. The empty catch swallows that.
        try {
            // If mediaPlayer is null, the exception also skips the mediaPlayerGame line.
            mediaPlayer.setVolume(0f, 0f);
            mediaPlayerGame.setVolume(0f, 0f);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        try {
            // If gameView.screen is null, equals throws, and the catch below swallows it along
            // with any null player.
            mediaPlayer.setVolume(musicVolume, musicVolume);
            // The game track is raised only while GameScreen is the active screen.
            if (gameView.screen.equals(Screen.screens.get("GameScreen"))) {
                mediaPlayerGame.setVolume(musicVolume, musicVolume);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
