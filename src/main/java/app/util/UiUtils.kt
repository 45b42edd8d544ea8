/*
 * Static helpers that hand on to app.util2: a drawable lookup, and a flowable's values turned into
 * LiveData through an observable.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import app.util2.LiveDataUtils
import app.util2.toLiveData
import io.reactivex.rxjava3.core.Flowable

object UiUtils {
    /**
     * Returns LiveDataUtils.getDrawable's result for the same id and context.
     */
    @JvmStatic
    fun getDrawable(resId: Int, context: Context): Drawable? = LiveDataUtils.getDrawable(resId, context)

    /** The flowable's values as LiveData. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun toLiveData(flowable: Flowable<*>): LiveData<Any> = (flowable as Flowable<Any>).toObservable().toLiveData()
}
