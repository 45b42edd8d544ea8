package roomrx

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Callable

/** Observable Room queries: a query that runs again whenever one of its tables changes. */
object RxQueries {
    private val NOTHING = Any()

    /**
     * Runs [callable] once on subscription and again after every change to [tableNames], on the
     * database's query executor (its transaction executor when [inTransaction]). A null result is
     * skipped.
     */
    @JvmStatic
    fun <T : Any> createObservable(
        db: RoomDatabase,
        inTransaction: Boolean,
        tableNames: Array<String>,
        callable: Callable<out T?>,
    ): Observable<T> {
        val scheduler = Schedulers.from(if (inTransaction) db.transactionExecutor else db.queryExecutor)
        val maybe = Maybe.fromCallable(callable)
        return invalidations(db, tableNames)
            .subscribeOn(scheduler)
            .unsubscribeOn(scheduler)
            .observeOn(scheduler)
            .flatMapMaybe { maybe }
    }

    /** Emits once at subscription and once per invalidation of [tableNames]. */
    private fun invalidations(db: RoomDatabase, tableNames: Array<String>): Observable<Any> =
        Observable.create { emitter ->
            val observer = object : InvalidationTracker.Observer(tableNames) {
                override fun onInvalidated(tables: Set<String>) {
                    emitter.onNext(NOTHING)
                }
            }
            db.invalidationTracker.addObserver(observer)
            emitter.setDisposable(Disposable.fromAction { db.invalidationTracker.removeObserver(observer) })
            emitter.onNext(NOTHING)
        }
}
