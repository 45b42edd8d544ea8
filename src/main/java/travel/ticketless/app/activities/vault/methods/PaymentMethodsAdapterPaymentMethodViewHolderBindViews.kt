/*
 * Shows or hides a payment-method row's marker image by comparing the bound method with the
 * default id kept in the adapter's user store. The store is read and written on the IO dispatcher.
 * The visibility change then runs in the caller's scope.
 */
package travel.ticketless.app.activities.vault.methods

import android.view.View
import android.widget.ImageView
import app.util4.PaymentMethodViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.getString
import app.util2.putString

internal fun PaymentMethodViewHolder.bindViews(adapter: PaymentMethodsAdapter,
    coroutineScope: CoroutineScope) {
    coroutineScope.launch {
        (binding.third as ImageView).visibility = if (getDefault(adapter)) View.VISIBLE else View.GONE
    }
}

// falls back to the last used method and stores it as the default when no default is saved yet
private suspend fun PaymentMethodViewHolder.getDefault(adapter: PaymentMethodsAdapter): Boolean {
    return withContext(Dispatchers.IO) {
        // Throws IllegalStateException if the holder has no method bound.
        val method = checkNotNull(paymentMethod)
        val defaultId = adapter.userStore.getString("KEY_DEFAULT_PAYMENT_METHOD_ID")
        // A stored id decides by equality alone; lastUsed is consulted only when none is stored.
        defaultId?.equals(method.paymentMethodId) ?: method.lastUsed.also {
            if (it) adapter.userStore.putString("KEY_DEFAULT_PAYMENT_METHOD_ID", method.paymentMethodId)
        }
    }
}
