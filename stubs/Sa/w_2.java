// Stand-in for the Mobile Ads holder of whether WebView.evaluateJavascript works (play-services-ads is not served);
// MeasurementTask kind 5 probes once and keeps the answer here.
package Sa;

public final class w_2 {
    public static Boolean a;

    private w_2() {}
}
