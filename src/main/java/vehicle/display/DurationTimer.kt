/*
 * DurationTimer keeps a single Long, deadlineNanos, that three paths share. remainingNanos
 * measures it against System.nanoTime, never going below zero. readDurationMillis fills it from a
 * buffer and then returns it on later calls. apply either never emits or polls with that value as
 * the millisecond period.
 */
package vehicle.display

import app.util2.PollingTimer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import com.google.android.gms.internal.ads.Ic_2
import com.google.android.gms.internal.ads.Jc_2
import com.google.android.gms.internal.ads.e3_2
import com.google.android.gms.internal.ads.g3_2
import com.google.android.gms.internal.ads.h3_2
import com.google.android.gms.internal.ads.pz
import com.google.android.gms.internal.ads.rz
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import kotlin.math.max

class DurationTimer(var deadlineNanos: Long = 0L) : Function<Boolean, Observable<*>> {
    fun remainingNanos(): Long = max(0L, deadlineNanos - System.nanoTime())

    // Once computed, the value is cached; a buffer that cannot be parsed yields 0.
    fun readDurationMillis(bytes: ByteBuffer): Long {
        // Any positive stored value skips parsing, so a constructor value or an earlier result
        // comes back unchanged.
        return if (deadlineNanos > 0L) deadlineNanos else try {
            // Flipping a duplicate leaves the caller's position and limit untouched.
            val buffer = bytes.duplicate()
            (buffer as Buffer).flip()
            val isoFile: pz = e3_2(Ic_2(buffer), Jc_2.c)
            // When X is set and Y is not pz.q0, the children are read through rz; otherwise p0 is
            // iterated directly. The same choice is repeated for movie.
            val topBoxes: Iterable<*> = if (isoFile.X != null && isoFile.Y !== pz.q0) rz(isoFile.p0, isoFile) else isoFile.p0
            var sampleEntry: pz? = null
            for (nextElement in topBoxes) {
                if (nextElement is g3_2) {
                    sampleEntry = nextElement
                    break
                }
            }
            // A missing g3_2 or h3_2 child throws NullPointerException, which is caught below, so
            // the result is 0 and nothing is stored.
            val movie = sampleEntry!!
            val movieBoxes: Iterable<*> = if (movie.X != null && movie.Y !== pz.q0) rz(movie.p0, movie) else movie.p0
            var trexBox: h3_2? = null
            for (nextElement in movieBoxes) {
                if (nextElement is h3_2) {
                    trexBox = nextElement
                    break
                }
            }
            val header = trexBox!!
            // Integer division: for example, w0 = 45 and v0 = 30 give 45000 / 30 = 1500. A v0 of
            // zero throws ArithmeticException, which also yields 0.
            deadlineNanos = (header.w0 * 1_000L) / header.v0
            deadlineNanos
        } catch (e: RuntimeException) {
            0L
        } catch (e: IOException) {
            0L
        }
    }

    override fun apply(t: Boolean): Observable<*> = when (t) {
        true -> Observable.never<Any>()
        false -> PollingTimer.interval(0L, deadlineNanos, TimeUnit.MILLISECONDS)
    }
}
