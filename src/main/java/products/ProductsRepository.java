package products;

/**
 * Product settings parent of the app settings provider (app.settings.AppSettingsProvider); the
 * client config source implements it.
 */
public interface ProductsRepository {
    /** The clock the product lists are stamped with. */
    default java.time.Clock getClock() {
        return java.time.Clock.systemDefaultZone();
    }
}
