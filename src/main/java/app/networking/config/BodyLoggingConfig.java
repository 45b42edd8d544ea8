/*
 * Logging setting for OkHttp's BODY level, with one shared static instance.
 */
package app.networking.config;

import okhttp3.logging.HttpLoggingInterceptor;

public final class BodyLoggingConfig extends LoggingConfig {

    public static final BodyLoggingConfig body = new BodyLoggingConfig(HttpLoggingInterceptor.Level.BODY);

    public BodyLoggingConfig(HttpLoggingInterceptor.Level level) {
        super(level);
    }

    /**
     * Any two BodyLoggingConfig objects compare equal whatever level each was built with, and
     * hashCode returns a constant, so equal objects always share a hash.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BodyLoggingConfig)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -573997009;
    }

    @Override
    public final String toString() {
        return "Body";
    }
}
