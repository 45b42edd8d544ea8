/*
 * An immutable width and height of the display in dp, which DisplayUtils fills with the pixel size
 * divided by the density.
 */
package com.lanraren.android.core.appconfig;

/** The size of the display in density-independent pixels. */
public class DisplayDimensions {
    private final float width;
    private final float height;

    public DisplayDimensions(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
