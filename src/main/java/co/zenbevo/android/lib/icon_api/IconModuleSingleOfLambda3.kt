package co.zenbevo.android.lib.icon_api

import android.content.Context
import app.alerts.di.IconDependencies
import app.alerts.di.IconSettings
import iconconfig.ConfigProvider
import iconconfig.IconPrefs
import icons.IconService
import app.icons.IconManager
import java.time.Clock
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.contracts.ArrivalSettings

internal class IconModuleSingleOfLambda3 : Lambda<IconManager>(2), (Scope, ParametersHolder) -> IconManager {
    /**
     * Arguments are resolved in IconManager's constructor order. If any of the eight is
     * unregistered, resolution fails. The worker later casts its IconManagerSource back to
     * IconManager.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): IconManager {
        return IconManager(
        scope.get<Context>(),
        scope.get<Clock>(),
        scope.get<IconSettings>(),
        scope.get<ArrivalSettings>(),
        scope.get<IconPrefs>(),
        scope.get<ConfigProvider>(),
        scope.get<IconDependencies>(),
        scope.get<IconService>()
        )
    }
}
