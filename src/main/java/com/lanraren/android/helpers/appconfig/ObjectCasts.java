package com.lanraren.android.helpers.appconfig;

/** Checked casts that answer null instead of throwing. */
public class ObjectCasts {
    /** The object as the type, or null when it is null or not of that type. */
    public static <T> T cast(Object object, Class<T> type) {
        return type.isInstance(object) ? type.cast(object) : null;
    }
}
