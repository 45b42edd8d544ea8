package alsalin.session

import app.time.Clock2
import co.zenbevo.android.lib.alsalin.AlsalinException
import co.zenbevo.android.lib.alsalin.impl.AlsalinManager
import co.zenbevo.android.lib.alsalin.models.AlsalinSessionListModel
import co.zenbevo.android.lib.alsalin.models.AlsalinSessionModel
import app.config2.ClientConfigSource
import app.settings.isAlsalinEnabled
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import loading.LoadResult
import app.result.BasketResult
import app.util2.ClockAndCurveUtils

class AlsalinSessionMapper(private val provider: AlsalinManager) : Predicate<LoadResult<AlsalinSessionListModel>>, Function<BasketResult<AlsalinSessionListModel?>, AlsalinSessionModel> {

  override fun test(result: LoadResult<AlsalinSessionListModel>): Boolean {
    // A result passes only when it has loaded and the alsalin is enabled in the client config.
    return result.isLoaded && (provider.sessionStore as ClientConfigSource).client.isAlsalinEnabled()
  }

  override fun apply(result: BasketResult<AlsalinSessionListModel?>): AlsalinSessionModel {
    // A missing value gives a AlsalinException with no cause.
    val model = result.value() ?: throw AlsalinException(null)
    // When Clock2 yields null, the current time comes from the system clock instead.
    val now = (provider.clock as? Clock2)?.now() ?: ClockAndCurveUtils.zonedDateTimeNow(provider.clock)
    // Picks the first session whose validity window contains the current time
    val availableSession: AlsalinSessionModel? = model.sessions.find { it.validFrom.isBefore(now) && it.validTo.isAfter(now) }
    // Both bounds are exclusive, so a session starting or ending exactly at now is skipped; no
    // match, including an empty list, throws.
    availableSession?.let { return it }
    throw IllegalStateException("no valid session found")
  }

}
