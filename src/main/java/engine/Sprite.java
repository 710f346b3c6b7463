package engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * An animation cut from a sheet of rows x cols equal frames, read row by row.
 */
public class Sprite {

    private Bitmap[] frames;
    private int speed;
    private boolean loop;
    private int frame = 0;
    private int step = 1;
    private int counter = 0;

    /**
     * speed is the number of runAnimation calls each frame is shown for. With loop the frames run
     * first to last and start again; without it they run back and forth.
     */
    public Sprite(Bitmap sheet, int rows, int cols, int speed, boolean loop) {
        this.speed = speed;
        this.loop = loop;
        // Integer division drops leftover pixels: a sheet 1000 px wide with 3 cols has frames 333
        // px wide, and its last pixel is unused.
        int width = sheet.getWidth() / cols;
        int height = sheet.getHeight() / rows;
        frames = new Bitmap[rows * cols];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                frames[r * cols + c] = Bitmap.createBitmap(sheet, c * width, r * height, width, height);
            }
        }
    }

    public void runAnimation() {
        counter++;
        // A speed of 1 or less advances on every call.
        if (counter < speed) {
            return;
        }
        counter = 0;
        if (loop) {
            frame = (frame + 1) % frames.length;
        } else if (frames.length > 1) {
            // The step turns before moving, so 4 frames play 0,1,2,3,2,1,0,1 and each end frame is
            // shown once per pass.
            if (frame + step < 0 || frame + step >= frames.length) {
                step = -step;
            }
            frame += step;
        }
    }

    public void draw(Canvas canvas, int x, int y) {
        canvas.drawBitmap(frames[frame], x, y, null);
    }
}
