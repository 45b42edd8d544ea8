// Stand-in for androidx.core's ActivityRecreator (package-private in the served core library): the reflective
// handles into the framework's ActivityThread that app/dispatch8/DispatchRunnable uses to relaunch an activity on
// Android releases before 9; each is null where this release lacks it.
package recreation;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class ActivityRecreator {
    private ActivityRecreator() {}

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final Class<?> activityThreadClass = activityThreadClass();

    /** Activity.mMainThread. */
    public static final Field mainThreadField = declaredField("mMainThread");

    /** Activity.mToken. */
    public static final Field tokenField = declaredField("mToken");

    /** ActivityThread.performStopActivity(IBinder, boolean, String). */
    public static final Method performStopMethod =
            method("performStopActivity", IBinder.class, boolean.class, String.class);

    /** ActivityThread.performStopActivity(IBinder, boolean) of older releases. */
    public static final Method performStopMethodCompat =
            method("performStopActivity", IBinder.class, boolean.class);

    /** ActivityThread.requestRelaunchActivity, needed on Android 8.0 and 8.1 only. */
    public static final Method requestRelaunchMethod =
            Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
                    ? method("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class,
                            boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class)
                    : null;

    /**
     * Queues the stop of activity at the front of the main queue when it is the activity being relaunched (its token
     * and hash code match); true when queued.
     */
    public static boolean queueOnStopIfNecessary(Object recreatingToken, int recreatingHashCode, Activity activity) {
        try {
            final Object token = tokenField.get(activity);
            if (token != recreatingToken || activity.hashCode() != recreatingHashCode) {
                return false;
            }
            final Object activityThread = mainThreadField.get(activity);
            mainHandler.postAtFrontOfQueue(() -> {
                try {
                    if (performStopMethod != null) {
                        performStopMethod.invoke(activityThread, token, false, "AppCompat recreation");
                    } else {
                        performStopMethodCompat.invoke(activityThread, token, false);
                    }
                } catch (RuntimeException e) {
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null
                            && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable t) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                }
            });
            return true;
        } catch (Throwable t) {
            Log.e("ActivityRecreator", "Exception while fetching field values", t);
            return false;
        }
    }

    private static Class<?> activityThreadClass() {
        try {
            return Class.forName("android.app.ActivityThread");
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field declaredField(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... types) {
        if (activityThreadClass == null) {
            return null;
        }
        try {
            Method method = activityThreadClass.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
