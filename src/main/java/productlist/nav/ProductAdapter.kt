/*
 * Shows ProductItem rows in a RecyclerView through a diffing list adapter. Each product's logo,
 * title, variant count, description, price button and button colours are bound into a ProductView.
 * Rows are matched by productId through ProductDiffCallback, and getItemId hashes the same id
 * because stable ids are enabled. canAnimateChange accepts only a change of the expanded flag,
 * which animateChange applies in place by opening or closing the description. Any item that is not
 * a ProductItem makes binding, view typing and id lookup throw.
 */
package productlist.nav

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.executors.CoroutineConfig
import app.formatters.ContextResourceFormatter
import app.formatters.MoneyModelFormatter
import app.formatters.ResourceFormatter
import app.operatorlist.AnimatedListAdapter
import app.ticket.display.findOperatorIcon
import app.ticketinfo.ProviderLambda
import app.ui.comparators.KeyComparator
import app.util2.DiffConfigFactory
import app.util2.ImageLoadingUtils
import app.util2.LiveDataUtils
import app.util2.SerializerAndColorUtils.toColors
import app.util2.ThemeColors.getContrastColor
import app.util2.ThemeColors2.createAltColorStateList
import app.util2.ThemeColors2.createColorStateList
import co.zenbevo.android.lib.models_common.products.ProductModel
import com.google.android.material.imageview.ShapeableImageView
import io.reactivex.rxjava3.subjects.PublishSubject
import travel.ticketless.app.ui.views.ProductView

class ProductAdapter(
        val context: Context,
        val resourceFormatter: ResourceFormatter,
        val moneyModelFormatter: MoneyModelFormatter,
        coroutineConfig: CoroutineConfig
) : AnimatedListAdapter<Any, RecyclerView.ViewHolder>(
        DiffConfigFactory.create(
                coroutineConfig, ProductDiffCallback
        )
), ProductAdapterContract {
    companion object {}

    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
    ) {
        // Only ProductViewHolder is ever created (view type 0), so this cast holds; an item that
        // is not a ProductItem fails the check below with IllegalStateException.
        holder as ProductViewHolder
        val product = getItem(
                position
        ) as? ProductItem

        if(product !is ProductItem) {
            throw IllegalStateException("Check failed.")
        }

        holder.product = product.product
        val newPosition = holder.binding.productView as ProductView
        val window = product.product.findOperatorIcon()
        val adapter = holder.adapter

        // With an operator icon, the logo is loaded as a rounded image with a resource drawable as
        // fallback; without one, the shared lazily created placeholder is used.
        if(window != null) {
            ImageLoadingUtils.loadRoundedImage(
                    newPosition.binding.operatorLogo as ShapeableImageView,
                    window,
                    LiveDataUtils.loadDrawable(
                            2131231260,
                            newPosition.context
                    )
            )
        } else {
            newPosition.setOperatorLogo(
                    adapter.placeholderLogo.value
            )
        }
        newPosition.productTitle = product.product.name
        // The quantity string is chosen by the variant count, and the count is also passed as its
        // format argument, so 3 variants pick the form for 3 and show 3.
        newPosition.productSubtitle = (
                (adapter.resourceFormatter as ContextResourceFormatter).context.resources.getQuantityString(
                        2131886101,
                        product.product.variants.size,
                        *arrayOf(
                                product.product.variants.size
                        )
                )
        )
        newPosition.productDescription = product.product.description
        // Single price, free, or "from" the cheapest variant's price
        val buttonContext = (adapter.resourceFormatter as ContextResourceFormatter).context
        // The first() and last() calls below throw NoSuchElementException when a product has no
        // variants.
        val sortedVariants = product.product.variants.sortedWith(KeyComparator(4))
        // Example: end unit values 250 and 250 give the single-price text with 250 formatted; 0
        // and 0 give the free text; 100 and 300 give the other text with 100, the first sorted
        // value.
        val primaryButtonText = when(sortedVariants.first().price.unitValue == sortedVariants.last().price.unitValue) {
            true -> if(sortedVariants.first().price.unitValue == 0) {
                buttonContext.getString(2132018535)
            } else {
                buttonContext.getString(
                        2132018534,
                        adapter.moneyModelFormatter.format(
                                sortedVariants.first().price
                        )
                )
            }
            false -> buttonContext.getString(
                    2132018532,
                    adapter.moneyModelFormatter.format(
                            sortedVariants.first().price
                    )
            )
        }
        newPosition.primaryButtonText = primaryButtonText
        // toColors may be null; the null colour then reaches createColorStateList and, through the
        // ?. chain, createAltColorStateList.
        val textColor = product.product.toColors()
        val backgroundColor = textColor?.resolveColor(newPosition.context)
        newPosition.primaryButtonBackgroundTintList = (
                createColorStateList(
                        newPosition.context,
                        backgroundColor
                )
        )
        // Derived from the same resolved colour as the background, passed through
        // getContrastColor.
        val foregroundColor = product.product.toColors()?.resolveColor(
                newPosition.context
        )?.let {
            getContrastColor(
                    it,
                    newPosition.context
            )
        }
        newPosition.primaryButtonForegroundTintList = (
                createAltColorStateList(
                        newPosition.context,
                        foregroundColor
                )
        )
        // Set on every bind, so a recycled view does not keep another product's expanded state.
        newPosition.setDescriptionExpanded(
                product.expanded
        )
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        // Only type 0 exists, matching getItemViewType; any other value throws.
        return when(viewType) {
            0 -> ProductViewHolder(
                    this,
                    LayoutInflater.from(parent.context).inflate(
                            2131558636, parent, false
                    )
            )
            else -> throw IllegalArgumentException("Bad view type")
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(
                position
        )
        val viewType = when(item) {
            is ProductItem -> 0
            else -> throw NoWhenBranchMatchedException()
        }
        return viewType
    }

    val clickSubject: PublishSubject<ProductModel> = PublishSubject.create()
    val expandSubject: PublishSubject<ProductModel> = PublishSubject.create()

    init {
        // Needed by getItemId, which gives each row the hash of its productId.
        setHasStableIds(
                true
        )
        PublishSubject.create<Any>()
    }

    /**
     * Created on first access, then shared by every row that has no operator icon.
     */
    val placeholderLogo: Lazy<Drawable?> = lazy(
            ProviderLambda(8, this) as () -> Drawable?
    )

    override fun animateChange(
            viewHolder: RecyclerView.ViewHolder,
            oldItem: Any,
            newItem: Any
    ) {
        // Updates only the description state in place; a newItem that is not a ProductItem
        // collapses it.
        viewHolder as ProductViewHolder
        oldItem as ProductItem

        val productItem: ProductItem? = newItem as? ProductItem
        val expanded = productItem?.expanded ?: false

        (viewHolder.binding.productView as ProductView).setDescriptionExpanded(
                expanded
        )
    }

    override fun canAnimateChange(
            holder: RecyclerView.ViewHolder,
            oldItem: Any,
            newItem: Any
    ): Boolean {
        // Example: expanded going from false to true between two ProductItems qualifies; a name
        // change with the same flag does not.
        return oldItem is ProductItem && newItem is ProductItem && oldItem.expanded != newItem.expanded
    }

    override fun areListsEquivalent(
            oldList: List<Any>,
            newList: List<Any>?
    ): Boolean {
        // Returns true only when both lists hold equal product models in the same order and at
        // least one expanded flag differs; a null newList never matches.
        val oldProducts = oldList.filterIsInstance<ProductItem>().map<ProductItem, ProductModel>(
                ProductItem::product
        )
        val newProducts = newList?.filterIsInstance<ProductItem>()?.map<ProductItem, ProductModel>(
                ProductItem::product
        )
        return oldProducts == newProducts && (oldList.filterIsInstance<ProductItem>().map<ProductItem, Boolean>(
                ProductItem::expanded
        ) != newList?.filterIsInstance<ProductItem>()?.map<ProductItem, Boolean>(ProductItem::expanded))
    }

    override fun getItemId(position: Int): Long {
        val item = getItem(
                position
        )

        // Hashes productId to an Int and widens it, so the id follows the same identity that
        // ProductDiffCallback uses.
        return when(item) {
            is ProductItem -> item.product.productId.hashCode()
                    .toLong()
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /** Shows [items] as the list's rows. */
    fun setItems(items: List<Any>) = submitList(items)
}
