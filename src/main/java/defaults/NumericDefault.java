package defaults;

import converters.ValueConverter;

/**
 * The converter of a number setting that has a default: the number read from a source is taken
 * as it is, unless it falls below {@link #minimum}, when {@link #defaultValue} stands in for it.
 */
public class NumericDefault implements ValueConverter<Object, Object> {

    public final Number defaultValue;

    public final Number minimum;

    public NumericDefault(Number defaultValue, Number minimum) {
        this.defaultValue = defaultValue;
        this.minimum = minimum;
    }

    @Override
    public Object decode(Object value) {
        return value;
    }

    @Override
    public Object convert(Object value) {
        if (value instanceof Number && ((Number) value).doubleValue() < minimum.doubleValue()) {
            return defaultValue;
        }
        return value;
    }
}
