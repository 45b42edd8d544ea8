/*
 * Cancels jobs stored in view tags across a view tree, and runs a callable with disk reads and
 * writes permitted by StrictMode.
 */
package app.util2

import android.content.Context
import android.os.StrictMode
import android.view.View
import androidx.core.view.allViews
import app.jobs.Job
import app.viewtags.MapRepo
import com.google.android.gms.internal.ads.Ga_2
import java.util.concurrent.Callable
import travel.ticketless.app.R

fun View.cancelChildJobs() {
    // allViews yields this view and all its descendants, and visiting one creates an empty tag on
    // it if none was set.
    this.allViews.forEach { child ->
        val entries = child.getOrCreateViewTag().entries
        // Last registered entry is cancelled first
        for (i in entries.lastIndex downTo 0) {
            (entries[i] as Job).handle.cancel()
        }
    }
}

fun View.getOrCreateViewTag(): MapRepo {
    var mapRepo = getTag(R.id.tag_mlJobs) as MapRepo?
    if (mapRepo == null) {
        mapRepo = MapRepo()
        setTag(R.id.tag_mlJobs, mapRepo)
    }
    return mapRepo
}

fun <T> runWithLaxStrictMode(context: Context, callable: Callable<T>): T? {
    try {
        val oldPolicy = StrictMode.getThreadPolicy()
        try {
            StrictMode.setThreadPolicy(
                    StrictMode.ThreadPolicy.Builder(oldPolicy)
                            .permitDiskReads()
                            .permitDiskWrites()
                            .build()
            )
            // The old policy is restored in finally, whether the callable returns or throws.
            return callable.call()
        } finally {
            StrictMode.setThreadPolicy(oldPolicy)
        }
    } catch (t: Throwable) {
        // Any throwable, from StrictMode or the callable, is logged, reported and turned into
        // null, so null also means failure.
        ca.f_2.g("Unexpected exception.", t)
        Ga_2.b(context)
                .c("StrictModeUtil.runWithLaxStrictMode", t)
        return null
    }
}
