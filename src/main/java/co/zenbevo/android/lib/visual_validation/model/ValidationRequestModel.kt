/*
 * Holds the request body the validation manager sends: a tag plus a timestamp.
 */
package co.zenbevo.android.lib.visual_validation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import app.serial.ZonedDateTimeSerializer
import java.time.ZonedDateTime

/**
 * ZonedDateTime has no built-in kotlinx serializer, so timestamp names ZonedDateTimeSerializer.
 */
@Serializable
@Parcelize
internal data class ValidationRequestModel(
    val tag: String,
    @Serializable(ZonedDateTimeSerializer::class)
    val timestamp: ZonedDateTime
) : Parcelable
