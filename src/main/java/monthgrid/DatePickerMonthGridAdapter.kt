package monthgrid

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.TextView
import co.zenbevo.android.lib.ui.datepicker.DatePickerConstraints
import co.zenbevo.android.lib.ui.datepicker.mode.DatePickerMode
import co.zenbevo.android.lib.ui.datepicker.month.DatePickerMonth
import co.zenbevo.android.lib.ui.datepicker.month.DatePickerMonthGridView
import java.time.Clock
import java.time.LocalDate
import java.time.ZonedDateTime
import java.util.Locale
import travel.ticketless.app.R

/**
 * The cells of one month in a [DatePickerMonthGridView] of seven columns: [DatePickerMonth.leadingDays] blank cells,
 * then one cell per day. [getItem] gives the day of a cell, null for a blank one. A day is selected when the mode
 * holds it; days the constraints' validator rejects cannot be tapped. [clock] tells which day is today.
 */
class DatePickerMonthGridAdapter(
    val month: DatePickerMonth,
    val mode: DatePickerMode<*>,
    val constraints: DatePickerConstraints,
    val clock: Clock,
) : BaseAdapter() {

    /** The days drawn selected at the last bind, so that a later bind can redraw the ones no longer selected. */
    var selectedDays: List<ZonedDateTime> = mode.getDates()

    /** Read from the grid's theme when the first cell is made. */
    lateinit var styles: DatePickerMonthStyles

    override fun getCount(): Int = month.leadingDays + month.daysInMonth

    override fun getItem(position: Int): ZonedDateTime? =
        if (position < month.leadingDays || position > lastDayIndex()) null
        else month.getDayOfMonth(position - month.leadingDays + 1)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = true

    /** The position of the month's last day. */
    fun lastDayIndex(): Int = month.leadingDays + month.daysInMonth - 1

    override fun areAllItemsEnabled(): Boolean = false

    override fun isEnabled(position: Int): Boolean =
        getItem(position)?.let { constraints.validator.isWithinRange(it) } ?: false

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (!::styles.isInitialized) {
            styles = DatePickerMonthStyles(parent.context)
        }
        val view = convertView as? TextView ?: TextView(parent.context).apply {
            layoutParams = AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.month_view_item_size)
            )
            gravity = Gravity.CENTER
        }
        bindDay(view, position)
        return view
    }

    /** Redraws the cell of [date] if the grid shows it, after the selection changed. */
    fun refreshDay(grid: DatePickerMonthGridView, date: ZonedDateTime) {
        if (DatePickerMonth(date) != month) return
        val position = date.dayOfMonth - 1 + month.leadingDays
        val cell = grid.getChildAt(position - grid.firstVisiblePosition)
        if (cell is TextView) {
            bindDay(cell, position)
        }
    }

    private fun bindDay(view: TextView, position: Int) {
        val day = getItem(position)
        if (day == null) {
            view.text = null
            view.background = null
            view.isEnabled = false
            return
        }
        val enabled = constraints.validator.isWithinRange(day)
        view.text = String.format(Locale.getDefault(), "%d", day.dayOfMonth)
        view.isEnabled = enabled
        // Days are compared by calendar date: the mode may hold a selected day at another time or zone.
        val date = day.toLocalDate()
        styles.styleDay(
            view,
            selected = mode.getDates().any { it.toLocalDate() == date },
            today = LocalDate.now(clock) == date,
            enabled = enabled,
        )
    }
}
