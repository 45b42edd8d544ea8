/*
 * Adapter that shows one list item per month, from the constraint start month through the end
 * month inclusive, each with a title and a day grid. The position number doubles as a month offset
 * from the start, so item count, stable ids and binding all derive the month the same way. Binding
 * sizes each item to the number of week rows its month spans. It keeps an existing grid adapter
 * for the same month and only redraws changed days; otherwise it installs a new grid adapter.
 */
package app.datepicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.zenbevo.android.lib.ui.datepicker.DatePickerConstraints
import co.zenbevo.android.lib.ui.datepicker.mode.DatePickerMode
import co.zenbevo.android.lib.ui.datepicker.month.DatePickerMonth
import co.zenbevo.android.lib.ui.datepicker.month.DatePickerMonthGridView

import travel.ticketless.app.databinding.DatePickerMonthItemBinding

import monthgrid.DatePickerMonthGridAdapter

import app.util2.ViewFinder

import io.reactivex.rxjava3.subjects.PublishSubject

import java.time.Clock
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Locale

class DatePickerMonthAdapter(
    val constraints: DatePickerConstraints,
    val mode: DatePickerMode<*>,
    val clock: Clock,
) : RecyclerView.Adapter<MonthViewHolder>() {

    val subject = PublishSubject.create<Any>()

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        val start: DatePickerMonth = constraints.start
        val end: DatePickerMonth = constraints.end
        // Counting between the months' first days keeps partial months out of the count; a start
        // of January and an end of March gives 2, so three items are shown.
        val monthsInRange: Long = ChronoUnit.MONTHS.between(start.firstDay, end.firstDay)
        return monthsInRange.toInt() + 1
    }

    override fun getItemId(position: Int): Long {
        // The id is the start instant of the month at this position, so each month keeps the same
        // id across rebinds while the start month is unchanged.
        return constraints.start.plusMonths(position).firstDay
            .toInstant().toEpochMilli()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(2131558459, parent, false)
        // Id reported when a required child view is missing
        var missingId = 2131362705
        // missingId is updated before each lookup, so the exception below names whichever required
        // child was not found first.
        val grid = ViewFinder.findChildViewById(view, 2131362705) as DatePickerMonthGridView?
        if (grid != null) {
            missingId = 2131362710
            val title = ViewFinder.findChildViewById(view, 2131362710) as TextView?
            if (title != null) {
                val binding = DatePickerMonthItemBinding(view as LinearLayout, title, grid)
                return MonthViewHolder(this, binding)
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        val month: DatePickerMonth = constraints.start.plusMonths(position)
        val mode: DatePickerMode<*> = mode

        val root = holder.binding.root
        // The grid starts on the locale's first weekday on or before the 1st and ends on the next
        // week start strictly after the month's last day, so both ends are week-aligned. For
        // February 2021 with Monday-first weeks, this gives Feb 1 to Mar 1, or 4 weeks.
        val firstDay = month.firstDay.with(
            TemporalAdjusters.previousOrSame(
                WeekFields.of(Locale.getDefault()).firstDayOfWeek
            )
        )
        val lastDay = month.firstDay.plusDays(month.daysInMonth - 1.toLong()).with(
            TemporalAdjusters.next(
                WeekFields.of(Locale.getDefault()).firstDayOfWeek
            )
        )
        val weeks = ChronoUnit.WEEKS.between(firstDay, lastDay).toInt()
        // The height is one item size per week row, plus one more item size and the header bottom
        // margin; with 4 weeks that is five item sizes plus the margin.
        val itemHeight: Int =
            root.context.resources.getDimensionPixelSize(R.dimen.month_view_item_size) *
                    weeks +
                    root.context.resources.getDimensionPixelSize(R.dimen.month_view_item_size) +
                    root.context.resources.getDimensionPixelSize(R.dimen.month_view_header_margin_bottom)

        root.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            itemHeight
        )
        holder.title.text = month.firstDay.format(
            DateTimeFormatter.ofPattern("MMMM, yyyy", Locale.getDefault())
        )

        val grid = holder.grid
        val adapter: DatePickerMonthGridAdapter? = grid.adapter
        // Reusing the adapter for the same month redraws only the days that were selected before
        // and the days selected now, instead of rebuilding the grid.
        if (adapter != null && month == adapter.month) {
            grid.invalidate()
            val prev: List<ZonedDateTime> = adapter.selectedDays
            for (oldDate in prev) {
                adapter.refreshDay(grid, oldDate)
            }

            val adapterMode: DatePickerMode<*> = adapter.mode
            val current: List<ZonedDateTime> = adapterMode.getDates()
            for (newDate in current) {
                adapter.refreshDay(grid, newDate)
            }

            // Storing the current selection makes it the "previous" set that the next rebind of
            // this month will redraw.
            adapter.selectedDays = adapterMode.getDates()
        } else {
            grid.setAdapter(DatePickerMonthGridAdapter(
                month,
                mode,
                constraints,
                holder.adapter.clock
            ))
            // Seven columns give one column per weekday, matching the week-aligned range computed
            // above.
            grid.setNumColumns(7)
        }
    }
}
