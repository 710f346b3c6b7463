package engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * A box that opens and then shows a text, wrapped into lines that fit inside its image.
 */
public class NotificationGame {

    public enum changeType {
        openingMiddle
    }

    private Bitmap image;
    private String text;
    /**
     * How far the box is open, in percent of its width; -1 until the first paint.
     */
    private int opened = -1;

    public NotificationGame(Bitmap image, String text) {
        this.image = image;
        this.text = text;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    /**
     * Draws the image at (x, y), opening from its middle outwards: it starts at start percent of
     * its width and grows speed percent a frame. Once open, the text is drawn centred in it,
     * padding px in from each side.
     */
    public void paint(Canvas canvas, Paint paint, float x, float y, int start, changeType type, int speed, int padding) {
        // start is read only on the first paint; later calls can't restart the opening.
        if (opened < 0) {
            opened = start;
        }
        int width = image.getWidth();
        if (opened < 100) {
            // Example: width 400 at 30 percent shows 120 px at x + 140, so the strip stays
            // centred.
            int shown = width * opened / 100;
            int left = (int) x + (width - shown) / 2;
            canvas.drawBitmap(image, null, new Rect(left, (int) y, left + shown, (int) y + image.getHeight()), null);
            // Capped at 100; the full image and text appear on the next paint. A start of 100 or
            // more shows the text at once.
            opened = Math.min(100, opened + speed);
            return;
        }
        canvas.drawBitmap(image, x, y, null);

        ArrayList<String> lines = wrap(paint, width - 2 * padding);
        float lineHeight = paint.getFontSpacing();
        // The block of lines is centred vertically. ascent() is negative, so subtracting it moves
        // the baseline down from the top of the first line.
        float baseline = y + (image.getHeight() - lineHeight * lines.size()) / 2 - paint.ascent();
        for (String line : lines) {
            canvas.drawText(line, x + (width - paint.measureText(line)) / 2, baseline, paint);
            baseline += lineHeight;
        }
    }

    private ArrayList<String> wrap(Paint paint, float maxWidth) {
        ArrayList<String> lines = new ArrayList<String>();
        String line = "";
        // An empty or blank text yields one empty word, so one empty line is drawn.
        for (String word : text.trim().split("\\s+")) {
            String longer = line.isEmpty() ? word : line + " " + word;
            // A word wider than maxWidth still gets its own line and is never split.
            if (!line.isEmpty() && paint.measureText(longer) > maxWidth) {
                lines.add(line);
                line = word;
            } else {
                line = longer;
            }
        }
        lines.add(line);
        return lines;
    }
}
