/*
 * Reads values from styled attribute arrays and gives access to the global Koin container. The
 * colour and drawable lookups share one pattern: when the index holds a non-zero resource id,
 * ColorResolver.resolveColor or LiveDataUtils.loadDrawable is tried first. The array's own getter
 * is used when that returns null, when the id is 0 or when the index has no value.
 */
package app.alerts.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import app.util2.LiveDataUtils;
import colors.ColorResolver;
import androidx.appcompat.widget.TintTypedArray;
import providers.ResourceProvider;

public abstract class ResourceAttributes {
    public static ResourceProvider instance;

    public static org.koin.core.Koin getKoin() {
        // Throws IllegalStateException when GlobalContext holds no Koin instance, so callers must
        // start Koin before using this.
        org.koin.core.Koin koin = org.koin.core.context.GlobalContext.INSTANCE.getOrNull();
        if (koin != null) {
            return koin;
        }
        throw new IllegalStateException("KoinApplication has not been started");
    }

    /**
     * Same lookup as getColorStateList, applied to the TypedArray attributes wraps.
     */
    public static ColorStateList resolveColorStateList(Context context, TintTypedArray attributes, int index) {
        TypedArray a = attributes.getWrappedTypeArray();
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateListResolveColor = ColorResolver.resolveColor(resourceId, context);
                if (colorStateListResolveColor != null) {
                    return colorStateListResolveColor;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    public static Drawable getDrawable(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            // getResourceId returns the default 0 when the attribute is not a resource reference,
            // and then the helper is skipped and the array decodes the value itself.
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable drawable = LiveDataUtils.loadDrawable(resourceId, context);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return a.getDrawable(index);
    }

    public static ColorStateList getColorStateList(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateListResolveColor = ColorResolver.resolveColor(resourceId, context);
                if (colorStateListResolveColor != null) {
                    return colorStateListResolveColor;
                }
            }
        }
        return a.getColorStateList(index);
    }

    public static int getDimensionPixelSize(Context context, TypedArray a, int index, int defaultValue) {
        TypedValue typedValue = new TypedValue();
        // A value of type 2 is a theme attribute reference, resolved against the current theme.
        if (!a.getValue(index, typedValue) || typedValue.type != 2) {
            // An index with no value, or any type other than an attribute reference, goes straight
            // to the array, which returns defaultValue when nothing is set.
            return a.getDimensionPixelSize(index, defaultValue);
        }
        TypedArray themeAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
        int dimensionPixelSize = themeAttributes.getDimensionPixelSize(0, defaultValue);
        // The TypedArray from obtainStyledAttributes is recycled once its value has been copied
        // out, and the copy is what gets returned.
        themeAttributes.recycle();
        return dimensionPixelSize;
    }

    public static boolean isLargeFontScale(Context context) {
        Resources resources = context.getResources();
        // The boundary is inclusive: a font scale of 1.3 counts as large, 1.15 does not.
        return resources.getConfiguration().fontScale >= 1.3f;
    }
}
