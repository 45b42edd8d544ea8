/*
 * Shows the feedback prompt as a dialog whose window background is transparent and whose content
 * is a Compose screen driven by the activity-scoped feedback view model. In onCreate it subscribes
 * to the tracker's stateSubject and runs each state through consumeIfShowingDialogFragment with
 * this fragment's tag. A Hidden state dismisses the dialog, and a HowsItGoing state calls
 * disableCounters on the view model. Every dismissal reports PromptDismissed back to the same
 * tracker. The subscription lives in the base class's disposables.
 */
package travel.ticketless.app.activities.main.feedback

import android.R
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import account.AccountProvider
import analytics.events.Hidden
import analytics.events.HowsItGoing
import feedbackprompt.BaseFeedbackPromptViewModel
import feedbackdata.FeedbackRepository as FeedbackNavigator
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.lifecycle.base.ViewModelBase
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import prompts.PromptDismissed
import analytics.events.AnalyticsTracker as PromptRepository
import travel.ticketless.app.activities.BaseTicketlessDialogFragment
import app.alerts.ui.createComposeView

class FeedbackPromptDialogFragment(
    private val promptRepository: PromptRepository,
    private val navigator: FeedbackNavigator
) : BaseTicketlessDialogFragment() {

    /**
     * Scoped to the hosting activity, so disableCounters here acts on the same instance that the
     * Compose screen reads.
     */
    private val feedbackViewModel by activityViewModel<BaseFeedbackPromptViewModel>()
    private val activityViewModel: ViewModelBase by activityViewModel()

    private val sessionLazy by lazy { get<AccountProvider>() }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal for each dismiss path, including the Hidden state and the
        // screen's onClose.
        promptRepository.onTriggerEvent(PromptDismissed)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setBackgroundDrawableResource(R.color.transparent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        promptRepository.stateSubject
            .subscribeBy(
                onNext = { state ->
                    activityViewModel.consumeIfShowingDialogFragment(missingViewTag = tag) {
                        // Only Hidden and HowsItGoing trigger an action. Any other state is passed
                        // through the consume call with no effect here.
                        if (state is Hidden) {
                            dismiss()
                        }
                        else if (state is HowsItGoing){
                            feedbackViewModel.disableCounters()
                        }
                    }
                }
            )
            .addTo(disposables)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeView {
            // onClose is bound to dismiss, so closing from the screen also ends in onDismiss and
            // emits PromptDismissed.
            FeedbackPromptScreen(
                viewModel = feedbackViewModel,
                navigator = navigator,
                onClose = ::dismiss
            )
        }
    }
}
