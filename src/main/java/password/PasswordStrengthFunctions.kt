package password

import app.auth2.PasswordStrengthChecked
import app.result.BasketResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/** The last steps of the password strength check (MultiFunction kind 9): its answer as a load outcome. */
object PasswordStrengthFunctions {
    /** A checked strength becomes a loaded outcome carrying the strength. */
    @JvmField
    val MAP_RESPONSE = Function<Any, Any> { BasketResult.AlertsLoading((it as PasswordStrengthChecked).strength) }

    /** A failed check becomes a failed outcome with no strength, instead of an error. */
    @JvmField
    val RESUME_ON_ERROR = Function<Throwable, SingleSource<Any>> { Single.just(BasketResult.ErrorState(null, it)) }
}
