package com.lanraren.buschecker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** Icons drawn into bitmaps, for views (such as a widget's) that take bitmaps. */
public class IconUtils {

    /** The drawable at its own size with the given alpha (0-255), e.g. 76 for a faded, disabled look. */
    public static Bitmap loadIcon(Context context, int resId, int alpha) {
        Drawable drawable = context.getResources().getDrawable(resId, context.getTheme()).mutate();
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
        return bitmap;
    }
}
