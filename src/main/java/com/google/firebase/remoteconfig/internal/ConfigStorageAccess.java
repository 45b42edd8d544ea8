package com.google.firebase.remoteconfig.internal;

import android.content.Context;
import java.lang.reflect.Field;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reaches the storage client's file and the container's JSON copy, which the library keeps private
 * or package-private, for the app's copy of ConfigStorageClient.read (app.config.settings.BackgroundTask
 * case 2).
 */
public final class ConfigStorageAccess {
    private ConfigStorageAccess() {
    }

    public static Context context(ConfigStorageClient client) {
        try {
            Field context = ConfigStorageClient.class.getDeclaredField("context");
            context.setAccessible(true);
            return (Context) context.get(client);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String fileName(ConfigStorageClient client) {
        return client.getFileName();
    }

    public static ConfigContainer fromJson(JSONObject json) throws JSONException {
        return ConfigContainer.copyOf(json);
    }
}
