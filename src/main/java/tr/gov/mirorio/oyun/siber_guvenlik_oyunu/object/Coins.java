/*
 * Animated coin pickup: each update advances a Sprite cut from the coin sheet, and draw shows the
 * current frame only while the coin is enabled. Collision is a fixed 100 by 100 box at its
 * location.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import engine.GameObject;
import engine.Sprite;
import engine.Texture;
import engine.Vector2;

import java.util.LinkedList;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen.GameScreen;

public class Coins extends GameObject {
    Texture texture = GameScreen.getTexture();
    public Paint paintCoins = new Paint();
    int width = 100;
    int height = 100;
    private Sprite coinAnimation = new Sprite(texture.coin_sheet, 1, 5, 5, false);

    public Coins(Vector2 location, ObjectID id) {
        super(location, id);
    }

    @Override
    public void update(LinkedList<GameObject> objects) {
        // update has no enabled check, so the animation keeps stepping while the coin is hidden.
        coinAnimation.runAnimation();
    }

    @Override
    public void draw(Canvas canvas) {

        if (this.enabled) {
            coinAnimation.draw(canvas, (int) this.location.x, (int) this.location.y);
        }
    }

    @Override
    public RectF getBounds() {
        // The box is returned even when the coin is disabled, so any code testing hits must check
        // isEnabled itself.
        return new RectF(this.location.x, this.location.y, this.location.x + width, this.location.y + height);
    }

}
