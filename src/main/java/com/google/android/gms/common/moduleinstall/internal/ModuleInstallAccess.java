package com.google.android.gms.common.moduleinstall.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Reaches the module-install service's package-private availability callback from the app's own
 * module-availability call (TypedDelegate kind 16), which writes the service call itself, and
 * the install callback for the app's own module-install call (TypedWrapper kind 14).
 */
public final class ModuleInstallAccess {
    private ModuleInstallAccess() {
    }

    public static zae availabilityCallback(TaskCompletionSource<?> taskSource) {
        return new zar(null, (TaskCompletionSource) taskSource);
    }

    public static zae installCallback(TaskCompletionSource<?> taskSource) {
        return new zat(null, (TaskCompletionSource) taskSource);
    }
}
