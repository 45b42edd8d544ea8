package com.google.firebase.crashlytics.internal.settings;

import com.google.firebase.crashlytics.internal.common.CrashMarkerAccess;
import com.google.firebase.crashlytics.internal.network.HttpGetRequest;
import com.google.firebase.crashlytics.internal.network.HttpResponse;
import java.lang.reflect.Method;
import java.util.Map;
import org.json.JSONObject;

/**
 * Reaches what the app's copy of DefaultSettingsSpiCall.invoke (app.config.settings.BackgroundTask
 * case 5) uses: the settings controller's call and request, the call's url, query parameters,
 * headers and response handling. The library keeps them private or package-private; call and
 * request are handed out as Object because their classes are package-private.
 */
public final class SettingsAccess {
    private SettingsAccess() {
    }

    public static Object settingsSpiCall(SettingsController controller) {
        return CrashMarkerAccess.field(SettingsController.class, controller, "settingsSpiCall");
    }

    public static Object settingsRequest(SettingsController controller) {
        return CrashMarkerAccess.field(SettingsController.class, controller, "settingsRequest");
    }

    public static String url(Object call) {
        return (String) CrashMarkerAccess.field(DefaultSettingsSpiCall.class, call, "url");
    }

    @SuppressWarnings("unchecked")
    public static Map<String, String> queryParams(Object call, Object request) {
        return (Map<String, String>) invoke(call, "getQueryParamsFor", new Class<?>[] {SettingsRequest.class}, request);
    }

    public static HttpGetRequest applyHeaders(Object call, HttpGetRequest httpRequest, Object request) {
        return (HttpGetRequest) invoke(call, "applyHeadersTo",
                new Class<?>[] {HttpGetRequest.class, SettingsRequest.class}, httpRequest, request);
    }

    public static JSONObject handleResponse(Object call, HttpResponse response) {
        return ((DefaultSettingsSpiCall) call).handleResponse(response);
    }

    private static Object invoke(Object call, String name, Class<?>[] types, Object... args) {
        try {
            Method method = DefaultSettingsSpiCall.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(call, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
