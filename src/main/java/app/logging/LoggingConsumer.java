/*
 * An RxJava Consumer that writes one log entry through Logger2 per call, with the kind of entry
 * chosen by mode. Mode 0 treats the value as a Throwable and logs it at ERROR, mode 1 logs a DEBUG
 * line without the value, and any other mode logs a DEBUG line with the value appended. Each
 * branch first asks Logger2 whether its level is enabled. It then takes a caller frame from the
 * current stack trace, builds text from the thread name, a marker and the tag, and wraps it in a
 * LogMessage stamped with the time, the thread and Single as source class.
 */
package app.logging;

import app.agency.AgencyUtils;

import co.zenbevo.android.lib.logging.LogLevel;

import app.util.HashUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Date;

public final class LoggingConsumer implements Consumer {
    /**
     * Selects the branch in accept; values other than 0 and 1, such as 2 or -1, fall to the
     * default branch.
     */
    public final int mode;
    /**
     * Label placed after the marker in every message this consumer writes.
     */
    public final String tag;

    public LoggingConsumer(String str, int i) {
        this.mode = i;
        this.tag = str;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object obj) {
        String str = this.tag;
        StackTraceElement stackTraceElement = null;
        switch (this.mode) {
            case 0: {
                // Mode 0 requires a Throwable: any other non-null value throws ClassCastException
                // here, even before the level check runs.
                Throwable th = (Throwable) obj;
                LogLevel logLevel = LogLevel.ERROR;
                Logger2 logger2 = Logger2.INSTANCE;
                // Checked first so that the stack trace and the message are only built when ERROR
                // output is enabled.
                if (Logger2.isEnabled(logLevel)) {
                    StackTraceElement[] currentStackTrace = AgencyUtils.currentStackTrace("stackTrace");
                    // Picks the frame at index 4, or the last frame when there are four or fewer.
                    // For example, 10 frames give index 4, 3 frames give index 2, and an empty
                    // trace leaves no frame at all.
                    if (currentStackTrace.length == 0) {
                        stackTraceElement = null;
                    } else if (currentStackTrace.length <= 4) {
                        stackTraceElement = currentStackTrace[currentStackTrace.length - 1];
                    } else {
                        stackTraceElement = currentStackTrace[4];
                    }
                    // The thread name, the failure marker " --X " and the tag are passed to
                    // HashUtils.concat to form the text.
                    String message = HashUtils.concat(new StringBuilder(), SingleLogging.getThreadName(), " --X ", str);
                    // The literal "null" is logged if no message string is produced.
                    String text = "null";
                    if (message != null) {
                        String value = message.toString();
                        if (value != null) {
                            text = value;
                        }
                    }
                    // The Throwable is attached to the entry. Without a frame, the method name
                    // becomes "n/a" and the line number becomes -1.
                    LogMessage logMessage = new LogMessage(text, logLevel, new Date(), Thread.currentThread().getId(), Thread.currentThread().getName(), th, null, Single.class, stackTraceElement != null && stackTraceElement.getMethodName() != null ? stackTraceElement.getMethodName() : "n/a", Integer.valueOf(stackTraceElement != null ? stackTraceElement.getLineNumber() : -1));
                    Logger2.log(logMessage);
                }
                return;
            }
            case 1: {
                LogLevel logLevel = LogLevel.DEBUG;
                Logger2 logger2 = Logger2.INSTANCE;
                if (Logger2.isEnabled(logLevel)) {
                    StackTraceElement[] currentStackTrace = AgencyUtils.currentStackTrace("stackTrace");
                    if (currentStackTrace.length == 0) {
                        stackTraceElement = null;
                    } else if (currentStackTrace.length <= 4) {
                        stackTraceElement = currentStackTrace[currentStackTrace.length - 1];
                    } else {
                        stackTraceElement = currentStackTrace[4];
                    }
                    // Success marker " ++> "; the received value is not part of this branch's
                    // message.
                    String message = HashUtils.concat(new StringBuilder(), SingleLogging.getThreadName(), " ++> ", str);
                    String text = "null";
                    if (message != null) {
                        String value = message.toString();
                        if (value != null) {
                            text = value;
                        }
                    }
                    LogMessage logMessage = new LogMessage(text, logLevel, new Date(), Thread.currentThread().getId(), Thread.currentThread().getName(), null, null, Single.class, stackTraceElement != null && stackTraceElement.getMethodName() != null ? stackTraceElement.getMethodName() : "n/a", Integer.valueOf(stackTraceElement != null ? stackTraceElement.getLineNumber() : -1));
                    Logger2.log(logMessage);
                }
                return;
            }
            default: {
                LogLevel logLevel = LogLevel.DEBUG;
                Logger2 logger2 = Logger2.INSTANCE;
                if (Logger2.isEnabled(logLevel)) {
                    StackTraceElement[] currentStackTrace = AgencyUtils.currentStackTrace("stackTrace");
                    if (currentStackTrace.length == 0) {
                        stackTraceElement = null;
                    } else if (currentStackTrace.length <= 4) {
                        stackTraceElement = currentStackTrace[currentStackTrace.length - 1];
                    } else {
                        stackTraceElement = currentStackTrace[4];
                    }
                    StringBuilder sb = new StringBuilder();
                    // After the prefix from AgencyUtils.appendAll, the value's string form is
                    // appended, so a null value shows up as "null".
                    AgencyUtils.appendAll(sb, SingleLogging.getThreadName(), " --> ", str, ", ");
                    String message = sb.append(obj).toString();
                    String text = "null";
                    if (message != null) {
                        String value = message.toString();
                        if (value != null) {
                            text = value;
                        }
                    }
                    // Unlike mode 0, no Throwable is attached, even if the value is one.
                    LogMessage logMessage = new LogMessage(text, logLevel, new Date(), Thread.currentThread().getId(), Thread.currentThread().getName(), null, null, Single.class, stackTraceElement != null && stackTraceElement.getMethodName() != null ? stackTraceElement.getMethodName() : "n/a", Integer.valueOf(stackTraceElement != null ? stackTraceElement.getLineNumber() : -1));
                    Logger2.log(logMessage);
                }
                return;
            }
        }
    }
}
