/*
 * Offers the token-selection function to the visual validation system as a source covering three
 * validation types. It never emits validation outcomes. The nested payload class defines the JSON
 * shape that the function decodes from each ticket.
 */
package co.zenbevo.android.lib.visual_validation.zenbevo.impl

import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.models_common.validation.ValidationType
import io.reactivex.rxjava3.core.Observable
import kotlinx.serialization.Serializable
import app.serial.ZonedDateTimeSerializer
import validation.ValidationResult
import visualvalidation.VisualValidationSource
import java.time.Clock
import java.time.ZonedDateTime

internal class ZenbeVoVisualValidationAlgorithmProvider(clock: Clock) : VisualValidationSource {
    /**
     * A single function instance shares the injected clock, so every call reads time from the same
     * source.
     */
    private val payloadHasher = AlgorithmProviderFunction(clock)

    /**
     * The returned reference calls invoke, so it raises the same errors as
     * AlgorithmProviderFunction.
     */
    override fun getAlgorithm(): (TicketModel, String?) -> ValidationResult = payloadHasher::invoke

    /** The pages that ask for this algorithm: agency visual and Lothian (TicketFlowFunction 1, 6), hex tag (DispatchFunction 27). */
    override val validationTypes: Set<ValidationType> =
        setOf(ValidationType.AgencyVisualValidation, ValidationType.HexTagVisualValidation, ValidationType.LothianVisualValidation)

    /** The algorithm only works tokens out; it runs no validations, so it reports no outcomes. */
    override fun validationResults(): Observable<VisualValidationResult> = Observable.empty()

    /**
     * windowLength is in days and frequency is in seconds. When offset and the next-frequency
     * fields are absent from the JSON, they fall back to 0 and null. data must hold both windows'
     * tokens, first half then second.
     */
    @Serializable
    data class VisualValidationPayload (
        @Serializable(with = ZonedDateTimeSerializer::class)
            val startDate: ZonedDateTime,
            val windowLength: Int,
            val frequency: Int,
            val offset: Long = 0L,
            @Serializable(with = ZonedDateTimeSerializer::class)
            val nextFrequencyEffectiveFrom: ZonedDateTime? = null,
            val nextFrequency: Int? = null,
            val data: List<String>
    )
}
