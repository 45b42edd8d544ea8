/*
 * Koin definitions for the security feature: one SecurityErrorHandler for each scope that applies
 * securityErrorModule, and a view model factory that gets NotificationFeatureType from the
 * container.
 */
package travel.ticketless.app.security

import notifications.NotificationFeatureType
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.ScopeDSL
import security.SecurityErrorHandler
import security.SecurityFeatureViewModel

fun ScopeDSL.securityErrorModule() {
    scoped { SecurityErrorHandler() }
}

val securityViewModule: Module.() -> Unit = {
    viewModel {
        val notificationFeatureType = get<NotificationFeatureType>()
        SecurityFeatureViewModel(notificationFeatureType)
    }
}
