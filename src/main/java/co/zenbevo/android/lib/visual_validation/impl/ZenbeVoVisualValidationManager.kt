/*
 * Sends a visual validation request for the current account and turns the reply into a result.
 * getValidationColour gets the account through withAccount and sends a ValidationRequestModel
 * holding the tag and the clock's current time, with the account token as authorization header. It
 * runs on the io scheduler and maps the reply with ValidationResponseMapper. validate reuses it,
 * passing ticketId as subject and token as tag.
 */
package co.zenbevo.android.lib.visual_validation.impl

import account.AccountProvider
import co.zenbevo.android.lib.visual_validation.model.ValidationRequestModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Clock
import app.util2.zonedDateTimeNow
import validation.ValidationRepository
import validationapi.ValidationApi
import validationapi.ValidationResponseMapper
import validationapi.ValidationService
import visualvalidation.ValidationManager

/**
 * One instance serves as ValidationManager, ValidationRepository and VisualValidationProvider.
 */
internal class ZenbeVoVisualValidationManager(
    private val validationApi: ValidationApi,
    private val validationService: ValidationService,
    private val accountApi: AccountProvider,
    private val clock: Clock,
) : ValidationManager, ValidationRepository, VisualValidationProvider {
    /**
     * A null subjectKey is passed on unchanged as subject; injecting a fixed Clock makes the
     * request timestamp predictable.
     */
    override fun getValidationColour(subjectKey: String?, tag: String) = Schedulers.io().let { io ->
        accountApi.withAccount { account ->
            validationService.validate(
                accountToken = account.token.getAuthorizationHeader(),
                subject = subjectKey,
                body = ValidationRequestModel(tag, clock.zonedDateTimeNow()),
            )
        }.subscribeOn(io).observeOn(io).map(ValidationResponseMapper)
    }

    /**
     * Reports the validation of the ticket [ticketId] shown with [token] (the tag or agency it was
     * observed with): the same request as [getValidationColour] (TaskDispatcher kind 0).
     */
    override fun validate(ticketId: String, token: String): Single<Any> =
        getValidationColour(ticketId, token) as Single<Any>
}
