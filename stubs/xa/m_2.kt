// Stand-in for a minified Firebase Crashlytics listener (xa.m_2) that takes the bundle of an app-exception event;
// app/delegate/TypedDelegate.kt implements it by logging the bundle as "_ae" with origin "clx" to the
// AnalyticsConnector. No served Crashlytics interface has this one-argument shape.
package xa

import android.os.Bundle

interface m_2 {
    fun H(bundle: Bundle?)
}
