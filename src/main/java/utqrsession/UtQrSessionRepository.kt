package utqrsession

import account.AccountProvider
import analytics.AnalyticsTracker
import android.content.Context
import app.store.StoreRegistry
import java.time.Clock
import qrcodes.QrCodeProvider
import qrsettings.QrSettings

/**
 * The QR module's session repository (app.di.definitions.ModuleLambda 4 registers it, also as
 * QrCodeProvider), built by co.zenbevo.android.lib.utqr.UtQrModuleSingleOf from six scope
 * dependencies.
 */
class UtQrSessionRepository(
    @JvmField val context: Context,
    @JvmField val settings: QrSettings,
    @JvmField val accountProvider: AccountProvider,
    @JvmField val stores: StoreRegistry,
    @JvmField val clock: Clock,
    @JvmField val analytics: AnalyticsTracker,
) : QrCodeProvider
