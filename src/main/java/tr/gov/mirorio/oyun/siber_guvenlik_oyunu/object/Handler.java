package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object;

import android.graphics.Canvas;

import engine.GameObject;

import java.util.LinkedList;

/**
 * Holds the level's objects, and updates and draws them in the order they were added.
 */
public class Handler {

    public LinkedList<GameObject> object = new LinkedList<GameObject>();

    /**
     * Loops by index, because the player removes objects while it updates.
     */
    public void update() {
        // size() is read on every pass. Objects added during the loop are updated in the same
        // pass. Removing an object before index i shifts the rest down, so one of them skips this
        // update.
        for (int i = 0; i < object.size(); i++) {
            object.get(i).update(object);
        }
    }

    public void draw(Canvas canvas) {
        for (int i = 0; i < object.size(); i++) {
            object.get(i).draw(canvas);
        }
    }

    public void addObject(GameObject gameObject) {
        object.add(gameObject);
    }

    public void removeObject(GameObject gameObject) {
        // GameObject uses identity equality, so only that instance is removed; an absent one
        // changes nothing.
        object.remove(gameObject);
    }
}
