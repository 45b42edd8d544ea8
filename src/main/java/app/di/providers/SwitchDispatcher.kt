package app.di.providers

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import checks.FlagCheck
import co.zenbevo.android.lib.payment.stripe.card.StripeCardAddActivity
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.abt.component.AbtRegistrar
import com.google.protobuf.d_2
import com.google.protobuf.m_2
import androidx.core.view.OnApplyWindowInsetsListener as ActionCallback
import androidx.core.view.WindowInsetsCompat as WindowInsets
import components.InstanceFactory
import components.Request
import flags.EnabledCheck
import io.reactivex.rxjava3.functions.Function
import java.io.IOException
import platform.ContextDescriber
import proto.ProtoPayload
import results.RetryResult
import transitions.Transition
import transitions.TransitionNotifier
import transitions.TransitionPairListener

class SwitchDispatcher(val kind: Int) : ContextDescriber, EnabledCheck, ActionCallback, Function<Any, Any>, InstanceFactory, FlagCheck, TransitionNotifier {
    override fun isEnabled(): Boolean {
        // Always reports disabled, whatever kind is.
        return false
    }
    override fun describeContext(context: Context) : String {
        return when(kind) {
            // Returns an empty string when applicationInfo is null.
            0 -> context.applicationInfo?.minSdkVersion?.toString() ?: ""
            1 -> {
                val pkgManager = context.packageManager
                // Only the first matching feature is reported, checked in the order tv, watch,
                // auto, embedded. A device with none of them gives an empty string.
                return when {
                    pkgManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION) -> "tv"
                    pkgManager.hasSystemFeature(PackageManager.FEATURE_WATCH) -> "watch"
                    pkgManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) -> "auto"
                    pkgManager.hasSystemFeature(PackageManager.FEATURE_EMBEDDED) -> "embedded"
                    else -> ""
                }
            }
            else -> context.packageManager.getInstallerPackageName(context.packageName)
                ?.let(FirebaseCommonRegistrar::a) ?: ""
        }
    }
    override fun create(request: Request): Any {
        // Ignores kind.
        return AbtRegistrar.a(request)
    }
    override fun onTransitionPair(listener: TransitionPairListener, transition: Transition, r: Boolean) {
        when(kind) {
            9 -> listener.onStart(transition)
            10 -> listener.onEnd(transition)
            11 -> listener.onCancel(transition)
            // Kinds 9 to 12 map to specific callbacks. Every other kind ends up at onResume.
            12 -> listener.onPause(transition)
            else -> listener.onResume(transition)
        }
    }
    override fun apply(obj: Any): Any {
        return when(kind) {
            // Kind 6 ignores obj and returns a new RetryResult. Every other kind needs obj to be a
            // ProtoPayload, or the cast throws.
            6 -> RetryResult()
            else -> {
                val message: m_2 = obj as ProtoPayload
                try {
                    val size = message.h(null)
                    val bytes = ByteArray(size)
                    val output = d_2(size, bytes)
                    message.i(output)
                    // Throws unless the output's f count matches the computed size exactly.
                    if (size - output.f != 0) {
                        throw IllegalStateException("Did not write as much data as expected.")
                    }
                    bytes
                } catch (e: IOException) {
                    // The IOException is rethrown unchecked, so callers of apply need no checked
                    // handling.
                    throw RuntimeException(
                        "Serializing " + ProtoPayload::class.java.name
                                + " to a byte array threw an IOException (should never happen).", e
                    )
                }
            }
        }
    }
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        return when(kind) {
            4 -> view.apply {
                // Kind 4 sets only the bottom padding from the insets. The insets are handed back
                // unchanged, not consumed.
                val insetBottom = insets.getInsets(15).bottom
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    insetBottom
                )
            }.let { insets }
            else -> view.apply {
                // All other kinds set only the top padding and return the insets unchanged.
                val insetTop = insets.getInsets(7).top
                setPadding(
                    paddingLeft,
                    insetTop,
                    paddingRight,
                    paddingBottom
                )
            }.let { insets }
        }
    }
}
