package app.util;

/** String building helpers. */
public final class HashUtils {
    private HashUtils() {}

    /** Appends the three parts to sb and returns its text. */
    public static String concat(StringBuilder sb, String first, String second, String third) {
        return sb.append(first).append(second).append(third).toString();
    }
}
