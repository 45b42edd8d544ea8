// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package L3;

/** The health monitor's settings: the longest interval (a), its preference keys (b, c, d) and the prefs (e). */
public class d_2 {
    public long a;
    public String b;
    public String c;
    public String d;
    public Object e;
}
