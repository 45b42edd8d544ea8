package work

import androidx.work.impl.StartStopToken
import androidx.work.impl.model.WorkGenerationalId

/** The start/stop tokens of the running work, by work id. */
class TokenRegistry {
    val tokens = LinkedHashMap<WorkGenerationalId, StartStopToken>()

    /** The token of [id], made and kept on first use. */
    fun tokenFor(id: WorkGenerationalId): StartStopToken = tokens.getOrPut(id) { StartStopToken(id) }

    fun remove(id: WorkGenerationalId): StartStopToken? = tokens.remove(id)

    /** Removes and returns the tokens of every generation of [workSpecId]. */
    fun removeAll(workSpecId: String): List<StartStopToken> {
        val removed = ArrayList<StartStopToken>()
        val iterator = tokens.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.key.workSpecId == workSpecId) {
                removed.add(entry.value)
                iterator.remove()
            }
        }
        return removed
    }
}
