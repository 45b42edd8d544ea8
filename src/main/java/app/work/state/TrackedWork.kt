package app.work.state

import app.common.WorkGenerationalId

/**
 * Holds only its key; WorkTracker hands back the same instance for a repeated key.
 */
class TrackedWork(val key: WorkGenerationalId)
