/*
 * Registers the notification library's singletons into a Koin module when invoked with it: a
 * config built by the provider, a list of handlers, a default handler and a manager that starts
 * eagerly. Koin resolves the constructor dependencies of the singleOf entries.
 */
package co.zenbevo.android.lib.notifications

import co.zenbevo.android.lib.notifications.impl.DefaultNotificationHandler
import co.zenbevo.android.lib.notifications.impl.ZenbeVoNotificationsManager
import app.viewmodel2.ConfigProvider
import handlers.HandlerList
import app.notifications.NotificationChannels
import notificationapi.NotificationHandler
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.named
import org.koin.core.module.dsl.singleOf

/**
 * Configures dependencies for notifications support.
 */
internal class NotificationsModule(private val provider: ConfigProvider) : (Module) -> Unit {

    override fun invoke(module: Module) {
        with(module) {
            single {
                provider.createConfig()
            }

            single {
                // getAll() gathers every definition matching the element type that HandlerList's
                // constructor expects, and it does so when the list is first resolved.
                HandlerList(getAll())
            }

            singleOf(::DefaultNotificationHandler) {
                named<DefaultNotificationHandler>()
                bind<NotificationHandler>()
            }

            singleOf(::ZenbeVoNotificationsManager) {
                // createdAtStart makes Koin build the manager when the application starts rather
                // than on first lookup. The binding is what ZenbeVoMessagingService resolves and
                // casts.
                createdAtStart()
                bind<NotificationChannels>()
            }
        }
    }
}
