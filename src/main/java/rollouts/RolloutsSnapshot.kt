package rollouts

import com.google.firebase.remoteconfig.interop.rollouts.RolloutAssignment
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState

/** The rollout assignments of a remote config template. */
class RolloutsSnapshot(val assignments: Set<*>) {
    @Suppress("UNCHECKED_CAST")
    fun toState(): RolloutsState = RolloutsState.create(assignments as Set<RolloutAssignment>)
}
