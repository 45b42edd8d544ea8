/*
 * Large icon size spec: 30 for the icon and 52 for its offset, between the default (24 and 44) and
 * extra large (36 and 54) specs, with inherited insets of 8 and 0.
 */
package app.compose.ui;

public final class LargeIconSize extends IconSizeSpec {
    public static final LargeIconSize INSTANCE = new LargeIconSize();
    public static final float iconSize;
    public static final float iconOffset;

    @Override // app.compose.ui.IconSizeSpec
    public float getIconSize() {
        return LargeIconSize.iconSize;
    }

    @Override // app.compose.ui.IconSizeSpec
    public float getIconOffset() {
        return LargeIconSize.iconOffset;
    }

    /**
     * Equality is decided by class alone, which is consistent with the fixed hash code.
     */
    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof LargeIconSize);
    }

    @Override
    public int hashCode() {
        return 929476268;
    }

    @Override
    public String toString() {
        return "Large";
    }

    static {
        iconSize = 30;
        iconOffset = 52;
    }

    public LargeIconSize() {
    }
}
