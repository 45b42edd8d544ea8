package co.zenbevo.android.lib.visual_validation.impl

import io.reactivex.rxjava3.core.Single

/**
 * Reports the validation of the ticket the validation pages show: the ticket's id and the id token
 * (or agency id) the validation was observed with (TaskDispatcher kind 0).
 */
interface VisualValidationProvider {
    fun validate(ticketId: String, token: String): Single<Any>
}
