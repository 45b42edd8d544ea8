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
}
