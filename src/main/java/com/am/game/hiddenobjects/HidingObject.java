package com.am.game.hiddenobjects;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Sprite that can be dragged, pushes away any object it overlaps, and steps toward a target while
 * flying. Instances only interact if they are in AllObjects.
 */
public class HidingObject extends Sprite {
    // Here this will be the start X of drag
    int startX;
    // The start Y of drag
    int startY;
    // The delta
    float dx,
            // The delta
            dy;
    // Destination coord vector
    Vector2D destination = new Vector2D();
    // Speed of the object movement
    Vector2D speed = new Vector2D();
    // Current pos vector based on the sprite X and Y, also used for some temporary calculations
    Vector2D posVec = new Vector2D();
    boolean checking = false;
    private boolean moving;
    private boolean flying;
    // Random number generator.
    private Random randomizer = new Random();

    /**
     * Shared by every instance; checkCollides casts each element to HidingObject, so nothing else
     * may be added here.
     */
    public static Vector AllObjects = new Vector();

    public HidingObject(Image image, int width, int height) {
        super(image, width, height);
    }

    /**
     * Return's the vector representing current Sprite position
     *
     * @return
     */
    public Vector2D getPositionVector() {
        // posVec is overwritten with the sprite position on every call, so a caller that keeps the
        // result sees it change on the next call.
        return posVec.set(this.getX(), this.getY());
    }

    /**
     * Detect the collission.
     *
     * @param x
     * @param y
     * @return true if pointer belongs to the object
     */
    private boolean containsPoint(int x, int y) {
        int rx = x - this.getX();
        int ry = y - this.getY();

        if (rx < 0 || ry < 0 || rx >= this.getWidth() || ry >= this.getHeight()) {
            return false;
        }

        return true;
    }

    /**
     * The sprite's top-left corner jumps to the pointer (startX/startY are not used as an offset),
     * then overlapping objects are pushed.
     */
    public void pointerDragged(int x, int y) {
        this.setPosition(x, y);
        checkCollides();
    }

    /**
     * Advances one step per call and does nothing unless a flight was set and not yet stopped.
     */
    public void fly(Graphics g) {
        if (!flying) {
            return;
        }

        int clipX = g.getClipX(),
                clipY = g.getClipY(),
                clipW = g.getClipWidth(),
                clipH = g.getClipHeight();

        // Right and bottom limits are the clip size minus 45, e.g. 195 for a 240-wide clip;
        // clipX/clipY are not added.
        clipW -= 45;
        clipH -= 45;

        // destination holds the coordinates set for the flight; speed is truncated to whole
        // pixels, so a speed of 0.5 gives no movement.
        int   destX = (int) destination.x,
                destY = (int) destination.y,
                vx = (int) speed.x,
                vy = (int) speed.y;

        boolean istrueRnd;
        // At the left limit, aim 5 px right and 2 px up or down at random, with unit speed stored
        // so later calls keep the new direction.
        if (getX() <= clipX) {
            istrueRnd = randomizer.nextDouble() < 0.5;

            destX =  getX()  + 5;
            destY =  getY()  + 2 * (istrueRnd ? 1 : -1);

            // Direction changing
            if ( getX() < destX) {
                vx = 1;
                speed.x = 1;
            } else {
                vx = -1;
                speed.x = -1;
            }
            if ( getY() < destY) {
                vy = 1;
                speed.y = 1;
            } else {
                vy = -1;
                speed.y = -1;
            }

        }

        if ( getX() >= clipW) {
            istrueRnd = randomizer.nextDouble() < 0.5;
            destY =  getY()  + 5 * (istrueRnd ? 1 : -1);

            destX =  getX()  - 2;

            // Direction changing
            if ( getX() < destX) {
                vx = 1;
                speed.x = 1;
            } else {
                vx = -1;
                speed.x = -1;
            }
            if ( getY() < destY) {
                vy = 1;
                speed.y = 1;
            } else {
                vy = -1;
                speed.y = -1;
            }

            // Touching the right, top or bottom limit also clears moving; the left-limit branch
            // does not.
            setMoving(false);
        }

        if ( getY() <= clipY) {
            istrueRnd = randomizer.nextDouble() < 0.5;
            destX =  getX()  + 2 * (istrueRnd ? 1 : -1);
            destY =  getY()  + 5;

            // Direction changing
            if ( getX() < destX) {
                vx = 1;
                speed.x = 1;
            } else {
                vx = -1;
                speed.x = -1;
            }
            if ( getY() < destY) {
                vy = 1;
                speed.y = 1;
            } else {
                vy = -1;
                speed.y = -1;
            }
            setMoving(false);
        }

        if ( getY() >= clipH) {
            istrueRnd = randomizer.nextDouble() < 0.5;
            destX =  getX()  + 5 * (istrueRnd ? 1 : -1);
            destY =  getY()  - 2;

            // Direction changing
            if ( getX() < destX) {
                vx = 1;
                speed.x = 1;
            } else {
                vx = -1;
                speed.x = -1;
            }
            if ( getY() < destY) {
                vy = 1;
                speed.y = 1;
            } else {
                vy = -1;
                speed.y = -1;
            }
            setMoving(false);
        }

        // Stop flying once the destination is reached
        if ( getX() == destX && getY() == destY) {
            flying = false;
        }

        // If near to destination, then adjust to the destination right into it
        if (Math.abs(getX() - destX) < Math.abs(vx)) destX = getX();
        if (Math.abs(getY() - destY) < Math.abs(vy)) destY = getY();

        // Move only there where it differs from the current coordinates
        if (destY != getY()) {
            move(0, vy);
        }

        if (destX != getX()) {
            move(vx, 0);
        }
    }

    /**
     * Define some coordinates to fly to
     *
     * @param destX
     * @param destY
     * @param speedX
     * @param speedY
     */
    public void setFlyCoords(int destX, int destY, int speedX, int speedY) {
        destination.set(destX, destY);
        speed.set(speedX, speedY);

        flying = true;
    }

    /**
     * Define some coordinates to fly to
     *
     * @param dst
     * @param spd
     */
    public void setFlyCoords(Vector2D dst, Vector2D spd) {
        // Actually we doesnt work on final destination but aim at it
        // applying the step offset
        destination.set(dst);
        speed.set(spd);
        flying = true;
    }

    /**
     * Returns true only when the press lands on the sprite; a hit cancels any flight and starts a
     * drag.
     */
    public boolean pointerPressed(int x, int y) {
        boolean b = containsPoint(x, y);

        if (!b) {
            return false;
        }

        if (flying) {
            flying = false;
        }

        startX = x;
        startY = y;

        setMoving(true);

        return true;
    }


    /**
     * A release outside the sprite returns false and leaves moving set.
     */
    public boolean pointerReleased(int x, int y) {
        boolean b = containsPoint(x, y);

        if (!b) {
            return false;
        }

        startX = x;
        startY = y;

        setMoving(false);

        return true;
    }


    /**
     * Method checks collision of this object with each of the other objects (pixel-level)
     * if the collision is occured, then the colliding object is sent flying away from this one
     */
    public void checkCollides() {
        int len = AllObjects.size();

        for (int i = 0; i < len; i++) {
            HidingObject obj = (HidingObject) AllObjects.elementAt(i);
            if (!this.equals(obj)) {
                if (collidesWith(obj, true)) {

                    int dx = obj.getX() - getX();
                    int dy = obj.getY() - getY();

                    if (dx < 0) {
                        dx = -1;
                    } else if (dx > 0) {
                        dx = 1;
                    }

                    if (dy < 0) {
                        dy = -1;
                    } else if (dy > 0) {
                        dy = 1;
                    }

                    // How much to rebound (the condition determines how much is the bounce aggressive)
                    Vector2D way = getPositionVector().add(obj.getPositionVector()).mul(0.2);

                    // This object's own speed field is reused here to carry the direction handed
                    // to obj.
                    speed.set(dx, dy);
                    obj.setFlyCoords(way, speed);
                }
            }
        }
    }

    public boolean isMoving() {
        return moving;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }
}
