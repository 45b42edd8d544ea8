/*
 * Carries a currency code plus an optional symbol, which stays null when omitted from serialized
 * input.
 */
package co.zenbevo.android.lib.models_common.money

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class CurrencyModel(val code: String, val symbol: String? = null) : Parcelable
