/*
 * Handles callbacks for the agency info fragment. The variant picks the action, and the single
 * argument is cast to the type that action expects, so a value of any other type throws
 * ClassCastException. The branches render the agency load state, decide whether the description's
 * expand button is shown, show the account-load dialog and an email-client error dialog, load an
 * ad, expand or collapse the description, refresh, open a custom link and handle contact actions.
 * Variant 2 creates a variant 3 instance for the dialog it shows, and the default branch logs
 * through ActionLogger.
 */
package app.agency

import android.content.Context
import android.widget.TextView
import androidx.core.view.isVisible
import app.account.LoadResult
import ads.BannerAdManager as AdLoader
import app.alerts.ui.DialogExtensions
import app.events.EventParams
import app.result.BasketResult
import app.util2.fadeOut
import co.zenbevo.android.lib.agencies_api.AgencyCustomLinkModel
import co.zenbevo.android.lib.agencies_api.AgencyModel
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import travel.ticketless.app.R
import travel.ticketless.app.activities.agencyInfo.AgencyInfoFragment

class AgencyInfoCallback(val fragment: AgencyInfoFragment, val variant: Int) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        when (variant) {
            // Agency loading state
            0 -> {
                val outcome = t as BasketResult.Outcome
                // The loading overlay is shown only for LoadingState. Any other outcome fades it
                // out before rendering.
                val isLoading = outcome is BasketResult.LoadingState<*>
                if (isLoading) {
                    fragment.binding.loadingView.isVisible = true
                } else {
                    fragment.binding.loadingView.fadeOut()
                }

                when (outcome) {
                    is BasketResult.LoadingState<*> -> {
                        // A loading outcome may carry no agency yet, so nothing is rendered until
                        // data exists. AlertsLoading and ErrorState cast their data as non-null
                        // and throw if it is null. Other outcome types render nothing.
                        val agency = outcome.data as AgencyModel?
                        if (agency != null) {
                            fragment.render(agency, null)
                        }
                    }

                    is BasketResult.AlertsLoading<*> -> {
                        fragment.render(outcome.data as AgencyModel, null)
                    }

                    is BasketResult.ErrorState<*> -> {
                        fragment.render(outcome.data as AgencyModel, outcome.error)
                    }
                }
            }
            // Shows the expand button unless the collapsed description already fits
            1 -> {
                val view = t as TextView
                // The check is skipped when the fragment has no view.
                fragment.view?.let {
                    val lineCount = view.lineCount
                    val collapsedMaxLines = fragment.descriptionMaxLines
                    // The button shows when the text needs more lines than the collapsed limit, or
                    // when the last laid-out line is ellipsized. For example, a limit of 3 with 5
                    // lines gives true, and a limit of 3 with 3 lines where the last one ends in
                    // an ellipsis also gives true. A limit of 0 skips the ellipsis check, and a
                    // missing layout counts as no ellipsis.
                    val hasTooMuchText = collapsedMaxLines < lineCount
                            || (collapsedMaxLines != 0
                            && (view.layout?.getEllipsisCount(view.lineCount - 1) ?: 0) > 0)
                    fragment.binding.expandButton.isVisible = hasTooMuchText
                }
            }
            2 -> {
                val event = t as LoadResult
                // Passes a variant 3 instance to showDialog as the follow-up callback.
                fragment.infoView.showDialog(event, AgencyInfoCallback(fragment, 3))
            }
            3 -> {
                val context = t as Context

                val currentActivity = DialogExtensions.requireDialogHost(fragment)
                val title = fragment.getString(2132017777)
                val negative = fragment.getString(R.string.generic_ok)

                // Shows an error dialog keyed "dialog:email_client_error" whose only action is
                // Cancel, labelled with the generic OK text.
                currentActivity.showDialog(
                    DialogKind.Error(
                        "dialog:email_client_error",
                        title,
                        DialogAction(DialogResponse.Cancel, negative)
                    )
                )
            }
            4 -> {
                val loader = t as AdLoader
                // The loader needs the hosting activity, and requireActivity throws if the
                // fragment is detached.
                loader.load(fragment.requireActivity())
            }
            5 -> {
                // Toggle description expanded/collapsed
                val binding = fragment.binding
                val maxLines = binding.description.maxLines
                // A maxLines of Int.MAX_VALUE marks the expanded state. In that case the
                // description animates back to descriptionMaxLines, the button switches to "view
                // more" and EventParams(18) is logged. Otherwise the description expands to
                // Int.MAX_VALUE, the button shows "view less" and EventParams(17) is logged.
                if (maxLines == Int.MAX_VALUE) {
                    AgencyInfoFragment.animateMaxLines(
                        fragment,
                        fragment.binding.description,
                        fragment.descriptionMaxLines
                    )
                    fragment.binding.expandButton.setText(R.string.view_more)
                    fragment.binding.expandButton.setIconResource(R.drawable.ic_round_expand_more_24)
                    val analytics = fragment.session
                    analytics.log(
                        EventParams(18),
                        "operator_description_state_changed"
                    )
                } else {
                    AgencyInfoFragment.animateMaxLines(
                        fragment,
                        fragment.binding.description,
                        Int.MAX_VALUE
                    )
                    fragment.binding.expandButton.setText(R.string.view_less)
                    fragment.binding.expandButton.setIconResource(R.drawable.ic_round_expand_less_24)
                    val analytics = fragment.session
                    analytics.log(
                        EventParams(17),
                        "operator_description_state_changed"
                    )
                }
            }
            6 -> {
                // Asks the view model to load the agency again.
                fragment.viewModel.refresh()
            }
            7 -> {
                val link = t as AgencyCustomLinkModel
                // Opens the custom link with the agency title and the fragment's launcher.
                fragment.infoView.showCustomLink(link, fragment.viewModel.title, fragment.launcher)
            }
            else -> {
                val contactItem = t as AgencyActionItem
                // The item's action and the context are passed to isPresenceShown before the tap
                // is logged.
                fragment.viewModel.isPresenceShown(fragment.requireContext(), contactItem.action())
                // Presence and contact items are logged under separate event names. The
                // ActionLogger variants 0 and 1 match the casts that ActionLogger makes, and any
                // other AgencyActionItem subtype is not logged.
                when (contactItem) {
                    is PresenceItem -> {
                        fragment.session.log(
                            ActionLogger(contactItem, 0),
                            "operator_connect_action_tapped"
                        )
                    }

                    is ContactItem -> {
                        fragment.session.log(
                            ActionLogger(contactItem, 1),
                            "operator_contact_action_tapped"
                        )
                    }
                }
            }
        }
    }
}
