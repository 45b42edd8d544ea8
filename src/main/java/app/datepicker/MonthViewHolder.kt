package app.datepicker

import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.ui.datepicker.month.DatePickerMonthGridView
import travel.ticketless.app.databinding.DatePickerMonthItemBinding
import android.widget.TextView

/**
 * One month of [DatePickerMonthAdapter]. A tap on a day of the grid is sent to the adapter's subject, which the
 * picker fragment observes; blank cells before day 1 carry no day and send nothing.
 */
class MonthViewHolder(
    val adapter: DatePickerMonthAdapter,
    val binding: DatePickerMonthItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    val grid: DatePickerMonthGridView = binding.monthGrid

    val title: TextView = binding.monthTitle

    init {
        grid.setOnItemClickListener { _, _, position, _ ->
            grid.adapter?.getItem(position)?.let { day -> adapter.subject.onNext(day) }
        }
    }
}
