/*
 * Declares the calls a caller can make on an event backend: read and clear conditional user
 * properties, read user properties, log events, set default event parameters, delete user data,
 * and read the app name, version, ids and current time. It holds no state, so all behaviour comes
 * from implementations.
 */
package app.measurement.internal;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface EventSink {
    List getConditionalUserProperties(final String origin, final String conditionalId);

    Map getUserProperties(final String origin, final String productApp, final boolean includeInternalEvents);

    String getAppVersion();

    void unregisterListener(final String ex);

    String getAppName();

    int getMaxUserProperties(final String app_id);

    void logEvent(final String bundle, final String str, final Bundle bundle2);

    String getAppInstanceId();

    void setDefaultEventParameters(Bundle params);

    long getCurrentTimeMillis();

    void clearConditionalUserProperty(final String data, final String userProperty, final Bundle event);

    String getGmpAppId();

    void deleteUserData(final String user_account);
}
