/*
 * Exposes a value stream built from a lazily created BehaviorSubject, deduplicating consecutive
 * equal results. Both providers are set in init, and each builds its object on first access.
 * observeValue is the first thing to trigger the subject provider.
 */
package values

import analytics.AnalyticsTracker
import android.content.Context
import app.alerts.DateFormatterFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.operators.observable.ObservableDistinctUntilChanged
import io.reactivex.rxjava3.subjects.BehaviorSubject
import mappers.ValueMapper
import app.background.SwitchingProvider

public class CachedValueStore(@JvmField val context: Context, @JvmField val preferences: AnalyticsTracker) : LocationRepository {
    @JvmField
    val flowProvider: Lazy<Any>
    @JvmField
    val subjectProvider: Lazy<Any?>

    /**
     * The mode is fixed, so the subject from subjectProvider is always switch-mapped through
     * ValueMapper. Each new subject value cancels the previous mapped stream.
     */
    public fun observeValue(): ObservableDistinctUntilChanged<Any, Any> {
        // The source mode is fixed, so only the mapped branch is taken.
        val mode: Any = MappedSource
        val observable: Observable<Any> = when (mode) {
            DirectSource -> subjectProvider.value as BehaviorSubject<Any>
            MappedSource -> (subjectProvider.value as BehaviorSubject<Any>).switchMap(ValueMapper(26, this))
            else -> throw NoWhenBranchMatchedException()
        }
        // Drops consecutive duplicates only. For example, 1, 1, 2, 1 emits 1, 2, 1.
        return observable.distinctUntilChanged() as ObservableDistinctUntilChanged<Any, Any>
    }

    init {
        this.flowProvider = lazy(DateFormatterFactory(9))
        this.subjectProvider = lazy(SwitchingProvider(2, this))
    }
}
