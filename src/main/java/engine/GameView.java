/*
 * Hosts the active Screen and runs a loop on a background thread while the surface exists. Each
 * pass locks the canvas, updates the current screen, draws it at the design-canvas scale and then
 * waits out the remainder of a 30 fps frame. Touch events arrive on the UI thread; they are mapped
 * into design coordinates and sent to the same screen. frame and onTouchEvent both lock this view,
 * so the two threads never run in a screen at the same time. Screen.setScreen switches screens by
 * writing to the static instance field.
 */
package engine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.GameActivity;

/**
 * Runs the game loop on its own thread while its surface exists. Every screen draws on a
 * 1920x1200 design canvas, which is scaled to the display; touches are mapped back to it.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private static final float WIDTH = 1920f;
    private static final float HEIGHT = 1200f;
    /**
     * Integer division gives 33 ms per frame, so the loop runs at slightly more than 30 frames a
     * second.
     */
    private static final long FRAME_TIME = 1000 / 30;

    /**
     * Set by the constructor, so the last view built is the one Screen.setScreen and the tests
     * control.
     */
    public static GameView instance;
    public Screen screen;

    private Thread thread;
    /**
     * Written by the surface callbacks on the UI thread and read by the loop thread, so it must be
     * visible across threads.
     */
    private volatile boolean running;

    public GameView(Context context, Screen first) {
        super(context);
        instance = this;
        screen = first;
        getHolder().addCallback(this);
        setFocusable(true);
    }

    /**
     * One frame: the current screen is updated, then the screen that is current after the update
     * draws on the canvas.
     */
    public synchronized void frame(Canvas canvas, float deltaTime) {
        screen.update(deltaTime);
        canvas.save();
        // A 960x600 display, for example, gives a scale of 0.5 on each axis, so the 1920x1200
        // design canvas fits it exactly.
        canvas.scale(GameActivity.screenWidth / WIDTH, GameActivity.screenHeight / HEIGHT);
        screen.draw(canvas);
        canvas.restore();
    }

    @Override
    public void run() {
        // Each frame's deltaTime is the time since the previous frame began; the first frame gets
        // nearly zero.
        long last = System.currentTimeMillis();
        while (running) {
            long now = System.currentTimeMillis();
            Canvas canvas = getHolder().lockCanvas();
            if (canvas != null) {
                try {
                    frame(canvas, (now - last) / 1000f);
                } finally {
                    // Posting in finally releases the canvas even if a screen throws, so the next
                    // lockCanvas call can succeed.
                    getHolder().unlockCanvasAndPost(canvas);
                }
            }
            last = now;
            // A frame that takes 10 ms sleeps 23 ms; one longer than 33 ms runs the next frame at
            // once.
            long wait = FRAME_TIME - (System.currentTimeMillis() - now);
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    // An interrupt ends the loop without clearing running.
                    return;
                }
            }
        }
    }

    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        // This is the inverse of the draw scale: on a 960-wide display a touch at x 480 becomes x
        // 960.
        float x = event.getX() * WIDTH / GameActivity.screenWidth;
        float y = event.getY() * HEIGHT / GameActivity.screenHeight;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                screen.touch_start(x, y, event);
                break;
            case MotionEvent.ACTION_MOVE:
                screen.touch_move(x, y, event);
                break;
            case MotionEvent.ACTION_UP:
                screen.touch_up(x, y, event);
                break;
        }
        // Returns true for every action, including the ones the switch ignores, so the view keeps
        // receiving the rest of the gesture.
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
        try {
            // Waits for the loop to finish its current frame, so no canvas is locked after the
            // surface is gone.
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
