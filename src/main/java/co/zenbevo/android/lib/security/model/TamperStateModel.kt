package co.zenbevo.android.lib.security.model

import app.common.TamperState
import java.util.UUID

/** One tamper-state reading; [id] tells readings apart, so a state is reacted to once. */
data class TamperStateModel(
    val state: TamperState,
    val id: UUID = UUID.randomUUID(),
) {
    /** The state under the name the reservations screen reads it by. */
    val userStatus: TamperState get() = state
}
