package validationapi

import co.zenbevo.android.lib.visual_validation.model.ValidationSuccessModel
import io.reactivex.rxjava3.functions.Function

/** The validation API's answer as the validation colour: its payload. */
internal object ValidationResponseMapper : Function<ValidationSuccessModel, String> {
    override fun apply(response: ValidationSuccessModel): String = response.payload
}
