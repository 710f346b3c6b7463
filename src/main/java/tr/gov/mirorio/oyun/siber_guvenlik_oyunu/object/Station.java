/*
 * Question station drawn with its number; the player's collision pass switches the game to the
 * question state when it touches an enabled one, then disables it.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import engine.GameObject;
import engine.Texture;
import engine.Vector2;

import java.util.LinkedList;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.screen.GameScreen;

/**
 * Soru sorulan istasyon sınıfı
 */
public class Station extends GameObject {

    Paint paintStation = new Paint();
    int width = 100;
    int height = 180;
    Texture texture = GameScreen.getTexture();

    private int stationId;

    public Station(Vector2 p_location, int p_stationId, ObjectID p_id) {
        super(p_location, p_id);

        stationId = p_stationId;
        // Every station is pinned to y = 840 whatever location it was given.
        location.y = 840;
    }

    @Override
    public void update(LinkedList<GameObject> p_object) {

    }

    @Override
    public void draw(Canvas canvas) {
        if (enabled) {
            canvas.drawBitmap(texture.question_station, location.x, location.y, null);
            paintStation.setColor(Color.GRAY);
            paintStation.setTextSize(40);
            canvas.drawText("" + stationId, location.x + 27, location.y + 70, paintStation);
        }
    }

    @Override
    public RectF getBounds() {
        // The hit area reaches three heights (540 pixels) above the top and one height below, e.g.
        // y 300 to 1020 at y = 840, so a jump cannot clear it.
        return new RectF(location.x, location.y - (height * 3), location.x + width, location.y + height);
    }
}
