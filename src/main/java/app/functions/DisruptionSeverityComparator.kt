/*
 * Orders transit-stop disruptions for display. Null entries come first. Non-null ones are ordered
 * by severity and start time, both descending, then by end time, agency id, header and id,
 * ascending. Missing fields are filled in before comparing: severity becomes Medium, times take
 * the fixed bounds in DisruptionTimeBounds and text becomes an empty string, so each pair is
 * settled by the first field that differs.
 */
package app.functions

import co.zenbevo.android.lib.transit_api.model.DisruptionSeverity
import co.zenbevo.android.lib.transit_api.model.TransitStopDisruptionModel
import java.util.Comparator

object DisruptionSeverityComparator : Comparator<TransitStopDisruptionModel?> {
    override fun compare(
        alert1: TransitStopDisruptionModel?,
        alert2: TransitStopDisruptionModel?,
    ): Int {
        // Severity and start time are negated, so higher severity and later start come first; for
        // example, at equal severity an alert starting at 10:00 sorts before one starting at
        // 09:00.
        val result: Int = when {
            // If both are null return 0
            alert1 == null && alert2 == null -> 0
            // A null first argument sorts before any alert.
            alert1 == null -> -1
            alert2 == null -> 1
            else -> {
                val severity1 = alert1.severity ?: DisruptionSeverity.Medium
                val severity2 = alert2.severity ?: DisruptionSeverity.Medium
                val start1 = alert1.startTime ?: DisruptionTimeBounds.startOfTime
                val start2 = alert2.startTime ?: DisruptionTimeBounds.startOfTime
                // Open-ended alerts take the year-3000 bound, so they follow any alert with a real
                // end time.
                val end1 = alert1.endTime ?: DisruptionTimeBounds.endOfTime
                val end2 = alert2.endTime ?: DisruptionTimeBounds.endOfTime
                val agencyId1 = alert1.agencyId ?: ""
                val agencyId2 = alert2.agencyId ?: ""
                val header1 = alert1.header ?: ""
                val header2 = alert2.header ?: ""
                // Only severity and start time are compared in reverse order
                when {
                    // Compare the severity first
                    severity1 != severity2 -> -severity1.compareTo(severity2)

                    // Compare the start times next
                    start1 != start2 -> -start1.compareTo(start2)

                    // Compare the end times next
                    end1 != end2 -> end1.compareTo(end2)

                    // Compare agency id
                    agencyId1 != agencyId2 -> agencyId1.compareTo(agencyId2)

                    // Compare headers
                    header1 != header2 -> header1.compareTo(header2)

                    // Compare ids last
                    else -> alert1.id.compareTo(alert2.id)
                }
            }
        }
        return result
    }
}
