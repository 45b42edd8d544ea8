/*
 * Converts between strings in the Google encoded polyline format and lists of LatLng at five
 * decimal places, and runs a one-time setup of Firebase Messaging notification delegation.
 * decodePolyline reads alternating latitude and longitude deltas and keeps running sums, so each
 * point is the previous one plus its deltas. encodeSignedValue writes a single value and does no
 * delta step itself. configureNotificationDelegation reads its skip flag through
 * LocationUtils.getMessagingPreferences.
 */
package app.alerts.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import delegation.ProxyNotificationTask;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public abstract class MapUtils {
    public static ArrayList decodePolyline(String encoded) {
        int length = encoded.length();
        ArrayList arrayList = new ArrayList();
        int index = 0;
        int lat = 0;
        int lng = 0;
        // An empty string gives an empty list; a string that ends partway through a value, or
        // holds a latitude without its longitude, makes charAt throw
        // StringIndexOutOfBoundsException.
        while (index < length) {
            // Subtracting 64 per chunk and starting at 1 cancels the continuation bits of every chunk.
            int latResult = 1;
            int lngResult = 1;
            int latShift = 0;
            int lngShift = 0;
            int chunk;
            do {
                chunk = encoded.charAt(index++) - 64;
                latResult += chunk << latShift;
                latShift += 5;
            } while (chunk >= 31);
            // An odd result marks a negative value: '?' gives chunk -1, result 0 and value 0; 'A'
            // gives result 2 and value 1; '@' gives result 1, which ~(0) turns into -1.
            if ((latResult & 1) != 0) {
                latResult = ~(latResult >> 1);
            } else {
                latResult >>= 1;
            }
            lat += latResult;
            do {
                chunk = encoded.charAt(index++) - 64;
                lngResult += chunk << lngShift;
                lngShift += 5;
            } while (chunk >= 31);
            if ((lngResult & 1) != 0) {
                lngResult = ~(lngResult >> 1);
            } else {
                lngResult >>= 1;
            }
            lng += lngResult;
            // The running sums are scaled by 1e-5, so a latitude sum of 3850000 becomes 38.5
            // degrees.
            arrayList.add(new LatLng(((double) lat) * 1.0E-5d, ((double) lng) * 1.0E-5d));
        }
        return arrayList;
    }

    public static void encodeSignedValue(long value, StringBuffer sbResult) {
        // Shifting left and inverting negatives puts the sign in bit 0, the form decodePolyline
        // undoes; for example -1 becomes 1 and 17 becomes 34.
        long shifted = value << 1;
        if (value < 0) {
            shifted = ~shifted;
        }
        // Emits five bits at a time, lowest first, with 32 set on every chunk but the last and 63
        // added to each; 17 (shifted to 34) writes 'a' (97) and then '@' (64).
        while (shifted >= 32) {
            sbResult.append(Character.toChars((int) ((32 | (shifted & 31)) + 63)));
            shifted >>= 5;
        }
        sbResult.append(Character.toChars((int) (shifted + 63)));
    }

    public static void configureNotificationDelegation(Context context) {
        SharedPreferences messagingPreferences = LocationUtils.getMessagingPreferences(context);
        // Returns at once when the preferences already hold proxy_notification_initialized as
        // true.
        if (messagingPreferences.getBoolean("proxy_notification_initialized", false)) {
            return;
        }
        boolean delegationEnabled;
        try {
            // Delegation is true unless the manifest meta-data, read with flag 128
            // (GET_META_DATA), holds firebase_messaging_notification_delegation_enabled, whose
            // boolean is then used; a missing package manager, application info or package also
            // leaves it true.
            Context applicationContext = context.getApplicationContext();
            PackageManager packageManager = applicationContext.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext.getPackageName(), 128);
                if (applicationInfo != null) {
                    Bundle bundle = applicationInfo.metaData;
                    if (bundle != null && bundle.containsKey("firebase_messaging_notification_delegation_enabled")) {
                        delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                    } else {
                        delegationEnabled = true;
                    }
                } else {
                    delegationEnabled = true;
                }
            } else {
                delegationEnabled = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            delegationEnabled = true;
        }
        // On API 29 and above the task runs directly on the calling thread with a fresh
        // TaskCompletionSource; below that no delegation task runs.
        if (Build.VERSION.SDK_INT >= 29) {
            TaskCompletionSource<Void> completionSource = new TaskCompletionSource<>();
            new ProxyNotificationTask(context, delegationEnabled, completionSource).run();
        } else {
            Tasks.forResult(null);
        }
    }
}
