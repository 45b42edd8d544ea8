/*
 * Exposes one shared Defaults instance, created when this class is initialized.
 */
package defaults;

public abstract class DefaultsHolder {

    public static final Defaults Companion = new Defaults();
}
