/*
 * Shows a welcome dialog that ignores outside taps and is laid out in onResume at 85% of the
 * activity's width, centred. Pressing the confirm button clears the subscriptions and dismisses
 * the dialog. When the message holds exactly one pipe-delimited section, that section becomes a
 * link whose click passes its text to onboardingStore. The view then gets an elevation and an
 * elevation background.
 */
package travel.ticketless.app.activities.main.onboardingWelcome

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.lang.ref.WeakReference
import onboarding.OnboardingStore
import tickets.TicketRepository
import travel.ticketless.app.activities.BaseTicketlessDialogFragment
import travel.ticketless.app.databinding.FragmentOnboardingWelcomeBinding
import extensions.viewClicks
import app.util2.applyElevationBackground
import app.util2.setLinkedText

/**
 * Dialog-Fragment shown to welcome the user to onboarding.
 */
class OnboardingWelcomeDialogFragment(
    private val onboardingStore: OnboardingStore,
    private val tracker: TicketRepository,
) : BaseTicketlessDialogFragment() {

    private val binding by fragmentViewBinding(FragmentOnboardingWelcomeBinding::bind)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(2131558515, container, false)
    }

    override fun onResume() {
        super.onResume()

        dialog?.window?.let { window ->
            val decor: View? = activity?.window?.decorView
            // For example, a decor width of 1080 px gives (1080 × 0.85).toInt() = 918. With no
            // activity window, the width falls back to WRAP_CONTENT.
            val width = decor?.let {
                (it.width * 0.85).toInt()
            } ?: WindowManager.LayoutParams.WRAP_CONTENT
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.confirmButton.viewClicks()
            .subscribeBy {
                // Clearing first disposes the click subscription, so a repeated tap cannot call
                // dismiss a second time.
                disposables.clear()
                dismiss()
            }
            .addTo(disposables)

        // The link callback reaches the store only while this fragment is still strongly
        // reachable.
        val weakFragment = WeakReference(this)
        // Only a message with exactly one "|...|" section gets a link on that section.
        binding.messageText
            .takeIf { textView -> textView.text.count { it == '|' } == 2 }
            ?.let { textView ->
                val linkText = textView.text.split('|')[1]
                // For example, "Read |terms| here" splits into ["Read ", "terms", " here"], so
                // linkText is "terms". The full text, pipes included, is handed to setLinkedText.
                textView.setLinkedText(textView.text.toString(), 2131100694, false) {
                    weakFragment.get()?.let { onboardingStore.onLinkClicked(linkText) }
                }
            }

        // Elevation of view.
        view.elevation = view.resources.getDimension(2131165369)
        view.applyElevationBackground {
        }

    }
}
