/*
 * Loads drawables through AppCompatResources and turns RxJava observables into LiveData, with
 * objects giving the same calls static names.
 */
package app.util2

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable

fun loadDrawable(resId: Int, context: Context): Drawable? {
    val drawable = AppCompatResources.getDrawable(context, resId)
    return drawable
}

fun <T : Any> Observable<T>.toLiveData(): LiveData<T> {
    // LATEST drops all but the newest pending value when the LiveData side lags behind.
    val flowable = this.toFlowable(BackpressureStrategy.LATEST)

    return flowable.toLiveData()
}

/**
 * The JVM name keeps this from clashing with the extension above, which compiles to the same
 * static signature.
 */
@JvmName("toLiveDataOf")
fun <T : Any> toLiveData(observable: Observable<T>): LiveData<T> = observable.toLiveData()

/** The helpers above as static calls, under the names their callers use. */
object LiveDataUtils {
    @JvmStatic
    fun <T : Any> toLiveData(observable: Observable<T>): LiveData<T> = observable.toLiveData()

    @JvmStatic
    fun loadDrawable(resId: Int, context: Context): Drawable? = app.util2.loadDrawable(resId, context)

    // Same call as loadDrawable, under a second name.
    @JvmStatic
    fun getDrawable(resId: Int, context: Context): Drawable? = app.util2.loadDrawable(resId, context)
}

/** The drawable resource this id names, as [loadDrawable] loads it. */
@JvmName("loadDrawableOf")
fun Int.loadDrawable(context: Context): Drawable? = loadDrawable(this, context)
