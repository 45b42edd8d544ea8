package mappers

import androidx.work.ListenableWorker
import io.reactivex.rxjava3.functions.Supplier

/**
 * The work result of a finished sync. Kind 2 (the preferences sync of
 * co.zenbevo.android.lib.account_api.preferences.impl.ZenbeVoPreferencesSyncWorker): the upload and
 * the merge succeeded, so the work succeeds.
 */
class AccountSyncMapper(val kind: Int) : Supplier<ListenableWorker.Result> {
    override fun get(): ListenableWorker.Result = ListenableWorker.Result.success()
}
