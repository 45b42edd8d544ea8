/*
 * An RxJava Action that writes one fixed DEBUG log line through Logger2 per run, chosen by type.
 * Types 0 and 1 record the two save-user messages with Maybe as source class. Type 2 and every
 * other value record the two sign-out messages with Completable as source class. Each branch
 * checks whether DEBUG is enabled, takes a caller frame from the current stack trace, joins the
 * thread name with the fixed text and wraps it in a LogMessage stamped with the current time and
 * thread.
 */
package app.logging;

import app.agency.AgencyUtils;

import clock.ToStringHelper;

import co.zenbevo.android.lib.logging.LogLevel;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Action;

import java.util.Date;

public final class UserManagerLogAction implements Action {
    /**
     * Chooses the message: 3, -1 or any value outside 0 to 2 lands in the default sign-out branch.
     */
    public final int type;

    public UserManagerLogAction(int type) {
        this.type = type;
    }

    @Override // io.reactivex.rxjava3.functions.Action
    public final void run() {
        StackTraceElement stackTraceElement;
        // The type is read on every run, so one instance always logs the same line however often
        // the Action is invoked.
        switch (this.type) {
            case 0: {
                LogLevel logLevel = LogLevel.DEBUG;
                Logger2 logger2 = Logger2.INSTANCE;
                // Nothing is captured or built when DEBUG is disabled, so a run then costs only
                // this check.
                if (Logger2.isEnabled(logLevel)) {
                    StackTraceElement[] currentStackTrace = AgencyUtils.currentStackTrace("stackTrace");
                    // Index 4 is used when the trace has five or more frames. A trace of exactly 4
                    // frames uses the last one, index 3, and an empty trace gives no frame.
                    if (currentStackTrace.length == 0) {
                        stackTraceElement = null;
                    } else if (currentStackTrace.length <= 4) {
                        stackTraceElement = currentStackTrace[currentStackTrace.length - 1];
                    } else {
                        stackTraceElement = currentStackTrace[4];
                    }
                    // The message holds no user data; it is the thread name followed by a
                    // constant, with the " --> " marker.
                    String message = ToStringHelper.concat(new StringBuilder(), SingleLogging.getThreadName(), " --> ZenbeVoUserManager save user, empty");
                    // Stays "null" only if no message string comes back from the concatenation.
                    String str = "null";
                    if (message != null) {
                        String text = message.toString();
                        if (text != null) {
                            str = text;
                        }
                    }
                    // No Throwable or extra payload is attached. Missing frame data becomes "n/a"
                    // for the method name and -1 for the line.
                    LogMessage logMessage = new LogMessage(str, logLevel, new Date(), Thread.currentThread().getId(), Thread.currentThread().getName(), null, null, Maybe.class, stackTraceElement != null && stackTraceElement.getMethodName() != null ? stackTraceElement.getMethodName() : "n/a", Integer.valueOf(stackTraceElement != null ? stackTraceElement.getLineNumber() : -1));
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
                    // The "-->|" marker tells this save-user line apart from the type 0 line,
                    // which uses "-->".
                    String message = ToStringHelper.concat(new StringBuilder(), SingleLogging.getThreadName(), " -->| ZenbeVoUserManager save user");
                    String str = "null";
                    if (message != null) {
                        String text = message.toString();
                        if (text != null) {
                            str = text;
                        }
                    }
                    // Maybe is again reported as the source class, matching type 0.
                    LogMessage logMessage = new LogMessage(str, logLevel, new Date(), Thread.currentThread().getId(), Thread.currentThread().getName(), null, null, Maybe.class, stackTraceElement != null && stackTraceElement.getMethodName() != null ? stackTraceElement.getMethodName() : "n/a", Integer.valueOf(stackTraceElement != null ? stackTraceElement.getLineNumber() : -1));
                    Logger2.log(logMessage);
                }
                return;
            }
            case 2: {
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
                    // Sign-out lines report Completable as the source class rather than Maybe.
                    String message = ToStringHelper.concat(new StringBuilder(), SingleLogging.getThreadName(), " --> ZenbeVoUserManager sign out");
                    String str = "null";
                    if (message != null) {
                        String text = message.toString();
                        if (text != null) {
                            str = text;
                        }
                    }
                    LogMessage logMessage = new LogMessage(str, logLevel, new Date(), Thread.currentThread().getId(), Thread.currentThread().getName(), null, null, Completable.class, stackTraceElement != null && stackTraceElement.getMethodName() != null ? stackTraceElement.getMethodName() : "n/a", Integer.valueOf(stackTraceElement != null ? stackTraceElement.getLineNumber() : -1));
                    // The entry is handed to Logger2 only after the level check has passed.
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
                    // The default sign-out line uses the "-->|" marker, the same one type 1 uses
                    // for saving.
                    String message = ToStringHelper.concat(new StringBuilder(), SingleLogging.getThreadName(), " -->| ZenbeVoUserManager sign out");
                    String str = "null";
                    if (message != null) {
                        String text = message.toString();
                        if (text != null) {
                            str = text;
                        }
                    }
                    // The frame fallbacks are the same as in the other branches: "n/a" and -1 when
                    // no frame was found.
                    LogMessage logMessage = new LogMessage(str, logLevel, new Date(), Thread.currentThread().getId(), Thread.currentThread().getName(), null, null, Completable.class, stackTraceElement != null && stackTraceElement.getMethodName() != null ? stackTraceElement.getMethodName() : "n/a", Integer.valueOf(stackTraceElement != null ? stackTraceElement.getLineNumber() : -1));
                    Logger2.log(logMessage);
                }
                return;
            }
        }
    }
}
