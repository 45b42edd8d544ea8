/*
 * Extensions on the session repository that delete the stored session through its API after
 * validation results arrive.
 */
package app.sessions

import loading.LoadResult
import utqrsession.UtQrSessionRepository as SessionCoordinator
import app.result.Outcome
import co.zenbevo.android.lib.models_common.tickets.TicketListModel
import co.zenbevo.android.lib.models_common.validation.ValidationType

internal fun SessionCoordinator.handleValidationResult(result: LoadResult<*>) {
    api.deleteSession(converter)
}

internal fun SessionCoordinator.handleValidationOutcome(outcome: Outcome<TicketListModel>) {
    // Deletes only when at least one ticket uses UTBarcode validation, and a null value or ticket
    // list skips deletion.
    if (outcome.value?.tickets?.any { it.validationType == ValidationType.UTBarcode } == true) {
        api.deleteSession(converter)
    }
}
