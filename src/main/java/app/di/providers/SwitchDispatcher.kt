/*
 * One class serving as several callbacks, with kind choosing the branch inside each. extract reads
 * a string from the Context, apply either returns a Retry or serializes a protobuf message to
 * bytes, onApplyWindowInsets copies one inset edge into a view's padding, and onTransitionPair
 * forwards to one TransitionListener callback. No state is shared beyond kind, fixed at
 * construction.
 */
package app.di.providers

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import com.google.firebase.abt.component.AbtRegistrar
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.MessageLite
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentContainer
import io.reactivex.rxjava3.functions.Function
import java.io.IOException
import com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
import com.google.protobuf.GeneratedMessageLite
import androidx.work.ListenableWorker.Result.Retry
import androidx.transition.Transition
import androidx.transition.Transition.TransitionListener

// The flag-check supertypes (flags.EnabledCheck, checks.FlagCheck) match no served class and androidx's
// Transition.TransitionNotification is package-private: left off, their members kept.
class SwitchDispatcher(val kind: Int) : VersionExtractor<Context>, OnApplyWindowInsetsListener, Function<Any, Any>, ComponentFactory<Any> {
    fun isEnabled(): Boolean {
        return false
    }
    override fun extract(context: Context) : String {
        // Kind 0 gives the min SDK version, 1 a form-factor tag, and any other kind the installer
        // package name with spaces and slashes turned into underscores, or an empty string when
        // none is recorded.
        return when(kind) {
            0 -> context.applicationInfo?.minSdkVersion?.toString() ?: ""
            1 -> {
                val pkgManager = context.packageManager
                // Features are tested in this order, so a device reporting several gets the first
                // match; none of them gives an empty string.
                return when {
                    pkgManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION) -> "tv"
                    pkgManager.hasSystemFeature(PackageManager.FEATURE_WATCH) -> "watch"
                    pkgManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) -> "auto"
                    pkgManager.hasSystemFeature(PackageManager.FEATURE_EMBEDDED) -> "embedded"
                    else -> ""
                }
            }
            else -> context.packageManager.getInstallerPackageName(context.packageName)
                ?.let { it.replace(' ', '_').replace('/', '_') } ?: ""
        }
    }
    override fun create(request: ComponentContainer): Any {
        // Builds a new AbtRegistrar on each call and uses its first component's factory, so the
        // result depends on that registrar's component order.
        return AbtRegistrar().components[0].factory.create(request)
    }
    fun onTransitionPair(listener: TransitionListener, transition: Transition, r: Boolean) {
        when(kind) {
            // Kinds 9 to 12 map to start, end, cancel and pause; any other kind resumes. The flag
            // r is not read.
            9 -> listener.onTransitionStart(transition)
            10 -> listener.onTransitionEnd(transition)
            11 -> listener.onTransitionCancel(transition)
            12 -> listener.onTransitionPause(transition)
            else -> listener.onTransitionResume(transition)
        }
    }
    override fun apply(obj: Any): Any {
        return when(kind) {
            // Kind 6 ignores obj and returns a new Retry. Every other kind needs obj to be a
            // GeneratedMessageLite, or the cast throws.
            6 -> Retry()
            else -> {
                val message: MessageLite = obj as GeneratedMessageLite<*, *>
                try {
                    // The array is sized once from serializedSize; writing past its end raises an
                    // IOException, which the catch below rewraps as a RuntimeException.
                    val size = message.serializedSize
                    val bytes = ByteArray(size)
                    val output = CodedOutputStream.newInstance(bytes)
                    message.writeTo(output)
                    // Throws unless the output was filled to the computed size exactly.
                    if (output.spaceLeft() != 0) {
                        throw IllegalStateException("Did not write as much data as expected.")
                    }
                    bytes
                } catch (e: IOException) {
                    throw RuntimeException(
                        "Serializing " + GeneratedMessageLite::class.java.name
                                + " to a byte array threw an IOException (should never happen).", e
                    )
                }
            }
        }
    }
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when(kind) {
            4 -> view.apply {
                // Kind 4 sets only the bottom padding, from the bottom of the insets for mask 15,
                // keeping the other paddings; the same insets object is passed on unchanged.
                val insetBottom = insets.getInsets(15).bottom
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    insetBottom
                )
            }.let { insets }
            else -> view.apply {
                // Every other kind sets only the top padding, from the top of the insets for mask
                // 7.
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
