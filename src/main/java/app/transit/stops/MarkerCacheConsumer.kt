/*
 * Reacts to items from a StopListSync's stop-list stream, and kind picks one of four side effects.
 * Kind 0 republishes the list already held in the owner's stateSubject as a LoadingState. Kind 1
 * hands a loaded list to saveStops, and kinds 2 and above write a debug log of how many stops came
 * back. Kinds 1 and above expect an Outcome as input, while kind 0 reads shared state from the
 * owner rather than from its input.
 */
package app.transit.stops

import app.alerts.ui.ClassUtils
import app.logging.LogMessage
import app.logging.Logger2
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import diagnostics.StackTraces as CallerDataSerializer
import io.reactivex.rxjava3.functions.Consumer
import java.util.Date
import state.LoadingState
import app.result.Outcome
import stopquery.StopQuery

class MarkerCacheConsumer(
    val owner: StopListSync,
    val kind: Int
) : Consumer<Any> {
    override final fun accept(t: Any) {
        when (this.kind) {
            0 -> {
                val model = t as StopQuery;

                val sync = this.owner;
                val stateSubject = sync.stateSubject;
                val outcome = stateSubject.value as Outcome<*>?;
                // Nothing is emitted while the subject has no value or its outcome holds no list,
                // so a query that arrives before any load leaves the state untouched.
                if (outcome != null) {
                    val value = outcome.value as TransitStopListModel?;
                    if (value != null) {
                        val loading = LoadingState(value);
                        sync.stateSubject.onNext(loading);
                    }
                }
            }
            1 -> {
                val outcome = t as Outcome<*>;

                val sync = this.owner;
                val value = outcome.value as TransitStopListModel?;
                if (value != null) {
                    // Null is passed as the second argument, and an outcome without a list is not
                    // saved.
                    sync.saveStops(value, null);
                }
            }
            2 -> {
                val outcome = t as Outcome<*>;

                val cls = ClassUtils.javaClassOf(this.owner);
                val prefix = "=== Obtained cached markers from store -> ";
                val logLevel = LogLevel.DEBUG;
                // The message, stack trace and thread details are built only when DEBUG is
                // enabled, so disabled logging costs a single check.
                if (Logger2.isEnabled(logLevel)) {
                    // A missing list gives a null count, which concatenation prints as "null", as
                    // in "=== Obtained cached markers from store -> null". A list of 12 stops
                    // gives "... -> 12".
                    val count = (outcome.value as TransitStopListModel?)?.stops?.size;
                    val e = prefix + count;
                    val ste = CallerDataSerializer.currentStackTrace("stackTrace");
                    var n = !ste.isEmpty();
                    val frame = if (n) {
                        // Picks the fifth frame, or the last one when the trace has five or fewer,
                        // so a trace of 3 frames gives index 2. An empty trace leaves frame null,
                        // which is logged as method "n/a" and line -1.
                        val i = if (ste.size <= 4) ste.size - 1 else 4;
                        ste[i]
                    } else null;
                    val date = Date();
                    val threadId = java.lang.Thread.currentThread().getId();

                    val threadName = java.lang.Thread.currentThread().getName();
                    val methodName = frame?.getMethodName() ?: "n/a";
                    val lineNumber = frame?.getLineNumber() ?: -1;
                    val message = LogMessage(
                        e, logLevel, date, threadId, threadName, null, null, cls, methodName,
                        lineNumber
                    );
                    Logger2.log(message);
                }
            }
            else -> {
                val outcome = t as Outcome<*>;

                val cls = ClassUtils.javaClassOf(this.owner);
                val prefix = "=== Obtained markers from store -> ";
                val logLevel = LogLevel.DEBUG;
                if (Logger2.isEnabled(logLevel)) {
                    val count = (outcome.value as TransitStopListModel?)?.stops?.size;
                    val e = prefix + count;
                    val ste = CallerDataSerializer.currentStackTrace("stackTrace");
                    var n = !ste.isEmpty();
                    val frame = if (n) {
                        val i = if (ste.size <= 4) ste.size - 1 else 4;
                        ste[i]
                    } else null;
                    val date = Date();
                    val threadId = java.lang.Thread.currentThread().getId();

                    val threadName = java.lang.Thread.currentThread().getName();
                    val methodName = frame?.getMethodName() ?: "n/a";
                    val lineNumber = frame?.getLineNumber() ?: -1;
                    val message = LogMessage(
                        e, logLevel, date, threadId, threadName, null, null, cls, methodName,
                        lineNumber
                    );
                    Logger2.log(message);
                }
            }
        }
    }
}
