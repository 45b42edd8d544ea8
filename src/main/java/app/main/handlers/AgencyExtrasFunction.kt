/*
 * Acts as a one-argument callback whose branch is fixed by variant. Variant 0 writes the agency id
 * and default-tab flag into an Intent as extras. Any other value sets up a semantics receiver as a
 * switch described by agencyId. The argument is cast with as, so passing the wrong type for the
 * variant throws, and invoke always returns Unit.
 */
package app.main.handlers

import android.content.Intent
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.toggleableState

class AgencyExtrasFunction : Function1<Any?, Any?> {

    val variant: Int
    val agencyId: String
    val defaultTabNetwork: Boolean

    constructor(agencyId: String, variant: Int, defaultTabNetwork: Boolean) {
        this.variant = variant
        this.agencyId = agencyId
        this.defaultTabNetwork = defaultTabNetwork
    }

    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val intent = p1 as Intent
                intent.putExtra("AGENCY_ID", agencyId)
                intent.putExtra("DEFAULT_TAB_NETWORK", defaultTabNetwork)
            }
            else -> {
                // Semantics for a toggle labelled with the given text
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.role = Role.Switch
                receiver.contentDescription = agencyId
                // defaultTabNetwork also serves as the switch state: true maps to On and false to
                // Off.
                val state = when (defaultTabNetwork) {
                    true -> ToggleableState.On
                    false -> ToggleableState.Off
                }
                receiver.toggleableState = state
            }
        }
        return Unit
    }
}
