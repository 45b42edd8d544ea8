/*
 * Resolves the gifting view model against the store of the activity that ownerProducer supplies,
 * while Koin definitions come from the fragment's scope.
 */
package travel.ticketless.app.activities.routeList

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel
import app.routelist.GiftingViewModel

/**
 * Resolves [GiftingViewModel] from the store of the owner supplied by [ownerProducer].
 */
class RouteListGiftingViewModelProducer(
    val fragment: RouteListFragment,
    val ownerProducer: RouteListActivityOwnerProducer
) : Lambda<GiftingViewModel>(0), () -> GiftingViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): GiftingViewModel {
        // requireActivity throws when the fragment isn't attached, so call this only after
        // attachment.
        val owner = ownerProducer.invoke() as ViewModelStoreOwner
        val viewModelStore = owner.viewModelStore
        // The activity's creation extras are used when it is a ComponentActivity, and the
        // fragment's otherwise.
        var extras = (owner as? ComponentActivity)?.defaultViewModelCreationExtras
        if (extras == null) {
            extras = fragment.defaultViewModelCreationExtras
        }
        // Definitions resolve from the fragment's scope even though the instance lives in the
        // activity's store.
        val scope = fragment.getKoinScope()
        return resolveViewModel(GiftingViewModel::class, viewModelStore, extras = extras, scope = scope)
    }
}
