/*
 * Smallest icon size spec: 20 for the icon and 40 for its offset, with the inherited insets of 8
 * on top and 0 below.
 */
package app.compose.ui;

public final class SmallIconSize extends IconSizeSpec {
    public static final SmallIconSize INSTANCE = new SmallIconSize();
    public static final float iconSize;
    public static final float iconOffset;

    @Override // app.compose.ui.IconSizeSpec
    public float getIconSize() {
        return SmallIconSize.iconSize;
    }

    @Override // app.compose.ui.IconSizeSpec
    public float getIconOffset() {
        return SmallIconSize.iconOffset;
    }

    /**
     * Any two instances compare equal and share the fixed hash code, so a value can be checked
     * against INSTANCE with equals.
     */
    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof SmallIconSize);
    }

    @Override
    public int hashCode() {
        return 936282232;
    }

    @Override
    public String toString() {
        return "Small";
    }

    static {
        iconSize = 20;
        iconOffset = 40;
    }

    public SmallIconSize() {
    }
}
