/*
 * Default icon size spec: 24 for the icon and 44 for its offset, with the inherited insets of 8 on
 * top and 0 below.
 */
package app.compose.ui;

public final class DefaultIconSize extends IconSizeSpec {
    public static final DefaultIconSize DEFAULT = new DefaultIconSize();
    public static final float iconOffset;
    public static final float iconSize;

    @Override // app.compose.ui.IconSizeSpec
    public float getIconOffset() {
        return DefaultIconSize.iconOffset;
    }

    @Override // app.compose.ui.IconSizeSpec
    public float getIconSize() {
        return DefaultIconSize.iconSize;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof DefaultIconSize);
    }

    @Override
    public int hashCode() {
        return 1466675570;
    }

    @Override
    public String toString() {
        return "Default";
    }

    static {
        iconSize = 24;
        iconOffset = 44;
    }

    public DefaultIconSize() {
    }
}
