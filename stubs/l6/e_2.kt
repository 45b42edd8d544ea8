package l6

import io.reactivex.rxjava3.core.FlowableEmitter

/* Stand-in for the merged holder that keeps a Flowable's emitter for later emissions (app/callbacks4/CallbackAdapter stores it). */
class e_2 {
    @JvmField
    var X: FlowableEmitter<Any>? = null
}
