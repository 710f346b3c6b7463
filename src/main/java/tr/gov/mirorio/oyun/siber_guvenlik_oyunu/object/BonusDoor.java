/*
 * Door that can be enabled or disabled and carries a coin count given at construction. It is drawn
 * only while enabled, shifted down by an amount that depends on how low it sits. Its collision box
 * is a fixed 130 by 85 area starting 20 pixels below its location.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import engine.GameObject;
import engine.Texture;
import engine.Vector2;

import java.util.LinkedList;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen.GameScreen;

public class BonusDoor extends GameObject {
    Texture texture = GameScreen.getTexture();
    public Paint paint = new Paint();
    public int coinsNumber;
    public int width = 130;
    public int height = 85;

    public BonusDoor(Vector2 location, int number, ObjectID id) {
        super(location, id);
        this.coinsNumber = number;

    }

    @Override
    public void update(LinkedList<GameObject> objects) {
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.isEnabled()) {
            // Doors below y = 850 draw 20 pixels down and higher ones 50 pixels down: y = 900
            // draws at 920 and y = 500 at 550. getBounds always uses the 20 pixel shift.
            if (location.y > 850) {
                canvas.drawBitmap(texture.bonus_door, this.location.x, this.location.y + 20, null);
            } else {
                canvas.drawBitmap(texture.bonus_door, this.location.x, this.location.y + 50, null);
            }

        }
    }

    public int getCoinsNumber() {
        return this.coinsNumber;
    }

    @Override
    public RectF getBounds() {
        // The box ignores the enabled flag, so a disabled door still reports bounds.
        return new RectF(this.location.x, this.location.y + 20, this.location.x + width, this.location.y + height);
    }

}
