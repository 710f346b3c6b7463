package engine;

public class Vector2 {

    public float x;
    public float y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Returns the sum as a new vector, leaving this one unchanged.
     */
    public Vector2 added(Vector2 other) {
        // Anyone still holding the old vector keeps seeing its old values.
        return new Vector2(x + other.x, y + other.y);
    }
}
