package co.zenbevo.android.lib.visual_validation.zenbevo.impl

import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.models_common.validation.ValidationType
import io.reactivex.rxjava3.core.Observable
import validation.ValidationResult

/**
 * The visual validation algorithm provider for the [validationTypes] it serves; [results] are the
 * outcomes of the validations it runs, [algorithm] works out a ticket's current token from its key
 * (ZenbeVoVisualValidationAlgorithmProvider.getAlgorithm).
 */
class ZenbeVoAlgorithmProvider(
    val validationTypes: Set<ValidationType>,
    private val results: Observable<VisualValidationResult>,
    val algorithm: (TicketModel, String?) -> ValidationResult,
) {
    fun validationResults(): Observable<VisualValidationResult> = results
}

/** The outcome of one visual validation. */
data class VisualValidationResult(val resultType: VisualValidationResultType)

/** Whether a visually validated ticket was valid, valid but used already, or not valid. */
enum class VisualValidationResultType {
    VALID,
    INVALID_REUSED,
    INVALID,
}
