package co.zenbevo.android.lib.remote_config.impl;

import defaults.FloatingDefault;
import defaults.NumericDefault;

import kotlin.jvm.functions.Function1;

import transforms.HistoryLengthTransform;
import transforms.SessionCountTransform;

public final class RemoteConfigValue extends ConfigValue {

    public RemoteConfigValue(HistoryLengthTransform transform) {
        // Fixed key with no default, read as an int.
        super("place_search_history_length", null, ConfigValue$IntValue$1.t, transform);
    }

    public RemoteConfigValue(SessionCountTransform transform) {
        // Fixed key with no default, read as a long.
        super("travel_panel_onboarding_min_session_count", null, ConfigValue$LongValue$1.t, transform);
    }

    public RemoteConfigValue(String key, FloatingDefault defaultValue) {
        // Double value with no transform applied.
        super(key, defaultValue, ConfigValue$DoubleValue$1.t, null);
    }

    // kind 3 reads an int, kind 4 a long, any other kind a double
    public RemoteConfigValue(String key, NumericDefault defaultValue, Function1 transform, int kind) {
        super(key, defaultValue, numberReader(kind), transform);
    }

    public RemoteConfigValue(String key, FloatingDefault defaultValue, Function1 transform) {
        super(key, defaultValue, ConfigValue$FloatValue$1.t, transform);
    }

    // kind 5 reads a string, any other kind a boolean; bit 4 of the mask drops the transform
    public RemoteConfigValue(String key, Function1 transform, int mask, int kind) {
        // When the mask bit is set the transform is discarded even if one is passed.
        super(key, null, textReader(kind), (mask & 4) != 0 ? null : transform);
    }

    /**
     * Any kind other than 3 or 4 falls back to the double reader rather than failing.
     */
    private static Function1 numberReader(int kind) {
        switch (kind) {
            case 3:
                return ConfigValue$IntValue$1.t;
            case 4:
                return ConfigValue$LongValue$1.t;
            default:
                return ConfigValue$DoubleValue$1.t;
        }
    }

    private static Function1 textReader(int kind) {
        switch (kind) {
            case 5:
                return ConfigValue$StringValue$1.t;
            default:
                return ConfigValue$BooleanValue$1.t;
        }
    }

}
