package app.metadata

import app.metadata.session.SessionInfo
import app.metadata.store.KeysMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Custom keys waiting to be written for [session]; [keysReference] is marked when they changed and
 * [pendingWrite] holds the write queued for them.
 */
class PendingKeysWriter(val session: SessionInfo, val isInternal: Boolean) {
    val pendingWrite = AtomicReference<Any?>(null)

    val keysReference = AtomicMarkableReference(KeysMap(), false)
}
