/*
 * Runs one of four repository actions, chosen by kind, and TravelTokenRepository passes it in as a
 * lambda. Kind 0 fetches the token list and any kind above 2 fetches token types, both using the
 * signed-in user's authorization header. Kind 1 schedules a periodic sync worker. Kind 2 resets
 * the state, clears the stored list and cancels that worker. Kinds 1 and 2 ignore their argument,
 * while the others cast it to AuthenticatedUser and throw ClassCastException for anything else.
 */
package travel.tokens

import accountapi.AuthenticatedUser
import app.config2.ClientConfigSource
import app.progress.LoadingState
import app.store.StoreRegistry
import app.pelmetor.TravelTokenListCodec
import androidx.work.PeriodicWorkRequest
import co.zenbevo.android.lib.persistence.store.StoreManager
import co.zenbevo.android.lib.travel_tokens.impl.ZenbeVoPelmeTorSyncWorker
import java.time.Duration

class RepositoryAction(
    private val repository: TravelTokenRepository,
    private val kind: Int,
) : Function1<Any, Any> {
    override fun invoke(p0: Any): Any {
        when (kind) {
            0 -> {
                val account = p0 as AuthenticatedUser
                return repository.remoteService.fetch(account.token.getAuthorizationHeader())
            }
            1 -> {
                // schedule the periodic token sync
                val environment = repository.context as TokenSyncEnvironment
                val workManager = androidx.work.WorkManager.getInstance(environment.context)
                val config = environment.config
                // The interval and the initial delay both come from syncIntervalMillis, so with
                // 900000 ms the first run waits 15 minutes and then repeats every 15 minutes.
                val interval = Duration.ofMillis((config as ClientConfigSource).client.syncIntervalMillis)
                val builder = PeriodicWorkRequest.Builder(ZenbeVoPelmeTorSyncWorker::class.java, interval)
                val initialDelay = Duration.ofMillis(config.client.syncIntervalMillis)
                // UPDATE replaces an existing "travel_tokens" request instead of enqueueing a
                // second one, and kind 2 cancels the work by this same name.
                workManager.enqueueUniquePeriodicWork("travel_tokens", androidx.work.ExistingPeriodicWorkPolicy.UPDATE, builder.setInitialDelay(initialDelay).build())
                return Unit
            }
            2 -> {
                // clear the cached tokens and cancel the sync
                repository.run {
                    stateSubject.onNext(LoadingState(null))
                    (store as StoreRegistry).getStore(StoreManager.StoreType.USER).put("token_list_model", null, TravelTokenListCodec)
                    val workManager = androidx.work.WorkManager.getInstance((context as TokenSyncEnvironment).context)
                    workManager.cancelUniqueWork("travel_tokens")
                }
                return Unit
            }
            else -> {
                // type selection
                val account = p0 as AuthenticatedUser
                return repository.remoteService.fetchTypes(account.token.getAuthorizationHeader()).map(TokenTypeFilter(repository))
            }
        }
    }
}
