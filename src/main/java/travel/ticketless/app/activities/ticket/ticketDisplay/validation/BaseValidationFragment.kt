package travel.ticketless.app.activities.ticket.ticketDisplay.validation

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.settings.AppSettingsProvider
import app.tickets2.BaseAndroidViewModel
import app.tickets2.TicketValidationViewModel
import app.ui.reveal.ResultObserver
import co.zenbevo.android.lib.models_common.validation.ValidationType
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import travel.ticketless.app.R

/**
 * A page of the ticket display that shows one kind of ticket validation. The validation state
 * lives in the activity's view model, shared with the ticket display around it, which the page
 * finds through its Koin scope (linked to the activity's).
 */
abstract class BaseValidationFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId), AndroidScopeComponent {

    override val scope: Scope by fragmentScope()

    /** The kind of validation this page shows. */
    abstract val validationType: ValidationType

    /** Subscriptions of the current view; cleared when the view is destroyed. */
    protected val disposables = CompositeDisposable()

    val settingsLazy: Lazy<AppSettingsProvider> = inject()

    val settings: AppSettingsProvider get() = settingsLazy.value

    val viewModel: BaseAndroidViewModel by activityViewModel<TicketValidationViewModel>()

    fun viewModel(): BaseAndroidViewModel = viewModel

    fun validationViewModel(): BaseAndroidViewModel = viewModel

    /** Called once the camera scanner of a scanning page is running. */
    open fun onScannerReady() {}

    /** Called on the main thread with each code the camera scanner reads. */
    open suspend fun onBarcodeDetect(code: String) {}

    /**
     * Shows the page's [label] (the name of its validation source) in [labelView] and draws the validation content the
     * view model computes for the shown ticket (its barcode or QR code image), or tells of its error: ResultObserver
     * kinds 7 (barcode), 10 (Alsalin) and 11 (UT QR); any other page only has the error reported (kind 8).
     */
    fun setUpValidationView(label: String, labelView: TextView) {
        labelView.text = label
        val kind = when (this) {
            is BarcodeValidationFragment -> 7
            is AlsalinValidationFragment -> 10
            is UtQrValidationFragment -> 11
            else -> 8
        }
        (viewModel as TicketValidationViewModel).resultState.observe(viewLifecycleOwner) { ResultObserver(kind, this).invoke(it) }
    }

    /** Same as [setUpValidationView]; the Alsalin page calls it under this name. */
    fun bindHeader(label: String, labelView: TextView) = setUpValidationView(label, labelView)

    /** Same as [setUpValidationView]; the UT QR page calls it under this name. */
    fun showLabel(label: String, labelView: TextView) = setUpValidationView(label, labelView)

    /** Shows the validation [value] the page received in [validationView]. */
    fun showValidation(validationView: TextView, value: Int) {
        validationView.text = value.toString()
        validationView.visibility = View.VISIBLE
    }

    /** Shows [errorView] in place of [validationView] when the validation could not be had. */
    fun showFailure(errorView: View, validationView: View) {
        validationView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
    }

    /** Shows the validation [glyph] in [glyphView]. */
    fun showGlyph(glyph: String, glyphView: TextView) {
        glyphView.text = glyph
        glyphView.visibility = View.VISIBLE
    }

    /** Sizes the page's [iconView] to a square of [size] dp. */
    fun setIconSize(size: Int, iconView: ImageView) {
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.toFloat(), resources.displayMetrics).toInt()
        iconView.layoutParams = iconView.layoutParams.apply {
            width = px
            height = px
        }
    }

    /**
     * Shows the time left on the validation ([duration], e.g. "30") in the page's validation view,
     * where the page has one.
     */
    fun updateDuration(duration: String) {
        val validationView = view?.findViewById<TextView>(R.id.validationView) ?: return
        duration.toIntOrNull()?.let { showValidation(validationView, it) }
    }

    /** Same as [updateDuration]; some pages call it under this name. */
    fun onDurationChanged(duration: String) = updateDuration(duration)

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
