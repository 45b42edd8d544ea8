package location;

/**
 * Settings entry point of one feature; the app settings provider (app.settings.AppSettingsProvider)
 * extends it.
 */
public interface LocationEntryPoint {
}
