package app.account.errors

import android.view.View
import app.events.ArrivalEvents
import app.ui.binding.CreatePasswordBinding
import rx.view.AfterTextChangeEvent
import travel.ticketless.app.activities.susi.common.createPassword.CreatePasswordFragment
import java.util.Optional

// kind 0 handles password edits, otherwise confirmation edits
class CreatePasswordInputHandler(
    private val fragment: CreatePasswordFragment,
    private val binding: CreatePasswordBinding,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * The cast throws unless the value is an AfterTextChangeEvent.
     */
    override fun invoke(value: Any?) {
        val event = value as AfterTextChangeEvent
        when (kind) {
            0 -> onPasswordChanged(event)
            else -> onConfirmPasswordChanged(event)
        }
    }

    private fun onPasswordChanged(event: AfterTextChangeEvent) {
        fragment.binding.passwordLayout.error = null
        fragment.revalidate()
        val editable = event.editable
        val text = editable?.toString()
        // Three cases: empty text shows the required-length hint, short text shows the characters
        // remaining, and long-enough text is checked for strength and compared with the
        // confirmation.
        if (!text.isNullOrEmpty()) {
            // Below the minimum, checkStrength is passed Optional.empty instead of the partial
            // password.
            if ((editable?.toString()?.length ?: 0) < fragment.minPasswordLength) {
                (fragment.viewModel.value).checkStrength(Optional.empty<Any>())
                fragment.binding.passwordLayout.error = null
                fragment.binding.hintText.visibility = View.VISIBLE
                fragment.binding.hintText.setTextColor(
                    fragment.binding.hintText.context.getColor(
                        2131099809
                    )
                )
                // Example: with a minimum of 8 and 6 characters typed, remaining is 2.
                val remaining = fragment.minPasswordLength - editable.toString().length
                fragment.binding.hintText.text = fragment.binding.hintText.context.resources
                    .getQuantityString(
                        2131886100,
                        remaining,
                        remaining
                    )
            } else if ((editable?.toString()?.length ?: 0) >= fragment.minPasswordLength) {
                // At or above the minimum, the hint is cleared and the full password is sent for a
                // strength check.
                fragment.binding.hintText.text = null
                val viewModel = (fragment.viewModel.value)
                val password = editable.toString()
                viewModel.checkStrength(ArrivalEvents.checkStrength(password))
                // The confirmation error is set only when that field has text that differs. An
                // empty confirmation clears it.
                if (editable?.toString() == binding.confirmPasswordInput.text.toString()) {
                    fragment.clearConfirmPasswordErrorIfValid()
                } else if (!binding.confirmPasswordInput.text.isNullOrEmpty()) {
                    fragment.binding.confirmLayout.error = fragment.getString(2132017620)
                } else {
                    fragment.binding.confirmLayout.error = null
                }
            }
        } else {
            (fragment.viewModel.value).checkStrength(Optional.empty<Any>())
            fragment.binding.passwordLayout.error = null
            fragment.binding.hintText.visibility = View.VISIBLE
            fragment.binding.hintText.setTextColor(
                fragment.binding.hintText.context.getColor(
                    2131100493
                )
            )
            fragment.binding.hintText.text = String.format(
                fragment.binding.hintText.context.getString(2132018448),
                fragment.minPasswordLength
            )
        }
    }

    private fun onConfirmPasswordChanged(event: AfterTextChangeEvent) {
        fragment.revalidate()
        val editable = event.editable
        // An empty confirmation never counts as a match, even against an empty password. It only
        // clears the error.
        if (editable.toString() == binding.passwordInput.text.toString() && editable.toString().length > 0) {
            fragment.clearConfirmPasswordErrorIfValid()
        } else if (editable.toString().length > 0) {
            fragment.binding.confirmLayout.error = fragment.getString(2132017620)
        } else {
            fragment.binding.confirmLayout.error = null
        }
    }
}
