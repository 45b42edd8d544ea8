/*
 * Pairs a session with non-null validFrom and validTo times; nothing here checks their order.
 */
package co.zenbevo.android.lib.utqr.models

import android.os.Parcelable
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

@Parcelize
data class UtQrSessionModel(
    val session: UtQrSession,
    val validFrom: ZonedDateTime,
    val validTo: ZonedDateTime
) : Parcelable
