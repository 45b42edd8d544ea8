/*
 * Adapts cache clearing to a CompletableSource. Each subscription evicts the worker's IconManager
 * cache once and then completes the observer, or signals an error if clearing throws.
 */
package app.icons

import co.zenbevo.android.lib.icon_api.impl.ZenbeVoIconWorker
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction

public class IconWorkerCompletable(
    private val worker: ZenbeVoIconWorker,
) : CompletableSource {
    override fun subscribe(observer: CompletableObserver) {
        val iconManager = worker.manager as IconManager
        val clearCache = Action { iconManager.clearCache() }

        CompletableFromAction(clearCache)
            .subscribe(observer)
    }
}
