package validationapi

import co.zenbevo.android.lib.visual_validation.model.ValidationRequestModel
import co.zenbevo.android.lib.visual_validation.model.ValidationSuccessModel
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/** The validation API: reports a ticket ([subject]) seen with a tag, answered with the colour payload to show. */
internal interface ValidationService {
    @POST("validations")
    fun validate(
        @Header("Authorization") accountToken: String,
        @Query("subject") subject: String?,
        @Body body: ValidationRequestModel,
    ): Single<ValidationSuccessModel>
}
