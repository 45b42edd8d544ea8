/*
 * Declares a measurement service as an Android IInterface, so callers can reach it through a
 * Binder via asBinder. Most calls pass a zzo value with the request, together with values of other
 * library types such as zzae, zzon and zzbh. Results come back as lists, a zzak, a byte array or a
 * string.
 */
package app.measurement.internal;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzak;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzo;
import com.google.android.gms.measurement.internal.zzon;

import java.util.List;

public interface IMeasurementService extends IInterface
{

    public abstract void recordEvent(long timestamp, String str, String event, String name);

    public abstract List getConditionalUserProperties(java.lang.String origin, java.lang.String packageName, java.lang.String filter);

    public abstract void setConditionalUserProperty(zzae conditional_user_property, zzo info);

    public abstract List queryConditionalProperties(String packageName, String origin, zzo info);

    public abstract void clearStorage(zzo info);

    public abstract void endSession(zzo info);

    /**
     * Unlike getUserPropertiesForApp, this query takes a property string and no zzo value.
     */
    public abstract java.util.List getUserProperties(java.lang.String packageName1, java.lang.String origin, java.lang.String property, boolean flag);

    public abstract void startSession(zzo info);

    public abstract void uploadData(zzo info);

    public abstract void registerApp(zzo info);

    public abstract void flushQueue(zzo info);

    public abstract void setConsent(Bundle params, zzo info);

    public abstract void setUserProperty(zzon property, zzo info);

    public abstract List queryTriggers(Bundle params, zzo info);

    public abstract List getUserPropertiesForApp(String packageName, String appId, boolean flag, zzo app_entity);

    /**
     * A zzbh value is the input here and in getEventBytes, which returns bytes for it under a
     * package name instead of sending it with a zzo value.
     */
    public abstract void logEventBatch(zzbh batch, zzo exchangeName);

    public abstract zzak fetchConfig(zzo info);

    public abstract byte[] getEventBytes(zzbh event, String packageName);

    public abstract void resetAnalyticsData(zzo info);

    public abstract String getAppInstanceId(zzo info);

}
