package functions

import io.reactivex.rxjava3.functions.Function
import travel.ticketless.app.databinding.FragmentTicketGiftBinding

/** Maps an event to a value read from the view binding [target]; kind 8: the gifting screen's typed email. */
class BindingFunction(private val kind: Int, private val target: Any) : Function<Any, String> {
    override fun apply(event: Any): String = when (kind) {
        8 -> (target as FragmentTicketGiftBinding).emailEditText.text.toString()
        else -> throw IllegalArgumentException("BindingFunction kind $kind")
    }
}
