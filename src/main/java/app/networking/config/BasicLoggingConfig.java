/*
 * Logging setting for OkHttp's BASIC level, with one shared static instance.
 */
package app.networking.config;

import okhttp3.logging.HttpLoggingInterceptor;

public final class BasicLoggingConfig extends LoggingConfig {

    public static final BasicLoggingConfig basic = new BasicLoggingConfig(HttpLoggingInterceptor.Level.BASIC);

    public BasicLoggingConfig(HttpLoggingInterceptor.Level level) {
        super(level);
    }

    /**
     * Any two BasicLoggingConfig objects compare equal whatever level each was built with, and
     * hashCode returns a constant, so equal objects always share a hash.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BasicLoggingConfig)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -614441151;
    }

    @Override
    public final String toString() {
        return "Basic";
    }
}
