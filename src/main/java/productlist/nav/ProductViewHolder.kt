package productlist.nav

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.models_common.products.ProductModel
import travel.ticketless.app.databinding.ProductListItemBinding
import travel.ticketless.app.ui.views.ProductView

/**
 * One product row of [ProductAdapter]; its buttons push the bound product into the adapter's
 * subjects.
 */
class ProductViewHolder(val adapter: ProductAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val binding = ProductListItemBinding.bind(view)

    /** Set on every bind; the click listeners read it when the click happens. */
    lateinit var product: ProductModel

    init {
        (binding.productView as ProductView).binding.run {
            primaryButton.setOnClickListener { adapter.clickSubject.onNext(product) }
            toggleDescription.setOnClickListener { adapter.expandSubject.onNext(product) }
        }
    }
}
