package co.zenbevo.android.lib.alsalin.impl

import kotlin.jvm.internal.Lambda
import sessions.SessionSpec

/**
 * What [AlsalinManager] runs on the application's first start: the sessions manager loads the
 * alsalin sessions and keeps them refreshed from then on.
 */
internal class AlsalinSessionStart(private val manager: AlsalinManager) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        manager.alsalinApi.startSession(manager.`alsalinSessionSpec$delegate`.value as SessionSpec)
    }
}
