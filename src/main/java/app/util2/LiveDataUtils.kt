package app.util2

import android.content.Context
import android.graphics.drawable.Drawable
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable

fun loadDrawable(resId: Int, context: Context): Drawable? {
    val drawable = androidx.appcompat.widget.P0_2.b().c(resId, context)
    return drawable
}

fun <T : Any> Observable<T>.toLiveData(): androidx.lifecycle.W_2<T> {
    // LATEST keeps only the newest item when observers lag, so they get the current value rather
    // than a backlog.
    val flowable = this.toFlowable(BackpressureStrategy.LATEST)

    return androidx.lifecycle.W_2(flowable)
}
