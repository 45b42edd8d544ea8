package com.google.firebase.crashlytics.internal.settings;

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reaches Crashlytics' package-private settings JSON transforms for the app's copy of
 * SettingsJsonParser (ActionHandler.parseSettings): the default one and the one for settings
 * version 3.
 */
public final class SettingsTransforms {
    private SettingsTransforms() {
    }

    /** Builds settings from their JSON form, as SettingsJsonTransform.buildFromJson does. */
    public interface Transform {
        Settings parse(CurrentTimeProvider currentTimeProvider, JSONObject json) throws JSONException;
    }

    public static Transform defaultTransform() {
        DefaultSettingsJsonTransform transform = new DefaultSettingsJsonTransform();
        return transform::buildFromJson;
    }

    public static Transform v3Transform() {
        SettingsV3JsonTransform transform = new SettingsV3JsonTransform();
        return transform::buildFromJson;
    }
}
