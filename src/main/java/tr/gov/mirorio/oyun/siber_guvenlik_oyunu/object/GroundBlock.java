/*
 * Invisible ground block that draws a rectangle outline in a transparent colour. It collides over
 * its full rectangle, with no gap offset, unlike Block. update defers to Block's empty update.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import engine.GameObject;
import engine.Vector2;

import java.util.LinkedList;

public class GroundBlock extends Block {
    public GroundBlock(Vector2 location, Point size, ObjectID id) {
        super(location, size, id);
        this.width = size.x;
        this.height = size.y;
    }

    @Override
    public void update(LinkedList<GameObject> objects) {
        super.update(objects);
    }

    @Override
    public void draw(Canvas canvas) {
        // The paint is set up on every draw; with a transparent colour the 5 pixel stroke leaves
        // nothing visible.
        paintBlock.setColor(Color.TRANSPARENT);
        paintBlock.setAntiAlias(true);
        paintBlock.setStrokeWidth(5);
        paintBlock.setStyle(Paint.Style.STROKE);

        canvas.drawRect(this.location.x, this.location.y,
                this.location.x + width, this.location.y + height, paintBlock);
    }

    @Override
    public RectF getBounds() {
        // The top edge is location.y itself, not shifted by Block.gap, so the whole drawn area is
        // solid.
        return new RectF(this.location.x, this.location.y,
                this.location.x + width, this.location.y + height);

    }

}
