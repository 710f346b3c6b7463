package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;

import engine.GameView;
import engine.Screen;
import engine.SoundManager;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.GameActivity;

/**
 * Starts GameActivity on a 1920x1200 landscape display and drives its GameView frame by frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1200dp-land-mdpi")
public abstract class GameTestBase {

    protected ActivityController<GameActivity> controller;
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(1920, 1200, Bitmap.Config.ARGB_8888));

    @Before
    public void resetGame() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        GameActivity.splashScreen = null;
        GameActivity.menuScreen = null;
        GameActivity.settingsScreen = null;
        GameActivity.gameScreen = null;
        GameActivity.pauseScreen = null;
        GameActivity.howToScreen = null;
        GameActivity.questionScreen = null;
        GameActivity.puzzleScreen = null;
        GameActivity.selectScreen = null;
        GameActivity.finishScreen = null;
        GameActivity.mediaPlayer = null;
        GameActivity.mediaPlayerGame = null;
        GameActivity.isSoundOpen = true;
        GameActivity.isMusicOpen = true;
        GameActivity.musicVolume = 0.2f;
        GameActivity.soundVolume = 1f;
        GameActivity.isResumed = true;
        GameScreen.state = null;
        GameScreen.removeQuestion = false;
        GameScreen.nextQuestion = 1;
        Screen.screens.clear();
        staticField(Screen.class, "soundManager").set(null, null);
    }

    /** Builds the activity, which starts on the splash screen. */
    protected GameActivity launch() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        return controller.get();
    }

    /** Waits for the splash's loading thread to build the menu. */
    protected void waitForLoading() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!GameActivity.splashScreen.run && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    /** Launches and leaves the splash once loaded, without waiting out its three seconds. */
    protected GameActivity launchToMenu() throws InterruptedException {
        GameActivity activity = launch();
        waitForLoading();
        GameActivity.splashScreen.timeSpan -= 3000;
        frame();
        assertSame(GameActivity.menuScreen, screen());
        return activity;
    }

    protected Screen screen() {
        return GameView.instance.screen;
    }

    protected void frame() {
        GameView.instance.frame(canvas, 1 / 30f);
    }

    protected void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    protected void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        GameView.instance.onTouchEvent(event);
        event.recycle();
    }

    /** Touches down and up at once. */
    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Holds a button, releases it and runs the frames of its press animation. */
    protected void press(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(5);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(6);
    }

    protected ShadowMediaPlayer music() {
        return shadowOf(GameActivity.mediaPlayer);
    }

    protected static boolean plays(MediaPlayer player, int rawId) {
        ShadowMediaPlayer shadow = shadowOf(player);
        return shadow.getSourceResId() == rawId && shadow.getState() == ShadowMediaPlayer.State.STARTED;
    }

    /** True when the shared sound pool played the raw resource. */
    protected static boolean soundPlayed(int rawId) throws Exception {
        SoundPool pool = (SoundPool) staticField(SoundManager.class, "mSoundPool").get(null);
        return shadowOf(pool).wasResourcePlayed(rawId);
    }

    protected static void clearSounds() throws Exception {
        shadowOf((SoundPool) staticField(SoundManager.class, "mSoundPool").get(null)).clearPlayed();
    }

    private static Field staticField(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
