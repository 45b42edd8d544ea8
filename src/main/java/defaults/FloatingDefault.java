package defaults;

/**
 * A {@link NumericDefault} for the floating-point (float and double) settings.
 */
public class FloatingDefault extends NumericDefault {

    public FloatingDefault(double defaultValue, double minimum) {
        super(defaultValue, minimum);
    }
}
