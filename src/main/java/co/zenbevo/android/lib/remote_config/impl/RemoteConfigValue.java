/*
 * Defines remote config entries as ConfigValue instances. Each constructor passes super a key, an
 * optional default, a reader chosen for the value's type and an optional transform. Two
 * constructors fix the key and reader. The others take the key and use a fixed reader, or choose
 * the reader from a kind code through numberReader or textReader.
 */
package co.zenbevo.android.lib.remote_config.impl;

import defaults.FloatingDefault;
import defaults.NumericDefault;

import converters.ValueConverter;
import kotlin.jvm.functions.Function1;

import transforms.HistoryLengthTransform;
import transforms.SessionCountTransform;

public final class RemoteConfigValue<T> extends ConfigValue<T> {

    public RemoteConfigValue(HistoryLengthTransform transform) {
        // The key is fixed, the reader reads an int and there is no default; the transform is
        // passed through as a raw Function1.
        super("place_search_history_length", null, ConfigValueIntValue1.Companion.getInstance(), (Function1) transform);
    }

    public RemoteConfigValue(SessionCountTransform transform) {
        // This constructor is the same as the one above, but with a long reader and its own fixed
        // key.
        super("travel_panel_onboarding_min_session_count", null, ConfigValueLongValue1.Companion.getInstance(), (Function1) transform);
    }

    public RemoteConfigValue(String key) {
        // A string value with no default and no transform.
        super(key, null, ConfigValueStringValue1.Companion.getInstance(), null);
    }

    public RemoteConfigValue(String key, FloatingDefault defaultValue) {
        super(key, (ValueConverter) defaultValue, ConfigValueDoubleValue1.Companion.getInstance(), null);
    }

    // kind 3 reads an int, kind 4 a long, any other kind a double
    public RemoteConfigValue(String key, NumericDefault defaultValue, Function1<? super String, ? extends T> transform, int kind) {
        // For example, kind 3 gives the int reader, 4 the long reader, and 7 falls to the double
        // reader.
        super(key, (ValueConverter) defaultValue, numberReader(kind), transform);
    }

    public RemoteConfigValue(String key, FloatingDefault defaultValue, Function1<? super String, ? extends T> transform) {
        // The float reader is fixed here, while the double reader is used by the FloatingDefault
        // constructor without a transform.
        super(key, (ValueConverter) defaultValue, ConfigValueFloatValue1.Companion.getInstance(), transform);
    }

    // kind 5 reads a string, any other kind a boolean; bit 4 of the mask drops the transform
    public RemoteConfigValue(String key, Function1<? super String, ? extends T> transform, int mask, int kind) {
        // For example, mask 4 or 6 has the 4 bit set and passes a null transform, while mask 3
        // keeps the transform; kind 5 reads a string.
        super(key, null, textReader(kind), (mask & 4) != 0 ? null : transform);
    }

    /**
     * The kind must match the default's type, since the reader is chosen by kind alone.
     */
    private static Function1 numberReader(int kind) {
        switch (kind) {
            case 3:
                return ConfigValueIntValue1.Companion.getInstance();
            case 4:
                return ConfigValueLongValue1.Companion.getInstance();
            default:
                return ConfigValueDoubleValue1.Companion.getInstance();
        }
    }

    private static Function1 textReader(int kind) {
        switch (kind) {
            case 5:
                return ConfigValueStringValue1.Companion.getInstance();
            default:
                return ConfigValueBooleanValue1.Companion.getInstance();
        }
    }

}
