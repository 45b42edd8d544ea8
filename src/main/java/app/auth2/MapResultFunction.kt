/*
 * Maps a value to a result object according to index: 0 wraps a nullable PasswordStrength in
 * AlertsLoading, 1 wraps a Throwable in OutcomeError inside Single.just, and any other index reads
 * verified from a LoadResult into CompleteResult. The companion exposes one shared instance per
 * branch.
 */
package app.auth2

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import co.zenbevo.android.lib.account_api.PasswordStrength
import model.LoadResult
import result.AlertsLoading
import result.OutcomeError

class MapResultFunction(val index: Int) : Function<Any, Any> {
  override fun apply(t: Any): Any = when (index) {
    0 -> {
      val e = t as PasswordStrength?
      AlertsLoading(e)
    }
    1 -> {
      val e = t as Throwable
      Single.just(OutcomeError(error = e))
    }
    else -> {
      val state = t as LoadResult
      val emailVerified = state.verified
      CompleteResult(emailVerified)
    }
  }

  companion object {
    @JvmField
    val DATA_MAPPER = MapResultFunction(0)

    @JvmField
    val ERROR_MAPPER = MapResultFunction(1)

    @JvmField
    val STOP_MAPPER = MapResultFunction(2)
  }
}
