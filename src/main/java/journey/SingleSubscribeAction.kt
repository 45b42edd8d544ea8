package journey

import app.background.GooglePayMethod
import app.callbacks.MultiTypeCallback
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

/**
 * The subscribe step of a Single, chosen by kind. Kind 1 (GooglePayMethod.isAvailable) asks the
 * wallet whether Google Pay is ready to pay; MultiTypeCallback type 1 emits the answer (false on
 * a failure).
 */
class SingleSubscribeAction(private val kind: Int, private val target: Any?) : SingleOnSubscribe<Boolean> {
    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        when (kind) {
            1 -> {
                val method = target as GooglePayMethod
                val request = IsReadyToPayRequest.fromJson(method.jsonFactory.createIsReadyToPayRequest().toString())
                (method.paymentsClient.isReadyToPay(request) as Task<Any?>)
                    .addOnCompleteListener(MultiTypeCallback(emitter, 1, method))
            }
            else -> throw IllegalArgumentException("SingleSubscribeAction: no subscribe step of kind $kind")
        }
    }
}
