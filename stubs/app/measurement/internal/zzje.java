// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
// (The served library's class of this name is another class; the merged code's consent types are these.)
package app.measurement.internal;

/** The consent types. */
public final class zzje {
    private zzje() {}

    public enum zza {
        AD_STORAGE("ad_storage"), ANALYTICS_STORAGE("analytics_storage"), AD_USER_DATA("ad_user_data"),
        AD_PERSONALIZATION("ad_personalization");

        public final String key;

        zza(String key) {
            this.key = key;
        }
    }
}
