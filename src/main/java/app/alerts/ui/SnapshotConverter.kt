/*
 * Builds the id-and-generation key for a runner's work from its two fields.
 */
package app.alerts.ui

import app.common.WorkGenerationalId
import app.common.WorkRunner

object SnapshotConverter {
    fun toSummary(item: WorkRunner): WorkGenerationalId = WorkGenerationalId(item.workSpecId, item.generation)
}
