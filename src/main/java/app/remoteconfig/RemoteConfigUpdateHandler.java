package app.remoteconfig;

import textutil.ToStringHelper;

import app.alerts.ui.TaskAwaiter;
import app.config.RealtimeUpdateSession;
import app.config.settings.SettingsApplier;
import app.config.settings.SettingsSnapshot;
import app.config.settings.SettingsUpdate;
import app.logging.LogMessage;
import app.logging.Logger2;

import co.zenbevo.android.lib.logging.LogLevel;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import diagnostics.StackTraces;

import java.util.Date;

/**
 * The value of kind selects the behaviour. Kind 0 logs events and reloads settings through a
 * RemoteConfigManager target, while other kinds treat target as a RealtimeUpdateSession.
 */
public final class RemoteConfigUpdateHandler {
    public final int kind;
    public final Object target;

    /**
     * The target must match kind, or the casts below throw ClassCastException.
     */
    public RemoteConfigUpdateHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    private final void logUpdate(SettingsUpdate update) {
    }

    /**
     * Kind 0 only logs the error at DEBUG. Other kinds mark the session failed and pass the error
     * on.
     */
    public final void onFetchFailed(FirebaseRemoteConfigException err) {
        switch (this.kind) {
            case 0:
                Logger2 p = Logger2.INSTANCE;
                LogLevel debug = LogLevel.DEBUG;
                if (Logger2.isEnabled(debug)) {
                    StackTraceElement[] stackTrace = StackTraces.currentStackTrace("stackTrace");
                    // Use the caller's frame, or the outermost one when the stack is short
                    StackTraceElement currentStack = null;
                    // A stack of 5 or more frames uses index 4, and a stack of length 3 uses index
                    // 2.
                    if (!(stackTrace.length == 0)) {
                        currentStack = (stackTrace.length <= 4 ? stackTrace[stackTrace.length - 1] : stackTrace[4]);
                    }
                    String str = "n/a";
                    String str2 = "Firebase remote config failed to update.";
                    String callerMethod;
                    if (currentStack != null && (callerMethod = currentStack.getMethodName()) != null) {
                        str = callerMethod;
                    }
                    // -1 stands for an unknown line when no frame is available.
                    int lineNumber = currentStack == null ? -1 : currentStack.getLineNumber();
                    Logger2.log(new LogMessage(str2, debug, new Date(), Thread.currentThread().getId(), Thread.currentThread().getName(), err, null, RemoteConfigUpdateHandler.class, str, lineNumber));
                }
                return;
            default:
                RealtimeUpdateSession session = (RealtimeUpdateSession) this.target;
                // The flag is written under the session's lock, and dispatchError is called after
                // the lock is released.
                synchronized (session) {
                    session.failed = true;
                }
                ((RealtimeUpdateSession) this.target).dispatchError(err);
                return;
        }
    }

    /**
     * Kind 0 logs the updated keys and reloads both stores. Other kinds ignore updates.
     */
    public final void onUpdate(SettingsUpdate update) {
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
                    String message = ToStringHelper.concat("Firebase remote config updated keys: ", kotlin.collections.d_2.N(update.updatedKeys, ",", null, null, null, 62), ".");
                    String text;
                    // If no message is built, the text "null" is logged.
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

                RemoteConfigManager target = (RemoteConfigManager) this.target;
                SettingsSnapshot config = (SettingsSnapshot) target.config;
                // Both store reads start before anything waits on them. The applier receives both
                // tasks and runs on the config's executor as a continuation of the combined task.
                Task awaitLock = config.primaryStore.get();
                Task awaitB = config.secondaryStore.get();
                TaskAwaiter.whenAll(new Task[]{awaitLock, awaitB}).continueWith(config.executor, new SettingsApplier(config, awaitLock, awaitB, 0));
                return;

            default:
                return;
        }
    }
}
