package api;

/**
 * API client settings parent of the app settings provider (app.settings.AppSettingsProvider); the
 * client config source implements it, and the session sources read their timeouts from it.
 */
public interface ApiClient {
}
