/*
 * Runs as a WorkManager RxWorker that refreshes the user's info and maps the outcome to a work
 * Result through AccountMapper.RESULT_MAPPER.
 */
package co.zenbevo.android.lib.account_api.impl

import account.AccountProvider
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import io.reactivex.rxjava3.core.Single
import app.account.AccountMapper

class ZenbeVoUserInfoWorker(
    context: Context,
    workerParameters: WorkerParameters,
    val manager: AccountProvider
) : RxWorker(context, workerParameters) {
    override fun createWork(): Single<ListenableWorker.Result> {
        // If the provider is not an AccountApiClient, the cast throws and the work fails.
        return (manager as AccountApiClient).refreshUserInfo()
            .map(AccountMapper.RESULT_MAPPER) as Single<ListenableWorker.Result>
    }
}
