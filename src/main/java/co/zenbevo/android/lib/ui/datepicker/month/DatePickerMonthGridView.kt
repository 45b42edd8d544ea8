/*
 * A month grid view that accepts only the month-grid adapter and draws the selected range as a
 * band behind the day cells. onDraw reads the month, mode and styles from the adapter and maps the
 * range ends to cell indices offset by the month's leading blank cells. It then paints one
 * rectangle per week row, clipped at the month's edges when the range runs into another month and
 * mirrored in right-to-left layouts. Focus, key and selection handling keep the selected cell off
 * the leading blank cells.
 */
package co.zenbevo.android.lib.ui.datepicker.month

import androidx.core.view.ViewCompat
import ui.scroll.ScrollViewAccessibilityDelegate
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.GridView
import android.widget.ListAdapter
import kotlin.math.min
import monthgrid.DatePickerMonthGridAdapter

class DatePickerMonthGridView(context: Context, attrs: AttributeSet?) : GridView(context, attrs, 0) {

    init {
        ViewCompat.setAccessibilityDelegate(this, ScrollViewAccessibilityDelegate(5))
    }

    /**
     * Rejecting other adapters lets getAdapter narrow the type, and lets onDraw rely on month,
     * mode and styles.
     */
    override fun setAdapter(adapter: ListAdapter) {
        if (adapter !is DatePickerMonthGridAdapter) {
            throw IllegalArgumentException("${DatePickerMonthGridView::class.java.canonicalName} must use ${DatePickerMonthGridAdapter::class.java.canonicalName}")
        }

        super.setAdapter(adapter)
    }

    override fun getAdapter(): DatePickerMonthGridAdapter? {
        return super.getAdapter() as? DatePickerMonthGridAdapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Refreshes the cells each time the view is attached to a window again.
        adapter?.notifyDataSetChanged()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val adapter = adapter ?: throw IllegalStateException("Adapter is null")

        val styles = adapter.styles

        val month = adapter.month
        // These bound the month shown, so a range reaching past either end can be clipped.
        val firstDay = adapter.getItem(month.leadingDays)
        val lastDay = adapter.getItem(adapter.lastDayIndex())

        val mode = adapter.mode

        // A band is drawn only for two or more dates, so a start with no end gets none.
        if (mode.getDates().size > 1) {
            val start = mode.getDates().first()
            val end = mode.getDates().last()

            // Stops when the range lies wholly before or after this month.
            if (firstDay == null
                || lastDay == null
                || start == null
                || end == null
                || start > lastDay
                || end < firstDay
            ) {
                return
            }

            val isRtl = layoutDirection == LAYOUT_DIRECTION_RTL

            // A start in an earlier month begins at the outer edge of the cell before day 1, or at
            // the grid edge when day 1 sits in the first column. Otherwise the band begins at the
            // centre of the start day's cell; e.g. start on the 5th with 2 leading days is index 5
            // - 1 + 2 = 6.
            val isLeadingRangeStart = start < firstDay
            val startViewIndex = when {
                isLeadingRangeStart -> month.leadingDays
                else -> start.dayOfMonth - 1 + month.leadingDays
            }

            val startX = when {
                isLeadingRangeStart -> if (startViewIndex % 7 == 0) {
                    if (isRtl) width else 0
                } else if (isRtl) {
                    getChildAt(startViewIndex - 1).left
                } else {
                    getChildAt(startViewIndex - 1).right
                }

                else -> getChildAt(startViewIndex).run { left + (width / 2) }
            }

            // An end in a later month mirrors this, running to the last day's outer edge or, in
            // the last column, to the grid edge.
            val isTrailingRangeEnd = end > lastDay
            val endViewIndex = when {
                // Capping at childCount - 1 keeps getChildAt on a child that exists.
                isTrailingRangeEnd -> min(adapter.lastDayIndex(), childCount - 1)
                else -> end.dayOfMonth - 1 + month.leadingDays
            }

            val endX = when {
                // endViewIndex + 1 divisible by 7 means the last day is in the final column, e.g.
                // index 34.
                isTrailingRangeEnd -> if ((endViewIndex + 1) % 7 == 0) {
                    if (isRtl) 0 else width
                } else if (isRtl) {
                    getChildAt(endViewIndex).left
                } else {
                    getChildAt(endViewIndex).right
                }

                else -> getChildAt(endViewIndex).run { left + (width / 2) }
            }

            // Row of each end, e.g. indices 6 and 16 give rows 0 through 2.
            val rowStart = startViewIndex / 7
            val rowEnd = endViewIndex / 7

            for (row in rowStart..rowEnd) {
                val rowIndex = (numColumns * row)
                val lastDayInRow = rowIndex + numColumns - 1

                // The day style's insets shrink each band vertically to fit inside the day cells.
                val rect = styles.dayStyle.insets

                val top = getChildAt(rowIndex).top + rect.top
                val bottom = getChildAt(rowIndex).bottom - rect.bottom

                // Left to right, the first row starts at startX and later rows at 0, while the
                // last row ends at endX and earlier rows at the full width. Right to left swaps
                // the sides, so the band runs from endX on the left to startX on the right.
                val left = when {
                    isRtl -> when {
                        endViewIndex <= lastDayInRow -> endX
                        else -> 0
                    }

                    else -> when {
                        rowIndex <= startViewIndex -> startX
                        else -> 0
                    }
                }

                val right = when {
                    isRtl -> when {
                        rowIndex > startViewIndex -> width
                        else -> startX
                    }

                    else -> when {
                        endViewIndex > lastDayInRow -> width
                        else -> endX
                    }
                }

                canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), styles.paint)
            }
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (gainFocus) {
            when (direction) {
                // Focus arriving while moving up lands on the last day; while moving down it lands
                // on day 1, past the blank cells.
                FOCUS_UP -> adapter?.let { setSelection(it.lastDayIndex()) }
                FOCUS_DOWN -> adapter?.let { setSelection(it.month.leadingDays) }
                else -> super.onFocusChanged(true, direction, previouslyFocusedRect)
            }
        } else {
            super.onFocusChanged(false, direction, previouslyFocusedRect)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val result = super.onKeyDown(keyCode, event)

        if (result) {
            val selectedItemPosition = selectedItemPosition

            if (selectedItemPosition != INVALID_POSITION) {
                // If the key moved the selection into the leading blanks, up snaps back to day 1
                // and other keys are reported unhandled. Without an adapter the bound is -1, so
                // this never triggers.
                if (selectedItemPosition < adapter?.month?.leadingDays ?: -1) {
                    if (KeyEvent.KEYCODE_DPAD_UP == keyCode) {
                        adapter?.let { setSelection(it.month.leadingDays) }
                    } else {
                        return false
                    }
                }
            }

            return true
        }

        return false
    }

    override fun setSelection(position: Int) {
        val adapter = adapter ?: return

        val minSelection = adapter.month.leadingDays

        // Every selection, including those from the focus and key handlers, is clamped to day 1 at
        // least; e.g. position 0 with 3 leading days becomes 3.
        if (position < minSelection) {
            super.setSelection(minSelection)
        } else {
            super.setSelection(position)
        }
    }
}
