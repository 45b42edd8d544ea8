/*
 * Wraps a horizontally scrolling RecyclerView with back and forward buttons, start and end scrims,
 * and a clear-button group, and fades these in or out as the list's scroll position changes. The
 * binding is inflated when the view is built, then init runs setupView. setupView installs the
 * layout manager, the spacing decoration and the click handlers. After each layout pass the layout
 * manager posts a ScrollStateRunnable, and the scroll listener also receives this view.
 * updateButtonVisibility derives the buttons and scrims from the list's scroll state and from the
 * clear group, which showClearButton sets.
 */
package travel.ticketless.app.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import travel.ticketless.app.databinding.HorizontalCollectionViewBinding
import com.google.android.material.button.MaterialButton
import ui.decoration.SpacingItemDecoration
import io.reactivex.rxjava3.core.Observable
import extensions.viewClicks
import app.di.StyleableIds
import app.ui.transitions.CollectionScrollListener
import app.ui.transitions.ScrollStateRunnable
import app.util2.ViewFinder
import app.util2.fadeIn
import app.util2.fadeOut

class HorizontalCollectionView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {

    // Inflates the layout and binds its views, failing on the first missing id
    private val binding: HorizontalCollectionViewBinding = run {
        LayoutInflater.from(context).inflate(2131558771, this)
        var missingId = 2131361978
        val buttonClear = ViewFinder.findChildViewById(this, 2131361978) as MaterialButton?
        if (buttonClear != null) {
            missingId = 2131362443
            val groupButtonClear = ViewFinder.findChildViewById(this, 2131362443) as Group?
            if (groupButtonClear != null) {
                missingId = 2131362518
                val firstImage = ViewFinder.findChildViewById(this, 2131362518) as ImageView?
                if (firstImage != null) {
                    missingId = 2131362519
                    val secondImage = ViewFinder.findChildViewById(this, 2131362519) as ImageView?
                    if (secondImage != null) {
                        missingId = 2131362524
                        val firstView = ViewFinder.findChildViewById<View>(this, 2131362524)
                        if (firstView != null) {
                            missingId = 2131362525
                            val secondView = ViewFinder.findChildViewById<View>(this, 2131362525)
                            if (secondView != null) {
                                missingId = 2131362526
                                val thirdView = ViewFinder.findChildViewById<View>(this, 2131362526)
                                if (thirdView != null) {
                                    missingId = 2131362643
                                    val recyclerView =
                                        ViewFinder.findChildViewById(this, 2131362643) as RecyclerView?
                                    if (recyclerView != null) {
                                        return@run HorizontalCollectionViewBinding(
                                            this,
                                            buttonClear,
                                            groupButtonClear,
                                            firstImage,
                                            secondImage,
                                            firstView,
                                            secondView,
                                            thirdView,
                                            recyclerView,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId is moved forward just before each lookup, so the id that failed is the one
        // still held here. getResourceName turns it into its entry name for the message.
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    var adapter: RecyclerView.Adapter<*>?
        get() = binding.recyclerView.adapter
        set(value) { binding.recyclerView.adapter = value }

    fun getLayoutManager(): RecyclerView.LayoutManager? = binding.recyclerView.layoutManager

    /**
     * Handing several strips the same pool lets them reuse each other's item views instead of each
     * inflating its own.
     */
    var viewPool: RecyclerView.RecycledViewPool
        get() = binding.recyclerView.recycledViewPool
        set(value) { binding.recyclerView.setRecycledViewPool(value) }

    /**
     * Both click sources feed one stream, so a subscriber cannot tell whether the button or the
     * clickable area was tapped.
     */
    fun clicks(): Observable<*> =
        Observable.merge(
            binding.buttonClear.viewClicks(),
            binding.clearClickable.viewClicks(),
        )

    /**
     * The getter reads only the start scrim and yields null when it has no tint. Setting null
     * clears the tint on both scrims, while a colour such as 0xFF000000 gives both a single-colour
     * tint list whose defaultColor reads back as that value.
     */
    var scrimTintColor: Int?
        get() = binding.scrimStart.backgroundTintList?.defaultColor
        set(value) {
            binding.scrimStart.backgroundTintList = value?.let { ColorStateList.valueOf(it) }
            binding.scrimEnd.backgroundTintList = value?.let { ColorStateList.valueOf(it) }
        }

    var showClearButton: Boolean
        get() = binding.buttonClear.getVisibility() == View.VISIBLE
        set(showCleared) {
            val b = binding
            val changed = (b.groupButtonClear.getVisibility() == View.VISIBLE) != showCleared
            // Button and scrim state is refreshed only when the requested visibility differs from
            // the group's former one, after the group takes the new one.
            b.groupButtonClear.visibility = if (showCleared) View.VISIBLE else View.GONE
            // For example, showing the group makes canScrollRight false in updateButtonVisibility,
            // so the forward button and end scrim fade out. Hiding it lets them return if the list
            // can still scroll right.
            if (changed) updateButtonVisibility()
        }

    /**
     * Property initializers and init blocks run in declaration order, so binding is already built
     * when setupView reads it; placing this block above binding would make setupView see a null
     * binding.
     */
    init {

        setupView(attrs)
    }

    private fun setupView(attrs: AttributeSet?) {
        // The spacing starts from the dimension resource and is replaced by attribute 0 only when
        // the XML sets it.
        var dpOffset = context.resources.getDimensionPixelSize(2131166230)
        binding.apply {
            if (attrs != null) {
                val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.tabAttrIds)
                dpOffset = typedArray.getDimensionPixelSize(0, dpOffset)
                // A tint is applied to both scrims only when attribute 1 is present; otherwise the
                // layout's own tint stays.
                typedArray.getColorStateList(1)
                    ?.also { stateList ->
                        scrimStart.backgroundTintList = stateList
                        scrimEnd.backgroundTintList = stateList
                    }
                // The typed array is recycled once both attributes have been read, so it must not
                // be touched after this.
                typedArray.recycle()
            }

            recyclerView.addItemDecoration(SpacingItemDecoration(dpOffset, 0, 0, 0))
            val layoutManager =
                object : LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false) {
                    override fun onLayoutCompleted(state: RecyclerView.State?) {
                        super.onLayoutCompleted(state)
                        // Posting defers the runnable to the main thread's queue, so it runs after
                        // the current layout pass finishes rather than inside it.
                        recyclerView.post(ScrollStateRunnable(this@HorizontalCollectionView, 0))
                    }
                }

            recyclerView.layoutManager = layoutManager
            // Without an item animator, adapter changes show up immediately with no change
            // animations.
            recyclerView.itemAnimator = null
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.addOnScrollListener(CollectionScrollListener(recyclerView, this@HorizontalCollectionView))

            // Back always returns to the first item, however far the list has scrolled.
            buttonBack.setOnClickListener { recyclerView.smoothScrollToPosition(0) }
            buttonForward.setOnClickListener {
                // Forward advances by one view width in pixels; on a 1080 px wide view each tap
                // scrolls 1080 px to the right.
                recyclerView.smoothScrollBy(this@HorizontalCollectionView.width, 0)
            }
        }
    }

    fun updateButtonVisibility() {
        binding.run {
            // This is true whenever the content is offset from its start edge.
            val canScrollLeft = recyclerView.canScrollHorizontally(-1)

            if (canScrollLeft) {
                // Fading in only when the button is not yet visible keeps repeated calls from
                // restarting the 200 ms animation.
                if (buttonBack.getVisibility() != View.VISIBLE) {
                    buttonBack.fadeIn(200L)
                }
                // The scrim appears at once without a fade, while fading out goes through fadeOut.
                scrimStart.visibility = View.VISIBLE
            } else {
                if (buttonBack.getVisibility() == View.VISIBLE) {
                    buttonBack.fadeOut()
                }
                if (scrimStart.visibility == View.VISIBLE) {
                    scrimStart.fadeOut()
                }
            }

            // Forward scrolling is offered only while the clear group is GONE. Since
            // showClearButton sets only VISIBLE or GONE, a visible clear group always hides the
            // forward button and end scrim.
            val canScrollRight = (groupButtonClear.visibility == View.GONE)
                    && recyclerView.canScrollHorizontally(1)

            if (canScrollRight) {
                if (buttonForward.getVisibility() != View.VISIBLE) {
                    buttonForward.fadeIn(200L)
                }
                scrimEnd.visibility = View.VISIBLE
            } else {
                if (buttonForward.getVisibility() == View.VISIBLE) {
                    buttonForward.fadeOut()
                }
                if (scrimEnd.visibility == View.VISIBLE) {
                    scrimEnd.fadeOut()
                }
            }
        }
    }
}
