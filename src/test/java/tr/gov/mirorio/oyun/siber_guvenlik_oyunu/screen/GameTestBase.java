package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.GameActivity;

/**
 * Starts GameActivity on a 1920x1200 landscape display and drives its GameView frame by frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1200dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestBase {

    protected ActivityController<GameActivity> controller;
    protected final Bitmap display = Bitmap.createBitmap(1920, 1200, Bitmap.Config.ARGB_8888);
    private final Canvas canvas = new Canvas(display);

    @Before
    public void resetGame() throws Exception {
        // ShadowMediaPlayer needs media info for each data source; this gives every source default
        // info so the players can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // The game keeps its state in statics that outlive a test. Each one is set back here so
        // every test starts the same way.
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
        // Without this, setScreen would find the previous test's screens.
        Screen.screens.clear();
        // Nulled so the next Screen builds a SoundManager for the new activity.
        staticField(Screen.class, "soundManager").set(null, null);
    }

    /** Builds the activity, which starts on the splash screen. */
    protected GameActivity launch() {
        // setup() runs create, start and resume.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        // A static made once per process; each test has a process of its own on a device.
        SettingsScreen.editor = GameActivity.sharedPreferences.edit();
        return controller.get();
    }

    /** Waits for the splash's loading thread to build the menu. */
    protected void waitForLoading() throws InterruptedException {
        // Capped at 20 s; if loading hangs, the menu assert in launchToMenu fails instead.
        long end = System.currentTimeMillis() + 20000;
        while (!GameActivity.splashScreen.loaded && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    /** Launches and leaves the splash once loaded, without waiting out its three seconds. */
    protected GameActivity launchToMenu() throws InterruptedException {
        GameActivity activity = launch();
        waitForLoading();
        // Moving startTime 3000 ms back makes the splash's wait count as over at the next frame.
        GameActivity.splashScreen.startTime -= 3000;
        frame();
        assertSame(GameActivity.menuScreen, screen());
        return activity;
    }

    /** From the menu, picks the character whose button stands at x (boy 675, girl 1020) and starts the level. */
    protected void startLevel(float x) throws InterruptedException {
        launchToMenu();
        newGame(x);
    }

    /** From the menu, the same with the activity already running. */
    protected void newGame(float x) {
        // The press at (960, 580) leads to the character selection, as asserted. (1650, 1070) then
        // starts the level.
        press(960, 580);
        assertSame(GameActivity.selectScreen, screen());
        tap(x, 800);
        frame();
        press(1650, 1070);
        assertSame(GameActivity.gameScreen, screen());
    }

    /**
     * Map pixel colours that the level loader turns into these objects.
     */
    protected static final int COIN = Color.rgb(255, 201, 14);
    protected static final int PIECE = Color.rgb(200, 191, 231);
    protected static final int SMALL_BLOCK = Color.rgb(34, 177, 76);
    protected static final int STATION = Color.rgb(237, 28, 36);
    protected static final int BONUS_DOOR = Color.rgb(163, 73, 164);

    /** Loads a 30x30 map: ground on row 10, the gate at column 28, and one object on row 9 at each column given. */
    protected void loadMap(int... columnAndColour) {
        Bitmap map = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        // Black is an empty cell, white is ground, and the grey pixel at (28, 5) is the gate.
        map.eraseColor(Color.BLACK);
        for (int i = 0; i < 30; i++) {
            map.setPixel(i, 10, Color.WHITE);
        }
        map.setPixel(28, 5, Color.rgb(195, 195, 195));
        for (int i = 0; i < columnAndColour.length; i += 2) {
            // Row 9 sits on the row 10 ground. At 100 px a pixel, column 6 puts the object at x
            // 600.
            map.setPixel(columnAndColour[i], 9, columnAndColour[i + 1]);
        }
        GameActivity.gameScreen.LoadImageLevel(map);
    }

    /** Runs frames until the player's x passes the given value. */
    protected void runTo(float x) {
        // Capped at 500 frames, so a player held back can't hang the test.
        for (int i = 0; i < 500 && GameScreen.player.getLocation().x < x; i++) {
            frame();
        }
    }

    protected Screen screen() {
        return GameView.instance.screen;
    }

    protected void frame() {
        // A fixed 1/30 s, the rate the real loop aims at, so results don't depend on wall time.
        // Drawing into display lets tests read pixels.
        GameView.instance.frame(canvas, 1 / 30f);
    }

    protected void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    protected void touch(int action, float x, float y) {
        // With the 1920x1200 mdpi display configured above, these are design-canvas coordinates.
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
        // Held 5 frames, then 6 more after release so the button's animation finishes before the
        // next step.
        frames(5);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(6);
    }

    protected ShadowMediaPlayer music() {
        return shadowOf(GameActivity.mediaPlayer);
    }

    protected ShadowMediaPlayer gameMusic() {
        return shadowOf(GameActivity.mediaPlayerGame);
    }

    /** How many arcs a title path holds after its screen has drawn a few frames. */
    protected int arcs(Path title) {
        frames(2);
        PathMeasure measure = new PathMeasure(title, false);
        // Starts at 1 because PathMeasure begins on the first contour; an empty path also reports
        // 1.
        int count = 1;
        while (measure.nextContour()) {
            count++;
        }
        return count;
    }

    protected static boolean plays(MediaPlayer player, int rawId) {
        ShadowMediaPlayer shadow = shadowOf(player);
        // Both the source and the STARTED state must match, so a stopped player with the right
        // track counts as not playing.
        return shadow.getSourceResId() == rawId && shadow.getState() == ShadowMediaPlayer.State.STARTED;
    }

    /** The sound pool that every screen shares. */
    private static ShadowSoundPool soundPool() throws Exception {
        // mSoundPool is a private static, so it is read through reflection.
        return shadowOf((SoundPool) staticField(SoundManager.class, "mSoundPool").get(null));
    }

    /** True when the shared sound pool played the raw resource. */
    protected static boolean soundPlayed(int rawId) throws Exception {
        return soundPool().wasResourcePlayed(rawId);
    }

    protected static void clearSounds() throws Exception {
        soundPool().clearPlayed();
    }

    private static Field staticField(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
