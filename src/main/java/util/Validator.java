package util;

import com.google.android.gms.common.internal.Preconditions;

/** Argument checks, as Play services' Preconditions make them. */
public final class Validator {
    private Validator() {}

    public static String checkNotEmpty(String value) {
        return Preconditions.checkNotEmpty(value);
    }

    public static void checkArgument(boolean condition) {
        Preconditions.checkArgument(condition);
    }
}
