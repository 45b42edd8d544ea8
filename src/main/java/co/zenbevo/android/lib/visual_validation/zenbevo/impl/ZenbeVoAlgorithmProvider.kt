package co.zenbevo.android.lib.visual_validation.zenbevo.impl

import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.models_common.validation.ValidationType
import io.reactivex.rxjava3.core.Observable
import validation.ValidationResult

/**
 * A visual validation algorithm provider for the [validationTypes] it serves (the registry of
 * VisualValidationManagerImpl holds every one Koin has: ZenbeVoVisualValidationAlgorithmProvider);
 * [validationResults] are the outcomes of the validations it runs, [getAlgorithm] works out a
 * ticket's current token from its key.
 */
interface ZenbeVoAlgorithmProvider {
    val validationTypes: Set<ValidationType>

    fun validationResults(): Observable<VisualValidationResult>

    fun getAlgorithm(): (TicketModel, String?) -> ValidationResult
}

/** The outcome of one visual validation. */
data class VisualValidationResult(val resultType: VisualValidationResultType)

/** Whether a visually validated ticket was valid, valid but used already, or not valid. */
enum class VisualValidationResultType {
    VALID,
    INVALID_REUSED,
    INVALID,
}
