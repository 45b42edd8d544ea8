package app.networking.config;

import okhttp3.Interceptor;

/**
 * Adds no members to Interceptor.
 */
public interface ApiServiceConfig extends Interceptor {
}
