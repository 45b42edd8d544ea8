package billing

import android.graphics.drawable.Drawable

/** Where a way to pay gets its icon: the payment providers known to the app, by type and provider. */
interface BasketRepository {
    fun getIcon(type: String, provider: String): Drawable
}
