/*
 * Collectable puzzle piece that pulses between two scaled copies of its bitmap while enabled; its
 * pieceId is the slot the player marks in piecesId on pickup.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import engine.GameObject;
import engine.Vector2;

import java.util.LinkedList;

/**
 * Puzzle parçası sınıfı
 */
public class PuzzlePiece extends GameObject {

    int width = 100;
    int height = 100;

    int count = 0;
    int pieceId;
    Bitmap image;
    Bitmap largeImage;

    public PuzzlePiece(Vector2 p_location, Bitmap bmp, ObjectID p_id, int pieceId) {
        super(p_location, p_id);

        image = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        largeImage = Bitmap.createScaledBitmap(bmp, 175, 175, true);
        this.pieceId = pieceId;

    }

    @Override
    public void update(LinkedList<GameObject> p_object) {

    }

    @Override
    public void draw(Canvas canvas) {
        // Cycle of draws: counts 1 to 19 show the 150-pixel image, 20 to 39 the 175-pixel one
        // shifted up-left by 12 to stay about centred, and 40 draws nothing and resets to 0.
        count++;

        if (enabled) {
            if (count >= 0 && count < 20)
                canvas.drawBitmap(image, location.x, location.y, null);
            else if (count >= 20 && count < 40)
                canvas.drawBitmap(largeImage, location.x - 12, location.y - 12, null);
            else
                count = 0;
        }

    }

    @Override
    public RectF getBounds() {
        return new RectF(location.x, location.y, location.x + width, location.y + height);
    }
}
