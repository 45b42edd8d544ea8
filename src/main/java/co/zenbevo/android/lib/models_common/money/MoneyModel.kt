/*
 * Pairs an exact BigDecimal amount, encoded through BigDecimalSerializer, with an integer unit
 * value, a display string and a currency; none has a default, so all are required when decoding.
 */
package co.zenbevo.android.lib.models_common.money

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import app.serial.BigDecimalSerializer
import java.math.BigDecimal

@Parcelize
@Serializable
data class MoneyModel(@Serializable(with = BigDecimalSerializer::class) val value: BigDecimal,
                      val unitValue: Int,
                      val displayValue: String,
                      val currency: CurrencyModel) : Parcelable
