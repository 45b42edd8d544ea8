package app.formatters

import co.zenbevo.android.lib.models_common.money.MoneyModel
import java.text.NumberFormat
import java.util.Currency

/** Prices as the product list shows them: the amount in the money's own currency. */
class MoneyModelFormatter {
    fun format(money: MoneyModel): String {
        val format = NumberFormat.getCurrencyInstance()
        format.currency = Currency.getInstance(money.currency.code)
        return format.format(money.value)
    }

    /**
     * Prices as the basket rows show them: with the currency symbol, or as a bare amount with the
     * currency's decimals; a [negative] amount (a discount) is shown with a minus sign.
     */
    fun format(money: MoneyModel, withCurrency: Boolean, negative: Boolean = false): String {
        val currency = Currency.getInstance(money.currency.code)
        val format = if (withCurrency) {
            NumberFormat.getCurrencyInstance().apply { this.currency = currency }
        } else {
            NumberFormat.getNumberInstance().apply {
                minimumFractionDigits = currency.defaultFractionDigits
                maximumFractionDigits = currency.defaultFractionDigits
            }
        }
        return format.format(if (negative) money.value.abs().negate() else money.value)
    }
}
