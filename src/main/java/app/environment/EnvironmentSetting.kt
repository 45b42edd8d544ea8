/*
 * Wraps one integer value and exposes it through an RxJava Function, a Compose animation spec,
 * DynamiteModule version queries and receiver callbacks. The kind, fixed at construction, only
 * steers which receiver k_3 calls; value drives every other result. setEnvironment is the checked
 * way to change value later.
 */
package app.environment

import android.content.Context

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec

import com.google.android.gms.internal.ads.JA
import com.google.android.gms.internal.ads.KA
import com.google.android.gms.internal.ads.On_2
import com.google.android.gms.internal.ads.Yg_2
import com.google.android.gms.internal.ads.ie_2

import events.EventTarget

import com.google.android.gms.dynamite.DynamiteModule

import io.reactivex.rxjava3.functions.Function

import java.util.Locale

class EnvironmentSetting(val kind: Int): DynamiteModule.VersionPolicy.IVersions, Function<Unit, Any>, Yg_2, On_2, VectorizedDurationBasedAnimationSpec<AnimationVector> {

    /**
     * Kind 16 starts at 3; any other kind starts at 0 until a constructor or setEnvironment sets
     * it.
     */
    var value: Int = when (kind) {
        16 -> 3
        else -> 0
    }

    constructor(value: Int, kind: Int) : this(kind) {
        this.value = value
    }

    /**
     * The copy takes only the value; its kind is always 11.
     */
    constructor(other: EnvironmentSetting) : this(11) {
        value = other.value
    }

    constructor(owner: JA, value: Int) : this(13) {
        this.value = value
    }

    constructor(owner: JA, value: Int, time: Long) : this(12) {
        this.value = value
    }

    constructor(owner: JA, value: Int, first: ie_2, second: ie_2) : this(14) {
        this.value = value
    }

    // Only the known environment codes are accepted.
    fun setEnvironment(environment: Int) {
        // Codes 0, 1, 2, 3 and 23 are kept; any other code throws and leaves value unchanged.
        val env = when {
            environment == 0 -> 0
            environment == 0 -> 0
            environment == 2 -> 2
            environment == 1 -> 1
            environment == 23 -> 23
            environment == 3 -> 3
            else -> throw IllegalArgumentException(java.lang.String.format(Locale.US, "Invalid environment value %d", *arrayOf(environment)))
        }

        value = env
    }

    fun toFlagValue(): Int {
        // Unlisted values give 0; value 2 gives 10 and 23 gives 15, while 5, 29, 22 and 42 are
        // never produced by setEnvironment.
        return when (value) {
            2 -> 10
            1 -> 0
            23 -> 15
            0 -> 0
            3 -> 0
            5 -> 11
            29 -> 12
            22 -> 1073741824
            42 -> 16
            else -> 0
        }
    }

    override fun apply(it: Unit): Any {
        return value
    }

    // The kind chosen at construction decides which receiver gets the value.
    override fun k_3(t: Any) {
        when (kind) {
            9 -> (t as EventTarget).deliver(value)
            12 -> (t as KA).m0(value)
            13 -> (t as KA).E(value)
            else -> (t as KA).n(value)
        }
    }

    override fun zza(context: Context, name: String, flag: Boolean): Int {
        return 0
    }

    override fun zzb(context: Context, name: String): Int {
        return value
    }

    /**
     * Jumps from start to end after value milliseconds: with value 3 the limit is 3,000,000 ns, so
     * 2,999,999 returns start and 3,000,000 returns end.
     */
    override fun getValueFromNanos(time: Long, start: AnimationVector, end: AnimationVector, velocity: AnimationVector): AnimationVector {
        val n: Long = value * 1000000L
        return if (time < n) start else end
    }

    override fun getVelocityFromNanos(time: Long, start: AnimationVector, end: AnimationVector, velocity: AnimationVector): AnimationVector {
        return velocity
    }

    override val delayMillis: Int get() {
        return value
    }

    /**
     * Zero duration with delayMillis equal to value makes the spec a pure delay before that jump.
     */
    override val durationMillis: Int get() {
        return 0
    }

}
