package co.zenbevo.android.lib.dialog_manager.content

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import android.os.Bundle
import android.util.Xml
import android.view.InflateException
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.dialog_manager.ZenbeVoDialog
import dc.c_2
import dc.d_2
import dc.f_2
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.IOException
import org.xmlpull.v1.XmlPullParserException
import z3.Z_2
import z3.a0_2

/**
 * Use this fragment as a base for dialog content. Responses are sent to the
 * [ZenbeVoDialog] set as [dialogCallback].
 */
abstract class BaseDialogContent<K : DialogKind> : Fragment() {

    /**
     * Must be assigned before sendResponse runs, otherwise reading this lateinit property throws.
     */
    lateinit var dialogCallback: ZenbeVoDialog

    /**
     * Sends [result] to the dialog callback and dismisses the dialog if the current kind
     * auto-dismisses.
     */
    fun sendResponse(result: DialogResponse) {
        val callback = dialogCallback

        callback.dispatchResponse(
            getDialogState().dialogId,
            result
        )

        // The response is always dispatched first. If no kind is current afterwards, the dialog
        // stays open.
        val dialogState = callback.currentKind ?: return

        // Dismissing after dispatch means the callback receives the response even when the dialog
        // closes.
        if (dialogState.getAutoDismiss()) {
            callback.dialog?.dismiss()
        }
    }

    abstract fun getDialogState(): K

    /**
     * Bind the dialog state to your dialog elements here
     */
    abstract fun bindViews()

    /**
     * Bind actions to your dialog elements here
     */
    abstract fun setUpListeners()

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = requireContext()
        val inflater = a0_2(context)
        // The parser is closed in every case. Parse and IO failures are rethrown as
        // InflateException, with the parser position added for IO errors.
        val xml = context.resources.getXml(android.R.transition.fade)
        val transition: Z_2 = try {
            inflater.b(xml, Xml.asAttributeSet(xml), null)
        } catch (e: XmlPullParserException) {
            throw InflateException(e.message, e)
        } catch (e: IOException) {
            throw InflateException(xml.positionDescription + ": " + e.message, e)
        } finally {
            xml.close()
        }
        enterTransition = transition

        val primary = c_2()
        primary.a = 0.3f
        val secondary = f_2()
        secondary.a = false
        exitTransition = d_2(primary, secondary)
    }

    /**
     * Allow subclasses to apply window insets to the inflated layout.
     */
    open fun applyWindowInsets(insets: WindowInsetsCompat) = insets

    val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * This is final, so subclasses hook in only through bindViews and then setUpListeners. Both
     * run after the insets listener is installed.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.n(view) { _, insets ->
            applyWindowInsets(insets)
        }

        bindViews()
        setUpListeners()
    }

    /**
     * This is final, so no subclass can drop the compositeDisposable.d() call made after the view
     * is destroyed.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.d()
    }

    companion object
}
