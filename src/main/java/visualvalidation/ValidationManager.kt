package visualvalidation

import io.reactivex.rxjava3.core.Single

/** Asks the validation API for the colour the ticket [subjectKey] shows for the [tag] it was seen with. */
interface ValidationManager {
    fun getValidationColour(subjectKey: String?, tag: String): Single<*>
}
