package travel.ticketless.app.activities.main.account.removeads

import android.content.Context
import android.util.AttributeSet
import co.zenbevo.android.lib.iap.model.IAPProduct
import com.google.android.material.button.MaterialButton

/** A button of the remove-ads dialog that offers one product: its price, and a line of text under it. */
class ProductButton(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs) {
    lateinit var product: IAPProduct

    fun setProduct(product: IAPProduct, text: String) {
        this.product = product
        this.text = "${product.price}\n$text"
    }
}
