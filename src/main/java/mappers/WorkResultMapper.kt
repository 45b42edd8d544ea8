package mappers

import androidx.work.ListenableWorker.Result
import app.icons.IconWorkerCompletable
import co.zenbevo.android.lib.icon_api.impl.ZenbeVoIconWorker
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * The work result once the worker's download is stored. Kind 21 (ZenbeVoIconWorker): the icons
 * held in memory are dropped, so the new files are read, and the work succeeds.
 */
class WorkResultMapper(val kind: Int, private val worker: ZenbeVoIconWorker) : Function<Any, SingleSource<Result>> {
    override fun apply(value: Any): SingleSource<Result> =
        Completable.wrap(IconWorkerCompletable(worker)).toSingleDefault(Result.success())
}
