/*
 * Scenery object that draws a given bitmap at its location every frame. update does nothing, and
 * it has no collision box.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import engine.GameObject;
import engine.Texture;
import engine.Vector2;

import java.util.LinkedList;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen.GameScreen;

public class NatureObject extends GameObject {
    Bitmap image;
    Texture texture = GameScreen.getTexture();

    public NatureObject(Vector2 location, Bitmap image, ObjectID id) {
        super(location, id);
        this.image = image;
    }

    @Override
    public void update(LinkedList<GameObject> objects) {

    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(image,this.location.x,this.location.y,null);
    }

    @Override
    public RectF getBounds() {
        // Returns null, so any code that intersects object bounds has to skip scenery objects.
        return null;
    }
}
