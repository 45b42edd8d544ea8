/*
 * Base for logging settings that stores the OkHttp logging level fixed at construction.
 */
package app.networking.config;

import okhttp3.logging.HttpLoggingInterceptor;

public abstract class LoggingConfig {

    public final HttpLoggingInterceptor.Level level;

    public LoggingConfig(HttpLoggingInterceptor.Level paramLevel) {
        level = paramLevel;
    }
}
