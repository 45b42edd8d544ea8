/*
 * Reacts to text changes in the password and confirmation fields of the create-password screen;
 * kind selects which field an instance serves. Each change re-evaluates the submit button.
 * Password edits also update the hint under the password field and ask the view model for a
 * strength check. The confirmation field's mismatch error is kept in line with both texts. The
 * value passed in must be an AfterTextChangeEvent.
 */
package app.account.errors

import android.view.View
import events.ArrivalEvents
import signup.AppViewModelImpl
import travel.ticketless.app.databinding.FragmentCreatePasswordBinding
import rx.view.AfterTextChangeEvent
import travel.ticketless.app.activities.susi.common.createPassword.CreatePasswordFragment
import java.util.Optional

// kind 0 handles password edits, otherwise confirmation edits
class CreatePasswordInputHandler(
    private val fragment: CreatePasswordFragment,
    private val binding: FragmentCreatePasswordBinding,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val event = value as AfterTextChangeEvent
        when (kind) {
            0 -> onPasswordChanged(event)
            else -> onConfirmPasswordChanged(event)
        }
    }

    /**
     * The password text falls into three cases by length. Empty text shows the minimum-length
     * hint. Text shorter than the minimum shows how many characters remain. Otherwise the password
     * is sent for a strength check and the confirmation field is rechecked.
     */
    private fun onPasswordChanged(event: AfterTextChangeEvent) {
        fragment.binding.passwordInputLayout.error = null
        fragment.updateSubmitEnabled()
        val editable = event.editable
        val text = editable?.toString()
        if (!text.isNullOrEmpty()) {
            if ((editable?.toString()?.length ?: 0) < fragment.getMinPasswordLength()) {
                (fragment.viewModel as AppViewModelImpl).checkStrength(Optional.empty<Any>())
                fragment.binding.passwordInputLayout.error = null
                fragment.binding.passwordStrengthText.visibility = View.VISIBLE
                fragment.binding.passwordStrengthText.setTextColor(
                    fragment.binding.passwordStrengthText.context.getColor(
                        2131099809
                    )
                )
                val remaining = fragment.getMinPasswordLength() - editable.toString().length
                fragment.binding.passwordStrengthText.text = fragment.binding.passwordStrengthText.context.resources
                    .getQuantityString(
                        2131886100,
                        remaining,
                        remaining
                    )
            } else if ((editable?.toString()?.length ?: 0) >= fragment.getMinPasswordLength()) {
                // For a long enough password, the count hint is cleared and the password is passed
                // to checkStrength through ArrivalEvents.of.
                fragment.binding.passwordStrengthText.text = null
                val viewModel = (fragment.viewModel as AppViewModelImpl)
                val password = editable.toString()
                viewModel.checkStrength(ArrivalEvents.of(password))
                // Editing the password can make an already typed confirmation start or stop
                // matching, so its error is refreshed here too. An empty confirmation gets no
                // error.
                if (editable?.toString() == binding.confirmPasswordInput.text.toString()) {
                    fragment.clearConfirmPasswordErrorIfValid()
                } else if (!binding.confirmPasswordInput.text.isNullOrEmpty()) {
                    fragment.binding.confirmPasswordInputLayout.error = fragment.getString(2132017620)
                } else {
                    fragment.binding.confirmPasswordInputLayout.error = null
                }
            }
        } else {
            (fragment.viewModel as AppViewModelImpl).checkStrength(Optional.empty<Any>())
            fragment.binding.passwordInputLayout.error = null
            fragment.binding.passwordStrengthText.visibility = View.VISIBLE
            fragment.binding.passwordStrengthText.setTextColor(
                fragment.binding.passwordStrengthText.context.getColor(
                    2131100493
                )
            )
            // For an empty password, the hint shows a format string filled with the minimum
            // length, in a different colour from the count hint.
            fragment.binding.passwordStrengthText.text = String.format(
                fragment.binding.passwordStrengthText.context.getString(2132018448),
                fragment.getMinPasswordLength()
            )
        }
    }

    /**
     * An empty confirmation gets no mismatch error, even when the password is empty too. A match
     * clears the error through the fragment, and any other non-empty text gets the mismatch
     * message.
     */
    private fun onConfirmPasswordChanged(event: AfterTextChangeEvent) {
        fragment.updateSubmitEnabled()
        val editable = event.editable
        if (editable.toString() == binding.passwordInput.text.toString() && editable.toString().length > 0) {
            fragment.clearConfirmPasswordErrorIfValid()
        } else if (editable.toString().length > 0) {
            fragment.binding.confirmPasswordInputLayout.error = fragment.getString(2132017620)
        } else {
            fragment.binding.confirmPasswordInputLayout.error = null
        }
    }
}
