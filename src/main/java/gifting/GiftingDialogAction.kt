package gifting

import travel.ticketless.app.activities.purchase.gifting.GiftingFragment

/**
 * The gifting screen's dialog responses, picked by kind: 0 (cancel on the recipient check) enables
 * the input again, 1 (discard gifting) removes the recipient, 2 (keep the address after the check)
 * takes the typed address as the recipient.
 */
class GiftingDialogAction(private val fragment: GiftingFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.setLoading(false)
            1 -> fragment.setRecipient(null)
            else -> fragment.setRecipient(fragment.binding.emailEditText.text.toString())
        }
    }
}
