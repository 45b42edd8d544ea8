/*
 * Reads one remote config value as a Double, Long or String, choosing the source type by kind.
 * Kind 0 wraps a FirebaseRemoteConfigValue and uses its typed accessors; when one throws
 * IllegalArgumentException the error is logged at ERROR level with the calling frame and the
 * getter returns null instead of throwing. Any other kind treats source as a plain String, parsed
 * with Kotlin's OrNull helpers for numbers and returned as is by getString. Callers get null both
 * for a failed conversion and for unparsable text, so every getter's result must be checked for
 * null.
 */
package app.remoteconfig;


import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import app.logging.LogMessage;
import app.logging.Logger2;

import co.zenbevo.android.lib.logging.LogLevel;

import diagnostics.StackTraces;

import java.util.Date;

public final class RemoteConfigValueReader {
    /**
     * 0 means source is a FirebaseRemoteConfigValue; any other value means source is a String, and
     * a mismatch throws ClassCastException in the getters.
     */
    public final int kind;
    public final Object source;

    public RemoteConfigValueReader(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    public final Double getDouble() {
        int i = this.kind;
        Object value = this.source;
        // Only case 0 is listed and every path inside it returns, so other kinds fall out of the
        // switch to the string parse at the end.
        switch (i) {
            case 0:
                try {
                    return ((FirebaseRemoteConfigValue) value).asDouble();
                } catch (IllegalArgumentException error) {
                    LogLevel level = LogLevel.ERROR;
                    Logger2 logger = Logger2.INSTANCE;
                    // Stack capture and the log entry are built only when ERROR logging is
                    // enabled; null is returned either way.
                    if (Logger2.isEnabled(level)) {
                        StackTraceElement[] stackTrace = StackTraces.currentStackTrace("stackTrace");
                        StackTraceElement caller = null;

                        // Use the caller's frame, or the outermost one when the stack is short
                        StackTraceElement element;
                        // With 10 frames index 4 is used, with 4 frames index 3, the last one; an
                        // empty stack leaves caller null.
                        if (stackTrace.length != 0) {
                            if (stackTrace.length <= 4) {
                                element = stackTrace[stackTrace.length - 1];
                            } else {
                                element = stackTrace[4];
                            }

                            caller = element;
                        }

                        String text = "Could not get value from firebase.";
                        String methodName = "n/a";
                        if (caller != null) {
                            String callerMethod = caller.getMethodName();
                            if (callerMethod != null) {
                                methodName = callerMethod;
                            }
                        }

                        // A missing frame is logged as line -1 and method n/a, so the entry is
                        // still written.
                        int lineNumber = 0;
                        if (caller != null) {
                            lineNumber = caller.getLineNumber();
                        } else {
                            lineNumber = -1;
                        }

                        Date date = new Date();
                        long threadId = Thread.currentThread().getId();
                        String threadName = Thread.currentThread().getName();
                        // The caught exception goes into the log entry as its throwable, keeping
                        // the cause of the failed conversion.
                        Logger2.log(new LogMessage(text, level, date, threadId, threadName, error, null, RemoteConfigValueReader.class, methodName, lineNumber));
                    }
                    return null;
                }
        }
        return kotlin.text.StringsKt.toDoubleOrNull((String) value);
    }

    /**
     * Same scheme as getDouble, but with asLong for Firebase values and toLongOrNull for strings.
     */
    public final Long getLong() {
        switch (this.kind) {
            case 0:
                // The level is set before the try so the catch can both test it and log with it.
                LogLevel level = LogLevel.ERROR;
                try {
                    return ((FirebaseRemoteConfigValue) this.source).asLong();
                } catch (IllegalArgumentException error) {
                    Logger2 logger = Logger2.INSTANCE;
                    if (Logger2.isEnabled(level)) {
                        StackTraceElement[] stackTrace = StackTraces.currentStackTrace("stackTrace");
                        StackTraceElement caller = null;

                        // Use the caller's frame, or the outermost one when the stack is short
                        StackTraceElement element;
                        if (stackTrace.length != 0) {
                            if (stackTrace.length <= 4) {
                                element = stackTrace[stackTrace.length - 1];
                            } else {
                                element = stackTrace[4];
                            }

                            caller = element;
                        }

                        String text = "Could not get value from firebase.";
                        String methodName = "n/a";
                        if (caller != null) {
                            String callerMethod = caller.getMethodName();
                            if (callerMethod != null) {
                                methodName = callerMethod;
                            }
                        }

                        int lineNumber = 0;
                        if (caller != null) {
                            lineNumber = caller.getLineNumber();
                        } else {
                            lineNumber = -1;
                        }

                        Date date = new Date();
                        long threadId = Thread.currentThread().getId();
                        String threadName = Thread.currentThread().getName();
                        Logger2.log(new LogMessage(text, level, date, threadId, threadName, error, null, RemoteConfigValueReader.class, methodName, lineNumber));
                    }
                    return null;
                }
        }
        // toLongOrNull accepts only whole numbers in long range: 42 gives 42, while 4.2 or
        // 9223372036854775808 give null.
        return kotlin.text.StringsKt.toLongOrNull((String) this.source);
    }

    /**
     * Unlike the numeric getters, the non-Firebase branch does no parsing and hands back source
     * itself.
     */
    public final String getString() {
        switch (this.kind) {
            case 0:
                LogLevel level = LogLevel.ERROR;
                try {
                    // An IllegalArgumentException from asString follows the same logging path and
                    // yields null.
                    return ((FirebaseRemoteConfigValue) this.source).asString();
                } catch (IllegalArgumentException error) {
                    Logger2 logger = Logger2.INSTANCE;
                    if (Logger2.isEnabled(level)) {
                        StackTraceElement[] stackTrace = StackTraces.currentStackTrace("stackTrace");
                        StackTraceElement caller = null;

                        // Use the caller's frame, or the outermost one when the stack is short
                        StackTraceElement element;
                        if (stackTrace.length != 0) {
                            if (stackTrace.length <= 4) {
                                element = stackTrace[stackTrace.length - 1];
                            } else {
                                element = stackTrace[4];
                            }

                            caller = element;
                        }

                        String methodName = "n/a";
                        String text = "Could not get value from firebase.";
                        if (caller != null) {
                            String callerMethod = caller.getMethodName();
                            if (callerMethod != null) {
                                methodName = callerMethod;
                            }
                        }

                        int lineNumber = 0;
                        if (caller != null) {
                            lineNumber = caller.getLineNumber();
                        } else {
                            lineNumber = -1;
                        }

                        Date date = new Date();
                        long threadId = Thread.currentThread().getId();
                        String threadName = Thread.currentThread().getName();
                        Logger2.log(new LogMessage(text, level, date, threadId, threadName, error, null, RemoteConfigValueReader.class, methodName, lineNumber));
                    }

                    return null;
                }
            default:
                // Any kind other than 0 lands here, so a null source comes back as null.
                return (String) this.source;
        }
    }
}
