/*
 * Gathers many unrelated single-method callbacks into one class. The integer type chosen at
 * construction selects the behaviour. So one instance can serve as a window-insets listener,
 * Firebase component factory, easing curve, tab configurator, version extractor, transport
 * transformer, task continuation or mapping function. Only apply, then, create and
 * onApplyWindowInsets branch on type. The transform, extract and onConfigureTab methods ignore it.
 * Callers must pick the type that matches the interface they hand the instance to, because apply
 * casts its argument according to type and a mismatch throws ClassCastException.
 */
package app.purchase.emailverify

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.compose.animation.core.Easing
import androidx.work.ListenableWorker
import app.result.BasketResult
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.messaging.ProtoEncoderDoNotUse
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.perf.FirebasePerfRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent
import io.reactivex.rxjava3.functions.Function
import java.io.ByteArrayOutputStream
import java.io.IOException

class DispatchFunctions(
    val type: Int
) : OnApplyWindowInsetsListener, ComponentFactory<Any>, Easing, TabLayoutMediator.TabConfigurationStrategy,
    LibraryVersionComponent.VersionExtractor<Context>, Transformer<Any, Any>, Continuation<Any?, Any>, Function<Any, Any>, androidx.arch.core.util.Function<Any, Any> {

    /**
     * As an Easing this is the identity curve: a fraction of 0.5 returns 0.5, so an animation
     * using it progresses linearly.
     */
    override fun transform(f: Float): Float {
        return f
    }

    /**
     * The RxJava Function, the arch Function and the transport Transformer all land here, so the
     * cast in each branch is decided by type, not by which interface made the call.
     */
    override fun apply(original: Any): Any {
        return when (type) {
            // Encodes the event as protobuf into a growable in-memory buffer, then returns the
            // collected bytes.
            18 -> {
                val message = original as MessagingClientEventExtension
                val stream = ByteArrayOutputStream()
                try {
                    ProtoEncoderDoNotUse.encode(message, stream)
                } catch (e: IOException) {
                    // Writing to an in-memory stream does not fail
                }
                stream.toByteArray()
            }
            // Ignores the input and yields a WorkManager retry result, so the work is run again
            // later under its backoff policy.
            21 -> ListenableWorker.Result.retry()
            22 -> {
                val error = original as Throwable
                // An IllegalStateException ends the work as failed with no retry, while any other
                // throwable, for example an IOException, yields a retry.
                if (error is IllegalStateException) ListenableWorker.Result.failure() else ListenableWorker.Result.retry()
            }
            24 -> {
                val error = original as Throwable
                // Wraps the throwable in an error result whose first argument is null.
                BasketResult.ErrorState(null, error)
            }
            26 -> ListenableWorker.Result.retry()
            else -> ListenableWorker.Result.retry()
        }
    }

    /**
     * Reports the target SDK level as a decimal string, so 34 becomes "34", and returns an empty
     * string when the context has no application info.
     */
    override fun extract(context: Context): String {
        val applicationInfo = context.applicationInfo
        return if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
    }

    /**
     * The finished task is never inspected: type 15 yields 403 and every other type yields -1,
     * whether or not the task succeeded.
     */
    override fun then(task: Task<Any?>): Any {
        return when (type) {
            15 -> 403
            else -> -1
        }
    }

    /**
     * Labels only the first two tabs from string resources, and positions beyond 1 keep whatever
     * text they already have.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> tab.setText(2132019325)
            1 -> tab.setText(2132017656)
        }
    }

    /**
     * Delegates to the first component factory of a Firebase registrar, passing the same container
     * so dependencies resolve from it. Type 5 uses the installations registrar and any other type
     * uses the performance registrar.
     */
    override fun create(container: ComponentContainer): Any {
        return when (type) {
            5 -> FirebaseInstallationsRegistrar().components[0].factory.create(container) as Any
            else -> FirebasePerfRegistrar().components[0].factory.create(container) as Any
        }
    }

    /**
     * Each branch sizes, pads or offsets the view from system-bar or keyboard insets. Branches
     * returning insets directly skip the view's own inset handling, while branches calling
     * ViewCompat.onApplyWindowInsets run that default handling and return its result.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (type) {
            0 -> {
                view.updateLayoutParams {
                    // Sizes the view to the bottom system-bar inset, so a 48 px navigation bar
                    // gives a 48 px spacer.
                    height = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                }
                insets
            }
            1 -> {
                view.updateLayoutParams {
                    height = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                }
                insets
            }
            2 -> {
                // Pads the top by the system-bar inset and returns the insets untouched, without
                // running default view handling.
                view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
                insets
            }
            3 -> {
                view.updateLayoutParams {
                    height = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                }
                insets
            }
            4 -> {
                // The typed form casts the layout params to MarginLayoutParams, so the view's
                // parent must supply margin-capable params.
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                }
                insets
            }
            6 -> {
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                }
                insets
            }
            9 -> {
                view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
                ViewCompat.onApplyWindowInsets(view, insets)
            }
            10 -> {
                view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
                ViewCompat.onApplyWindowInsets(view, insets)
            }
            11 -> {
                view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
                ViewCompat.onApplyWindowInsets(view, insets)
            }
            12 -> {
                view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
                ViewCompat.onApplyWindowInsets(view, insets)
            }
            13 -> {
                // The ime inset makes the bottom padding follow the on-screen keyboard: 0 while it
                // is hidden, and its height while it is shown.
                view.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
                ViewCompat.onApplyWindowInsets(view, insets)
            }
            14 -> {
                view.updateLayoutParams {
                    height = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                }
                insets
            }
            20 -> {
                // Only a positive top inset changes padding, so a zero inset leaves any earlier
                // padding in place rather than clearing it.
                if (insets.getInsets(WindowInsetsCompat.Type.systemBars()).top > 0) {
                    view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
                }
                ViewCompat.onApplyWindowInsets(view, insets)
            }
            else -> {
                view.updateLayoutParams {
                    height = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                }
                insets
            }
        }
    }
}
