/*
 * Wraps one WorkGenerationalId, the key WorkTracker stores entries under.
 */
package app.work.state

import androidx.work.impl.model.WorkGenerationalId

class TrackedWork(val key: WorkGenerationalId)
