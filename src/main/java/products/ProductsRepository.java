package products;

/**
 * Product settings parent of the app settings provider (app.settings.AppSettingsProvider); the
 * client config source implements it.
 */
public interface ProductsRepository {
}
