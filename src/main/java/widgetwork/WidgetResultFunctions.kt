package widgetwork

import androidx.work.ListenableWorker.Result
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * The favourites widget worker's results: stored or fetched arrivals end the work in success; a
 * failed fetch, already broadcast to the widget as an error, ends it in failure.
 */
object WidgetResultFunctions {
    @JvmField
    val MAP_CACHED = Function<Any, Result> { Result.success() }

    @JvmField
    val MAP_FETCHED = Function<Any, Result> { Result.success() }

    @JvmField
    val RESUME_ON_ERROR = Function<Throwable, SingleSource<Result>> { Single.just(Result.failure()) }
}
