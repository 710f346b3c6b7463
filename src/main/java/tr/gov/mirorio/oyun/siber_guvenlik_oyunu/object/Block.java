/*
 * Static platform tile that draws one of three preloaded block bitmaps, chosen by its width. Its
 * collision box starts gap pixels below the drawn top edge. update does nothing.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import engine.GameObject;
import engine.Texture;
import engine.Vector2;

import java.util.LinkedList;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen.GameScreen;

public class Block extends GameObject {
    Texture texture = GameScreen.getTexture();
    public Paint paintBlock = new Paint();
    protected int width, height;
    /**
     * Static and shared by every Block, so changing it moves the collision top of all blocks at
     * once; GroundBlock overrides getBounds and does not use it.
     */
    public static int gap = 15;

    public Block(Vector2 location, Point size, ObjectID id) {
        super(location, id);
        this.width = size.x;
        this.height = size.y;

    }

    @Override
    public void update(LinkedList<GameObject> objects) {

    }

    @Override
    public void draw(Canvas canvas) {
        // Only widths 500, 300 and 200 have art; a block of any other width draws nothing but
        // still collides.
        if (width == 500) {
            canvas.drawBitmap(texture.block_large, this.location.x, this.location.y, null);
        }
        if (width == 300) {
            canvas.drawBitmap(texture.block_medium, this.location.x, this.location.y, null);
        }
        if (width == 200) {
            canvas.drawBitmap(texture.block_small, this.location.x, this.location.y, null);
        }
    }

    @Override
    public RectF getBounds() {
        // Example: a block at y = 400 with height 100 collides from y = 415 to y = 500.
        return new RectF(this.location.x, this.location.y + gap, this.location.x + width, this.location.y + height);
    }
}
