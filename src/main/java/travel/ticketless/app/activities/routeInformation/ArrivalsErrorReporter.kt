/*
 * Subscribes to any observable only to send its terminal error to the crash reporter, ignoring
 * items.
 */
package travel.ticketless.app.activities.routeInformation

import app.crash.CrashReporter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy

internal fun Observable<*>.reportErrorsTo(errorReporter: CrashReporter) =
    subscribeBy(onError = errorReporter::reportCrash)
