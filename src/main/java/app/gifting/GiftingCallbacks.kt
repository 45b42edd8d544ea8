/*
 * Reacts to events from the gifting screen, with the id given at construction choosing which
 * payload invoke expects and how it updates the fragment. Id 0 validates typed email text, 1 asks
 * whether to discard the gift, 2 handles a recipient lookup result, 3 stores the recipient name, 4
 * fills the email field from initial data, and any other id installs a suggestion list. Each
 * branch casts the untyped payload to its own type, so each instance must be paired with the
 * matching stream; a payload of the wrong type throws ClassCastException.
 */
package app.gifting

import app.alerts.ui.requireDialogHost
import android.util.Patterns
import android.view.View
import android.widget.ArrayAdapter
import app.billing.GiftingViewModel
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import app.ticket.display.buildSupportMessage
import app.result.BasketResult
import travel.ticketless.app.R
import travel.ticketless.app.activities.purchase.gifting.GiftingFragment
import app.util2.postDeferred

class GiftingCallbacks (val fragment: GiftingFragment, val id: Int): (Any?) -> Unit {
    override operator fun invoke(`object`: Any?) {
        when(id) {
            // A match clears any error, shows the end icon and enables confirmation; a non-match,
            // including empty text, shows the invalid-email error and disables the input controls.
            0 -> {
                if (Patterns.EMAIL_ADDRESS.matcher(`object` as String).matches()) {
                    fragment.binding.emailInputLayout.error = null
                    fragment.binding.emailInputLayout.isEndIconVisible = true
                    fragment.binding.confirmButton.isEnabled = true
                } else {
                    fragment.binding.emailInputLayout.error = fragment.getString(R.string.invalid_email)
                    fragment.disableInputControls()
                }
            }
            1 -> {
                // The cast only asserts that the payload is Unit, since this event carries no
                // data; any other value throws here.
                `object` as Unit
                // Button1 carries the discard label and Cancel the keep label; the tag string
                // identifies this dialog to the host.
                fragment.requireDialogHost()
                    .showDialog(
                        DialogKind.Error(
                            "dialog:cancel_gifting",
                            fragment.getString(R.string.discard_gifting_dialog_title),
                            DialogAction(
                                DialogResponse.Button1,
                                fragment.getString(R.string.discard_gifting_dialog_positive)
                            ),
                            DialogAction(
                                DialogResponse.Cancel,
                                fragment.getString(R.string.discard_gifting_dialog_negative)
                            )
                        )
                    )
            }
            2 -> {
                val response = `object` as BasketResult<*>
                when(response) {
                    is BasketResult.AlertsLoading -> {
                        // The payload is destructured as a Recipient whose valid flag is a
                        // nullable Boolean: true accepts the address, false asks the user to
                        // verify it, and null does nothing.
                        val (emailAddress, valid) = response.value as Recipient
                        when(valid) {
                            true -> {
                                fragment.setRecipient(emailAddress)
                            }
                            false -> {
                                //hide the progress bar
                                fragment.binding.giftingProgressBar.visibility = View.GONE
                                // The verification dialog embeds a support message built from the
                                // address and passes true as its final flag.
                                fragment.requireDialogHost()
                                    .showDialog(
                                        DialogKind.Verification(
                                            "dialog:verify_recipient",
                                            fragment.getString(R.string.dialog_recipient_not_found_title),
                                            emailAddress.buildSupportMessage(fragment.requireContext()),
                                            fragment.getString(R.string.dialog_recipient_input_helper_text),
                                            DialogAction(
                                                DialogResponse.Button1,
                                                fragment.getString(R.string.dialog_verify_recipient_positive)
                                            ),
                                            DialogAction(
                                                DialogResponse.Cancel,
                                                fragment.getString(R.string.global_cancel)
                                            ),
                                            true
                                        )
                                    )
                            }
                            null -> {}
                        }
                    }
                    is BasketResult.ErrorState -> {
                        // RecipientErrorMapper produces this state after a failed or timed-out
                        // lookup, so the address is still set as the recipient even though no
                        // lookup confirmed it.
                        val recipient = response.value as Recipient?
                        if (recipient != null) {
                            fragment.setRecipient(recipient.emailAddress)
                        }
                    }
                    else -> {}
                }
            }
            3 -> {
                // RecipientSearch.test compares typed text against this name, so an address equal
                // to it is not looked up again.
                fragment.recipientName = `object` as String?
            }
            4 -> {
                // Prefill order is the recipient from the data, which also reveals the cancel
                // control, then the view model's selectedRecipient; with neither, postDeferred is
                // called on the field instead of setting text.
                val data = `object` as GiftingData
                val recipient = data.recipient
                if (recipient != null) {
                    fragment.binding.cancel.visibility = View.VISIBLE
                    fragment.binding.emailEditText.setText(recipient)
                } else {
                    val recipient = (fragment.viewModel as GiftingViewModel).selectedRecipient
                    if (recipient != null) {
                        fragment.binding.emailEditText.setText(recipient)
                    } else {
                        fragment.binding.emailEditText.postDeferred()
                    }
                }
            }
            else -> {
                // Any id other than 0 to 4 lands here; the list is forced non-null with !!, so a
                // null payload throws NullPointerException, while null entries are handed to the
                // adapter as they are.
                val list = `object` as List<String?>?
                val emailEditText = fragment.binding.emailEditText
                val adapter = ArrayAdapter(
                    fragment.requireContext(),
                    R.layout.select_dialog_singlechoice_material,
                    list!!.toTypedArray()
                )
                // Setting the adapter makes these entries the field's dropdown suggestions.
                emailEditText.setAdapter(adapter)
            }
        }
    }
}
