/*
 * Draws small badge images over the items of a BottomNavigationView by placing ImageViews at
 * computed margins inside this FrameLayout. setBadge stores or removes one ImageView per item
 * index in badgeViews and then calls layoutBadges, which removes every child and re-adds each
 * stored badge at a position derived from this view's width and the number of visible menu items.
 * onLayout repeats that pass whenever the bounds change. setupWithBottomNav has to be called
 * first: with no navigation attached the item count is 0 and layoutBadges adds nothing.
 */
package travel.ticketless.app.ui.views

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.children
import com.google.android.material.bottomnavigation.BottomNavigationView
import util.dpToPx

/** allows us to set badges above the BottomNav icons */
class BadgeOverlayView(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs, 0) {

	companion object

	private val badgeViews = mutableMapOf<Int, ImageView>()
	private var bottomNavigation: BottomNavigationView? = null

	private fun getBadgePaddingStartPx() = 5.dpToPx(context.resources.displayMetrics)
	private fun getBadgePaddingTopPx() = 4.dpToPx(context.resources.displayMetrics)
	private fun getBadgeSizePx() = 16.dpToPx(context.resources.displayMetrics)
	/**
	 * Only visible menu items count, so hidden items do not take a slot; this is 0 while no
	 * navigation is attached.
	 */
	private fun getItemCount() = bottomNavigation?.menu?.children?.toList()?.count { it.isVisible } ?: 0
	private fun getMaterialItemMaxWidthPx() = 168.dpToPx(context.resources.displayMetrics)

	fun layoutBadges() {
		this.removeAllViews()

		if (getItemCount() <= 0) {
			return
		}

		// The map key is used directly as the slot position among visible items, counted from 0.
		badgeViews.forEach { (id, view) ->
			val sizePx = getBadgeSizePx()
			val layoutParams = LayoutParams(sizePx, sizePx)
			val index = id!!

			// Items are capped at the Material maximum width and centred. For example, with a
			// width of 1080 px, 3 items and 168dp giving 336 px, the items span 1008 px, so the
			// margin is 36 px on each side.
			val horizontalMenuMargin = run {
				val absoluteWidth = getItemCount() * getMaterialItemMaxWidthPx()
				(if (this.width > absoluteWidth) (this.width - absoluteWidth).div(2) else 0)
			}
			val availableHorizontalSpace = if (this.width > getItemCount().times(getMaterialItemMaxWidthPx()))
					getItemCount().times(getMaterialItemMaxWidthPx())
					else this.width

			// Continuing the example, each button is 336 px wide, so the badge for index 1 starts
			// at 168 + 336 + 36 + the start padding.
			val buttonWidth = availableHorizontalSpace / getItemCount()
			val point = Point(
					buttonWidth / 2 + buttonWidth * index + horizontalMenuMargin + getBadgePaddingStartPx(),
					getBadgePaddingTopPx()
			)
			layoutParams.leftMargin = point.x
			layoutParams.topMargin = point.y

			view.layoutParams = layoutParams
			addView(view)
		}
	}

	/**
	 * A null drawable removes the badge at that index. The method returns the new ImageView, or
	 * null once the badge is removed.
	 */
	fun setBadge(index: Int, drawable: Drawable?, @ColorInt tint: Int?): ImageView? {
		if (drawable == null) {
			badgeViews.remove(index)
		} else {
			badgeViews[index] = AppCompatImageView(context , null).apply {
				setImageDrawable(drawable)
				scaleType = ImageView.ScaleType.CENTER_INSIDE
				if (tint != null) {
					setColorFilter(tint)
				}
			}
		}
		layoutBadges()
		return badgeViews[index]
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		// Badges are recomputed only when the bounds actually change, because they depend on this
		// view's width.
		if (changed) {
			layoutBadges()
		}
		return super.onLayout(changed, left, top, right, bottom)
	}

	fun setupWithBottomNav(nav: BottomNavigationView) {
		this.bottomNavigation = nav
	}
}
