package payments

import android.graphics.drawable.Drawable
import app.basket.BasketRepository

/**
 * Supplies the icon of a payment row when it has no icon link (ImageView.loadImageOrPlaceholder);
 * null when there is none. Written from that caller, which is its only user.
 */
interface PaymentIconResolver {
    fun resolve(basket: BasketRepository): Drawable?
}
