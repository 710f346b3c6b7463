package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object;

import engine.GameObject;

/**
 * Offset the level is drawn at, so that the view's right edge stands 1320 px ahead of the player.
 */
public class Camera {

    private float x, y;

    public Camera(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void update(GameObject player) {
        // Example: player x 1000 gives -400, so the player is drawn at 600. y is never changed
        // here.
        x = 1920 - 1320 - player.getLocation().x;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
