package api;

/**
 * API client settings parent of the app settings provider (app.settings.AppSettingsProvider); the
 * client config source implements it, and the session sources read their timeouts from it. The API modules
 * (app.di.definitions.ModuleLambda) read their base URLs from it as an AppComponent.
 */
public interface ApiClient extends appcomponent.AppComponent {
}
