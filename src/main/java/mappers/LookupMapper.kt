package mappers

import app.gifting.Recipient
import app.result.BasketResult
import io.reactivex.rxjava3.functions.Function

/**
 * Kind 7 (RecipientSearch, with flag false): the account check's answer for [email] as a loaded
 * Recipient, valid when an account exists.
 */
class LookupMapper(val email: String, val kind: Int, val flag: Boolean) : Function<Boolean, Any> {
    override fun apply(exists: Boolean): Any = BasketResult.AlertsLoading(Recipient(email, exists))
}
