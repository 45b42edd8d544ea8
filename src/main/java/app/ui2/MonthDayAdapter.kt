/*
 * Feeds an Android adapter view in one of two modes fixed by the constructor through id. Mode 0
 * lists a details model's billing alerts but leaves out the currently selected one, shifting later
 * positions past its index; mode 1 lists seven weekday labels starting at the default locale's
 * first day of the week. Every read of alerts calls load() first, and the hidden index changes
 * only at construction and in notifyDataSetChanged.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import java.util.Locale

class MonthDayAdapter : BaseAdapter {
    /**
     * In weekday mode, hiddenIndex is both the count of 7 and the bound that wraps day values back
     * into 1 to 7.
     */
    constructor() : super() {
        id = 1
        hiddenIndex = 7
        source = WeekFields.of(Locale.getDefault()).firstDayOfWeek
    }

    constructor(details: AgencyDetailsModel) : super() {
        id = 0
        source = details
        hiddenIndex = -1
        // Runs after source is assigned because the refresh reads it.
        refreshHiddenIndex()
    }

    @JvmField
    val id: Int
    @JvmField
    val source: Any
    @JvmField
    var hiddenIndex: Int
    /**
     * Valid only in mode 0, where source is an AgencyDetailsModel. It matches the selection by
     * identity, the first match ends the search via return@hide, and a null or absent selection
     * leaves -1.
     */
    fun refreshHiddenIndex() {
        val m = (source as AgencyDetailsModel).billingResults
        hiddenIndex = -1
        run hide@{
            m.selected?.let { entry ->
                m.load()
                m.alerts.forEachIndexed { index, alertState ->
                    if (alertState === entry) {
                        hiddenIndex = index
                        return@hide
                    }
                }
            }
        }
    }

    fun getEntryAt(position: Int): AlertState {
        return (source as AgencyDetailsModel).billingResults.run {
            load()
            alerts
        }[position.run {
            // Positions at or after the hidden slot shift by one: with hidden 2 and five alerts,
            // positions 0 and 1 stay put, while 2 and 3 map to 3 and 4.
            if (hiddenIndex < 0 || this < hiddenIndex) this else inc()
        }] as AlertState
    }

    override fun getCount(): Int {
        return when (id) {
            0 -> (source as AgencyDetailsModel).billingResults.run {
                load()
                alerts.size
            }.run {
                // One fewer row while an entry is hidden, matching the shift in getEntryAt.
                if (hiddenIndex >= 0) {
                    dec()
                } else {
                    this
                }
            }
            else -> hiddenIndex
        }
    }

    override fun getItem(position: Int): Any? {
        return when (id) {
            0 -> getEntryAt(position)
            else -> {
                if (position < hiddenIndex) {
                    (source as DayOfWeek).value.plus(position).let {
                        if (it > hiddenIndex) {
                            it - hiddenIndex
                        } else {
                            it
                        }
                    }
                } else {
                    null
                }
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return when (id) {
            0 -> position.toLong()
            else -> 0L
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return when (id) {
            0 -> {
                ((convertView ?: (source as AgencyDetailsModel).inflater.inflate(R.layout.alerts_row_library, parent, false)) as AlertRowView).run {
                    bind(getEntryAt(position))
                    this
                }
            }
            else -> {
                ((convertView as? TextView) ?: LayoutInflater.from(parent.context).inflate(R.layout.ui2_day_of_the_week, parent, false) as TextView).run {
                    val n = (source as DayOfWeek).value.plus(position).let {
                        if (it > hiddenIndex) {
                            it - hiddenIndex
                        } else {
                            it
                        }
                    }
                    DayOfWeek.of(n).run {
                        text = getDisplayName(TextStyle.SHORT, Locale.getDefault())
                        contentDescription = getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault())
                    }
                    this
                }
            }
        }
    }

    override fun notifyDataSetChanged() {
        when (id) {
            0 -> {
                // Recomputed before notifying, so the count and position mapping follow the
                // current selection.
                refreshHiddenIndex()
                super.notifyDataSetChanged()
            }
            else -> super.notifyDataSetChanged()
        }
    }
}
