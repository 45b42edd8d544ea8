package app.compose.ui;

/**
 * Size values for an icon style. Subclasses supply the icon size and offset;
 * the insets default to 8 (top) and 0 (bottom).
 */
public abstract class IconSizeSpec {

    public final float topInset;
    public final float bottomInset;

    public float getTopInset() {
        return this.topInset;
    }

    public float getBottomInset() {
        return this.bottomInset;
    }

    public abstract float getIconSize();

    public abstract float getIconOffset();

    /**
     * The inset fields are fixed here. ExtraLargeIconSize overrides the getters instead, so read
     * insets through the getters, not the fields.
     */
    public IconSizeSpec() {
        this.topInset = 8.0f;
        this.bottomInset = 0.0f;
    }
}
