// Stand-in for the scion holder of the served AppMeasurementDynamiteService (that class keeps its scion in a
// package-private field of the library's own type), as the merged code in app/alerts/mapping/MeasurementTask.kt
// kind 25 reads it: t is the scion the dynamite service runs.
package app.measurement.internal;

public class AppMeasurementDynamiteService {
    public final V_2 t;

    public AppMeasurementDynamiteService(V_2 scion) {
        t = scion;
    }
}
