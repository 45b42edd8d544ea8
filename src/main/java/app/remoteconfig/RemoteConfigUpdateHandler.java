/*
 * Firebase Remote Config update listener whose behaviour is picked by kind, with target cast to a
 * different type in each branch. Kind 0 logs errors and updated keys at DEBUG and, on an update,
 * activates the config of target, a RemoteConfigManager. Any other kind treats target as a
 * RealtimeUpdateSession: an error marks the session failed and forwards the exception to it, while
 * updates are ignored. A target of the wrong type for its kind fails with ClassCastException when
 * the callback runs.
 */
package app.remoteconfig;

import app.config.RealtimeUpdateSession;
import app.logging.LogMessage;
import app.logging.Logger2;

import co.zenbevo.android.lib.logging.LogLevel;

import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import diagnostics.StackTraces;

import java.util.Date;

public final class RemoteConfigUpdateHandler implements ConfigUpdateListener {
    /**
     * 0 selects the logging and activation branch; every other value selects the session branch.
     */
    public final int kind;
    public final Object target;

    public RemoteConfigUpdateHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    private final void logUpdate(ConfigUpdate update) {
    }

    @Override
    public final void onError(FirebaseRemoteConfigException err) {
        switch (this.kind) {
            case 0:
                Logger2 p = Logger2.INSTANCE;
                LogLevel debug = LogLevel.DEBUG;
                // The stack is captured and the entry built only when DEBUG is enabled, and
                // skipped otherwise.
                if (Logger2.isEnabled(debug)) {
                    StackTraceElement[] stackTrace = StackTraces.currentStackTrace("stackTrace");
                    // Use the caller's frame, or the outermost one when the stack is short
                    StackTraceElement currentStack = null;
                    if (!(stackTrace.length == 0)) {
                        // Example: a 3-frame stack gives index 2 and a 9-frame stack index 4; an
                        // empty stack leaves it null, so the log shows method n/a and line -1.
                        currentStack = (stackTrace.length <= 4 ? stackTrace[stackTrace.length - 1] : stackTrace[4]);
                    }
                    String str = "n/a";
                    String str2 = "Firebase remote config failed to update.";
                    String callerMethod;
                    if (currentStack != null && (callerMethod = currentStack.getMethodName()) != null) {
                        str = callerMethod;
                    }
                    int lineNumber = currentStack == null ? -1 : currentStack.getLineNumber();
                    Logger2.log(new LogMessage(str2, debug, new Date(), Thread.currentThread().getId(), Thread.currentThread().getName(), err, null, RemoteConfigUpdateHandler.class, str, lineNumber));
                }
                return;
            default:
                RealtimeUpdateSession session = (RealtimeUpdateSession) this.target;
                // The failed flag is written while holding the session's monitor, and
                // dispatchError is called after the lock is released.
                synchronized (session) {
                    session.failed = true;
                }
                ((RealtimeUpdateSession) this.target).dispatchError(err);
                return;
        }
    }

    @Override
    public final void onUpdate(ConfigUpdate update) {
        switch (this.kind) {
            case 0:
                Logger2 asStacktrace = Logger2.INSTANCE;
                LogLevel debug = LogLevel.DEBUG;
                if (Logger2.isEnabled(debug)) {
                    StackTraceElement[] stackTrace = StackTraces.currentStackTrace("stackTrace");
                    // Use the caller's frame, or the outermost one when the stack is short
                    StackTraceElement caller = null;
                    if (!(stackTrace.length == 0)) {
                        caller = (stackTrace.length <= 4 ? stackTrace[stackTrace.length - 1] : stackTrace[4]);
                    }
                    String methodName = "n/a";
                    // Keys are comma-joined without spaces, e.g. keys a and b give Firebase remote
                    // config updated keys: a,b.
                    String message = "Firebase remote config updated keys: " + String.join(",", update.getUpdatedKeys()) + ".";
                    String text;
                    if (message == null || (text = message.toString()) == null) {
                        text = "null";
                    }
                    String callerMethod;
                    if (caller != null && (callerMethod = caller.getMethodName()) != null) {
                        methodName = callerMethod;
                    }

                    int lineNumber = caller == null ? -1 : caller.getLineNumber();
                    Logger2.log(new LogMessage(text, debug, new Date(), Thread.currentThread().getId(), Thread.currentThread().getName(), null, null, RemoteConfigUpdateHandler.class, methodName, Integer.valueOf(lineNumber)));
                }

                // Activation runs whether or not the DEBUG check passed.
                RemoteConfigManager target = (RemoteConfigManager) this.target;
                FirebaseRemoteConfig config = (FirebaseRemoteConfig) target.getConfig();
                // The updated values are fetched already; activating makes them the ones read.
                config.activate();
                return;

            // Session-kind handlers ignore updates; only errors reach the session.
            default:
                return;
        }
    }
}
