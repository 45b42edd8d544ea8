// Stand-in for the Mobile Ads signal generator (play-services-ads-api, which holds the public Mobile Ads classes,
// is not served): its reporter, the count of webview start attempts and whether the webview started. No webview is
// ever loaded here, so initializeWebView starts nothing.
package signals

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class SignalGenerator(val reporter: Any?) {
    val retryCount = AtomicInteger()
    val initialized = AtomicBoolean()

    fun initializeWebView() {}
}
