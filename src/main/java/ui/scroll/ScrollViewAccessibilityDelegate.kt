/*
 * Accessibility delegate whose behaviour depends on kind. Kind 0 makes a NestedScrollView report
 * itself as a ScrollView: events and node info carry its scroll position and range, scroll actions
 * are offered only in directions that can still move, and the backward and forward actions scroll
 * by one padded viewport. Kind 2 marks the node as not scrollable, and kinds 1, 3, 4 and any other
 * value clear the node's parent. For every kind but 0, events and actions get only the default
 * handling.
 */
package ui.scroll

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ScrollView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.core.widget.NestedScrollView
import kotlin.math.max
import kotlin.math.min

class ScrollViewAccessibilityDelegate(val kind: Int) : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        when (kind) {
            0 -> {
                super.onInitializeAccessibilityEvent(host, event)
                with(host as NestedScrollView) {
                    event.className = ScrollView::class.java.name
                    // This is true only when the child plus its margins is taller than the padded
                    // viewport.
                    event.isScrollable = getScrollRange() > 0
                    event.scrollX = scrollX
                    event.scrollY = scrollY
                    event.maxScrollX = scrollX
                    event.maxScrollY = getScrollRange()
                }
                return
            }
            else -> {
                super.onInitializeAccessibilityEvent(host, event)
                return
            }
        }
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        when (kind) {
            0 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)
                with(host as NestedScrollView) {
                    info.className = ScrollView::class.java.name
                    // A disabled view still reports the class name but gets no scrollable flag or
                    // actions.
                    if (isEnabled) {
                        val scrollRange = getScrollRange()
                        if (scrollRange > 0) {
                            info.isScrollable = true
                            // At the top (scrollY 0) the backward actions are left out, and at the
                            // bottom (scrollY equal to the range) the forward ones are; for
                            // example, a range of 500 at scrollY 200 offers all four.
                            if (scrollY > 0) {
                                info.addAction(AccessibilityActionCompat.ACTION_SCROLL_BACKWARD)
                                info.addAction(AccessibilityActionCompat.ACTION_SCROLL_UP)
                            }
                            if (scrollY < scrollRange) {
                                info.addAction(AccessibilityActionCompat.ACTION_SCROLL_FORWARD)
                                info.addAction(AccessibilityActionCompat.ACTION_SCROLL_DOWN)
                            }
                        }
                    }
                }
                return
            }
            2 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isScrollable = false
                return
            }
            1 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)

                // The node is left with no parent view.
                info.setParent(null)
            }
            3 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)

                info.setParent(null)
            }
            4 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)

                info.setParent(null)

            }
            else -> {
                super.onInitializeAccessibilityNodeInfo(host, info)

                info.setParent(null)
            }
        }
    }


    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        when (kind) {
            0 -> {

                // The default handling runs first, and only when it declines does kind 0 scroll
                // the view itself.
                var isPerformed = super.performAccessibilityAction(host, action, args)
                if (!isPerformed) {
                    with(host as NestedScrollView) {
                        if (isEnabled) {
                            // Without a transform, only the visible part of the view counts as viewport.
                            var viewportHeight = height

                            var globalRect = Rect()
                            val isScaleTranslateOnly = matrix.isIdentity

                            // When the view has no visible rect, the full height stays as the
                            // viewport.
                            if (isScaleTranslateOnly && getGlobalVisibleRect(globalRect)) {
                                val topDrawnY = globalRect.top
                                val bottomDrawnY = globalRect.bottom

                                val globalViewportHeight = bottomDrawnY - topDrawnY

                                viewportHeight = globalViewportHeight
                            }

                            when (action) {
                                AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD, android.R.id.accessibilityActionScrollUp -> {
                                    // For example, a viewport of 800 with padding of 16 top and 16
                                    // bottom gives 768; from scrollY 500 the target is max(500 -
                                    // 768, 0) = 0, a move of -500.
                                    val viewportRect = viewportHeight - paddingBottom - paddingTop

                                    var targetScrollY = max(scrollY - viewportRect, 0)

                                    // An unchanged target, as at the top already, falls through to
                                    // return false.
                                    if (targetScrollY != scrollY) {
                                        // The X delta of 0 - scrollX also brings any horizontal
                                        // offset back to 0.
                                        smoothScrollBy(0 - scrollX, targetScrollY - scrollY)
                                        return true
                                    }
                                }
                                AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD, android.R.id.accessibilityActionScrollDown -> {

                                    // The viewport height without the top/bottom padding gives the
                                    // Y translation for the scroll.

                                    val viewportRect = viewportHeight - paddingBottom - paddingTop

                                    // The target is clamped at the scroll range; for example, a
                                    // range of 1000 at scrollY 500 with a step of 768 gives 1000.
                                    var targetScrollY =
                                        min(scrollY + viewportRect, getScrollRange())

                                    if (targetScrollY != scrollY) {
                                        smoothScrollBy(0 - scrollX, targetScrollY - scrollY)
                                        return true
                                    }
                                }
                            }
                        }
                    }

                    // This is reached when the view is disabled, the action is not a scroll
                    // action, or the target equals scrollY.
                    return false
                }

                // The default handler already performed the action.
                return true
            }
            else -> {
                return super.performAccessibilityAction(host, action, args)
            }
        }
    }
}

/**
 * How far the content scrolls: the child's height plus margins beyond the padded viewport, 0
 * without a child (NestedScrollView keeps its own version package-private).
 */
private fun NestedScrollView.getScrollRange(): Int {
    // With no child there is nothing to scroll.
    if (childCount == 0) return 0
    val child = getChildAt(0)
    // The child must have FrameLayout params, or a ClassCastException is thrown.
    val lp = child.layoutParams as android.widget.FrameLayout.LayoutParams
    val childSize = child.height + lp.topMargin + lp.bottomMargin
    val parentSpace = height - paddingTop - paddingBottom
    // For example, a child of 1200 with no margins in an 800 view with 16 + 16 padding gives 1200
    // - 768 = 432, and a child shorter than the space clamps to 0.
    return max(0, childSize - parentSpace)
}
