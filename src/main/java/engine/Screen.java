package engine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.HashMap;

/**
 * Base of every screen. A new screen registers itself under its class's simple name, so
 * setScreen("MenuScreen") finds it; building a screen again replaces the old entry.
 */
public abstract class Screen {

    /**
     * Holds the activity of the most recently built screen; getImage reads resources through it.
     */
    public static Activity activity;
    public static HashMap<String, Screen> screens = new HashMap<String, Screen>();
    private static SoundManager soundManager;

    public Screen(Activity activity) {
        Screen.activity = activity;
        // Only the first screen builds the SoundManager; screens built for a later activity reuse
        // it.
        if (soundManager == null) {
            soundManager = new SoundManager(activity);
        }
        // Registered before the subclass constructor runs. Two screen classes with the same simple
        // name would replace each other.
        screens.put(getClass().getSimpleName(), this);
    }

    /**
     * Makes the registered screen the one the game view updates, draws and hands touches to.
     */
    public void setScreen(String name) {
        // An unregistered name makes the current screen null.
        GameView.instance.screen = screens.get(name);
    }

    public static Bitmap getImage(int drawableId) {
        return BitmapFactory.decodeResource(activity.getResources(), drawableId);
    }

    public static int loadSound(int rawId) {
        return soundManager.loadSound(rawId);
    }

    /**
     * Plays a sound loaded by loadSound at the given volume and normal speed. x is not used.
     */
    public static void playSound(int soundId, int x, float volume) {
        soundManager.playSound(soundId, volume, 1f);
    }

    public abstract void draw(Canvas canvas);

    public abstract void update(float deltaTime);

    public abstract void touch_start(float x, float y, MotionEvent event);

    public abstract void touch_up(float x, float y, MotionEvent event);

    public abstract void touch_move(float x, float y, MotionEvent event);

    public abstract void onBackPressed();

    public abstract void onPause();

    public abstract void onResume();
}
