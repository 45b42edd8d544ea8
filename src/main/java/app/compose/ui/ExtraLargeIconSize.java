/*
 * Largest icon size spec: 36 for the icon and 54 for its offset. Unlike the base class defaults of
 * 8 and 0, its insets are 10 on top and 6 below.
 */
package app.compose.ui;

public final class ExtraLargeIconSize extends IconSizeSpec {
    public static final ExtraLargeIconSize INSTANCE = new ExtraLargeIconSize();
    public static final float iconSize;
    public static final float iconOffset;
    public static final float strokeWidth;
    public static final float cornerRadius;

    /**
     * The top inset comes from the static strokeWidth value, so the inherited topInset field,
     * which stays 8, is bypassed.
     */
    @Override // app.compose.ui.IconSizeSpec
    public float getTopInset() {
        return ExtraLargeIconSize.strokeWidth;
    }

    @Override // app.compose.ui.IconSizeSpec
    public float getIconSize() {
        return ExtraLargeIconSize.iconSize;
    }

    @Override // app.compose.ui.IconSizeSpec
    public float getIconOffset() {
        return ExtraLargeIconSize.iconOffset;
    }

    /**
     * Likewise the bottom inset reads cornerRadius, giving 6 instead of the inherited 0.
     */
    @Override // app.compose.ui.IconSizeSpec
    public float getBottomInset() {
        return ExtraLargeIconSize.cornerRadius;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof ExtraLargeIconSize);
    }

    @Override
    public int hashCode() {
        return 1080806458;
    }

    @Override
    public String toString() {
        return "ExtraLarge";
    }

    static {
        iconSize = 36;
        iconOffset = 54;
        strokeWidth = 10;
        cornerRadius = 6;
    }

    public ExtraLargeIconSize() {
    }
}
