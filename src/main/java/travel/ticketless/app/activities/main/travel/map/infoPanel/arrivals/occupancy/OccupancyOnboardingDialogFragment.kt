/*
 * Shows a one-screen occupancy onboarding dialog that closes through its button, because taps
 * outside it are set not to cancel it. The layout is inflated in onCreateView and bound lazily
 * through the binding delegate, which onViewCreated uses to reach the root and the button. Each
 * onResume sizes the dialog window against the hosting activity's window width, with a
 * wrap-content fallback when that width cannot be read.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.occupancy

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessDialogFragment
import travel.ticketless.app.databinding.FragmentOccupancyOnboardingBinding
import extensions.viewClicks

class OccupancyOnboardingDialogFragment : BaseTicketlessDialogFragment() {

    private val binding by fragmentViewBinding(FragmentOccupancyOnboardingBinding::bind)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A tap outside the dialog does not close it, so the button handled in onViewCreated
            // is the way out shown here.
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_occupancy_onboarding, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Window sizing runs on every resume, so the width is recomputed from the activity's decor
        // view each time; a decor width of 1080 px gives a dialog 918 px wide.
        dialog?.window?.let { window ->
            // Width follows the hosting activity's window
            with(activity?.window?.decorView) {
                this?.let {
                    window.setLayout((it.width * 0.85).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
                    window.setGravity(Gravity.CENTER)
                    // Returning here skips the wrap-content fallback below once the width-based
                    // layout has been applied.
                    return
                }
            }

            // Reached only when there is no activity or its window is null, so the dialog sizes
            // itself to its content.
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returning CONSUMED stops window insets from being passed on to the root's children, so
        // none of them pad for system bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, _ -> WindowInsetsCompat.CONSUMED }
        binding.button.apply {
            // The click subscription is held in disposables and is disposed along with it.
            viewClicks()
                .subscribeBy { dismiss() }
                .addTo(disposables)
        }

    }
}
