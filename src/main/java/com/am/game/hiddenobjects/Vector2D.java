package com.am.game.hiddenobjects;

/**
 * A 2D vector. Its operations change it in place and return it, so that calls chain.
 */
public class Vector2D {
    public double x;
    public double y;

    public Vector2D set(double x, double y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2D set(Vector2D v) {
        return set(v.x, v.y);
    }

    public Vector2D add(Vector2D v) {
        x += v.x;
        y += v.y;
        return this;
    }

    public Vector2D mul(double factor) {
        x *= factor;
        y *= factor;
        return this;
    }
}
