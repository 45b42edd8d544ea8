package co.zenbevo.android.lib.dialog_manager.content

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.dialog_manager.ZenbeVoDialog
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.google.android.material.transition.MaterialFade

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
        if (dialogState.autoDismiss) {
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
        val inflater = TransitionInflater.from(context)
        // The inflater closes the parser in every case and rethrows parse and IO failures as
        // InflateException.
        val transition: Transition? = inflater.inflateTransition(android.R.transition.fade)
        enterTransition = transition

        // MaterialFade: fades in over the first 30% and does not scale on disappearing.
        exitTransition = MaterialFade()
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
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            applyWindowInsets(insets)
        }

        bindViews()
        setUpListeners()
    }

    /**
     * This is final, so no subclass can drop the compositeDisposable.clear() call made after the
     * view is destroyed.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
    }

    companion object
}
