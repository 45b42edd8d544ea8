/*
 * Keeps one TrackedWork per WorkGenerationalId in a LinkedHashMap. getOrCreate reuses or adds an
 * entry, and the remove methods drop entries by exact key or by every generation of one work spec
 * id.
 */
package app.work.state

import androidx.work.impl.model.WorkGenerationalId

class WorkTracker(mode: Int) {
    // mode 1 keeps the entries in access order, any other mode in insertion order
    val entries: LinkedHashMap<WorkGenerationalId, TrackedWork> = when (mode) {
        1 -> LinkedHashMap(0, 0.75f, true)
        else -> LinkedHashMap()
    }

    fun getOrCreate(key: WorkGenerationalId): TrackedWork {
        entries[key]?.let { return it }
        val tracked = TrackedWork(key)
        entries[key] = tracked
        return tracked
    }

    fun removeByWorkSpecId(workSpecId: String): List<TrackedWork> {
        // Matches are copied into a new map before removal, so entries is not changed while it is
        // being iterated. When nothing matches, the result is an empty list.
        val matches = entries.filterKeys { it.workSpecId == workSpecId }
        matches.keys.forEach { entries.remove(it) }
        return matches.values.toList()
    }

    fun removeEntry(key: WorkGenerationalId): TrackedWork? {
        return entries.remove(key)
    }
}
