/*
 * Base state for every level object. Handler keeps them in one list and, each frame, calls update
 * on each one with that same list, so an object can inspect or change the others. It then calls
 * draw on each one in list order. Position and velocity are held as mutable Vector2 instances. The
 * enabled, jumping and falling flags are protected so that subclasses can set them directly.
 */
package engine;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.LinkedList;

import tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object.ObjectID;

/**
 * Base of everything in the level. A new object starts falling, so it drops until something
 * holds it up.
 */
public abstract class GameObject {

    protected Vector2 location;
    /**
     * Starts at rest, so an object moves only once a subclass or a setVelocity call gives it
     * speed.
     */
    protected Vector2 velocity = new Vector2(0, 0);
    protected ObjectID id;
    protected boolean enabled = true;
    protected boolean jumping = false;
    protected boolean falling = true;

    public GameObject(Vector2 location, ObjectID id) {
        this.location = location;
        this.id = id;
    }

    /**
     * The list passed in is the handler's live list, so objects added or removed here take effect
     * within the same frame.
     */
    public abstract void update(LinkedList<GameObject> objects);

    public abstract void draw(Canvas canvas);

    public abstract RectF getBounds();

    public ObjectID getId() {
        return id;
    }

    /**
     * Returns the live vector, not a copy, so a caller that changes its x or y moves the object.
     */
    public Vector2 getLocation() {
        return location;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isJumping() {
        return jumping;
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    /**
     * There is no setter; subclasses clear the protected field themselves once something holds the
     * object up.
     */
    public boolean isFalling() {
        return falling;
    }

    /**
     * Stores the given instance as it is, so the caller must not reuse that vector for another
     * object.
     */
    public void setVelocity(Vector2 velocity) {
        this.velocity = velocity;
    }
}
