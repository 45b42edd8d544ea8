package app.checkout

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import bundle.AnalyticsHost
import bundle.BundleWrapper
import co.zenbevo.android.lib.models_common.products.ProductModel
import co.zenbevo.android.lib.models_common.products.ProductVariantModel
import io.reactivex.rxjava3.subjects.BehaviorSubject
import productlist.nav.BaseViewModel
import travel.ticketless.app.R
import travel.ticketless.app.ui.views.ProductHeaderView

/** The list's header row item. */
typealias Header = HeaderItem

val ProductVariantModel.productVariantId: String get() = variantId

/**
 * The product variants view model: whether the product's description card is expanded, and the ids
 * of the variants whose ticket details are expanded.
 */
open class ProductVariantsViewModelImpl(val analytics: AnalyticsHost) : BaseViewModel() {
    val cardExpanded = MutableLiveData<Boolean>()
    val expandedVariantIds: BehaviorSubject<List<String>> = BehaviorSubject.createDefault(emptyList())
}

/** Parameters of the description card's toggle event: the state it leaves the card in (kind 0). */
class CardStateParams(val viewModel: ProductVariantsViewModelImpl, val kind: Int) : (BundleWrapper) -> Unit {
    override fun invoke(params: BundleWrapper) {
        // The event is sent before the toggle, and an unset value counts as expanded.
        params["state"] = if (viewModel.cardExpanded.value ?: true) "collapsed" else "expanded"
    }
}

/** The header row's views: [child] is the product header. */
class HeaderRowBinding(val child: ProductHeaderView)

/** Whether the header's description is shown. */
val ProductHeaderView.detailsVisible: Boolean get() = expanded

/** Where the product variants screen navigates. */
object ProductVariantsFragmentDirections {
    fun actionProductVariantsToPurchase(
        product: ProductModel,
        variantId: String,
        couponCode: String?,
        smartcardId: String?
    ): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.action_productVariants_to_purchase
        override val arguments: Bundle = Bundle().apply {
            putParcelable("product", product)
            putString("variantId", variantId)
            putString("couponCode", couponCode)
            putString("smartcardId", smartcardId)
        }
    }
}
