package com.lanraren.buschecker.datamodel.v2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.lanraren.buscheckeruklite.R;

/**
 * The kind of a place point. Each kind has an icon (drawable "pp_<kind>", else the generic place icon) and a
 * display colour (colour named after the kind, else the theme colour).
 */
public enum PlacePointTypes {
    LatLng;

    public int getResourceIdentifier(Context context) {
        int resId = context.getResources().getIdentifier("pp_" + name().toLowerCase(), "drawable", context.getPackageName());
        return resId != 0 ? resId : R.drawable.pp_place;
    }

    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(getResourceIdentifier(context));
    }

    public Bitmap getBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), getResourceIdentifier(context));
    }

    public int getDisplayColor(Context context) {
        Resources resources = context.getResources();
        int rid = resources.getIdentifier(name(), "color", context.getPackageName());
        return resources.getColor(rid != 0 ? rid : R.color.theme_primary_color);
    }
}
