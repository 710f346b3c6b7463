package engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;

/**
 * One puzzle piece: an image drawn size x size at its location, turned by a quarter for each step
 * of its type.
 */
public class Cell {

    /**
     * The ordinal is the number of quarter turns, so the order of these constants sets the angle
     * each one draws at.
     */
    public enum PuzzleType {
        rotated0, rotated90, rotated180, rotated270
    }

    public int id;
    private Bitmap image;
    public PuzzleType type;
    public int size;
    public boolean enable;
    public boolean correct;
    /**
     * The cell the piece was last dropped on, -1 when none.
     */
    public int hedefId = -1;
    private Point location = new Point();
    private Matrix matrix = new Matrix();

    public Cell(int id, Bitmap image, PuzzleType type) {
        this.id = id;
        this.image = image;
        this.type = type;
        // Starts at the image width; the scale in draw uses width and height separately, so a
        // non-square image is stretched to a square.
        this.size = image.getWidth();
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setLocation(Point location) {
        this.location = location;
    }

    public Point getLocation() {
        return location;
    }

    /**
     * Turns to the next quarter, back to rotated0 after rotated270.
     */
    public void rotate() {
        PuzzleType[] types = PuzzleType.values();
        // Example: rotated270 has ordinal 3, and (3 + 1) % 4 = 0 gives rotated0.
        type = types[(type.ordinal() + 1) % types.length];
    }

    public void draw(Canvas canvas) {
        matrix.reset();
        // The order matters: scale to size x size, turn about that square's centre, then move.
        // Turning after the move would spin the piece around the wrong point.
        matrix.postScale(size / (float) image.getWidth(), size / (float) image.getHeight());
        matrix.postRotate(90 * type.ordinal(), size / 2f, size / 2f);
        matrix.postTranslate(location.x, location.y);
        canvas.drawBitmap(image, matrix, null);
    }
}
