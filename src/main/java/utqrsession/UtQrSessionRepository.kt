package utqrsession

import account.AccountProvider
import analytics.AnalyticsTracker
import android.content.Context
import app.store.StoreRegistry
import java.time.Clock
import qrcodes.QrCodeProvider
import qrsettings.QrSettings
import sessionsapi.SessionsManager
import sessions.SessionSpec
import app.config2.ClientConfigSource
import app.sessions.UtQrSessionConverter
import serialization.JsonFormat

/**
 * The QR module's session repository (app.di.definitions.ModuleLambda 4 registers it, also as
 * QrCodeProvider), built by co.zenbevo.android.lib.utqr.UtQrModuleSingleOf from seven scope
 * dependencies.
 */
class UtQrSessionRepository(
    @JvmField val context: Context,
    @JvmField val settings: QrSettings,
    @JvmField val accountProvider: AccountProvider,
    @JvmField val stores: StoreRegistry,
    @JvmField val clock: Clock,
    @JvmField val analytics: AnalyticsTracker,
    @JvmField val api: SessionsManager,
) : QrCodeProvider {
    /** The spec of the UtQr sessions (made on first use), which the sessions manager observes them by. */
    val store: Lazy<SessionSpec> = lazy { UtQrSessionConverter(settings as ClientConfigSource, JsonFormat.json) }

    /** The spec of the UtQr sessions, as the sessions manager is asked to drop them. */
    val converter: SessionSpec get() = store.value
}
