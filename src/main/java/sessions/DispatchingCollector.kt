/*
 * Routes a flow's emitted values by caseIndex to a target of the type each branch expects. Case 0
 * sets the value on the target's c. Case 1 updates a snapshot observer only when the snapshot
 * changes. Case 2 captures one value and aborts. Case 3 scrolls a list to the top. Case 4 forwards
 * to an Rx emitter. Case 5 writes a float state. Any other index calls an API 34 helper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sessions

import android.os.Build
import api34.Api34Helper
import floatstate.FloatStateHolder
import io.reactivex.rxjava3.core.ObservableEmitter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import listcontrol.ListController
import snapshotstate.SnapshotObserver
import snapshotstate.StateSnapshot

/**
 * The target must have the type the chosen branch casts to, or emit throws a ClassCastException.
 */
class DispatchingCollector(@JvmField val caseIndex: Int, @JvmField val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                (target as com.google.firebase.sessions.c_2).c
                    .set(value as FirebaseSessionsData)
            }

            1 -> {
                val snapshot = value as StateSnapshot
                val observer = target as SnapshotObserver
                // The inequality check stops onSnapshotChanged from firing again for an equal
                // snapshot.
                if (observer.lastSnapshot != snapshot) {
                    observer.lastSnapshot = snapshot
                    observer.onSnapshotChanged()
                }
            }

            2 -> {
                // Keeps the first value and stops the collection.
                (target as Ref.ObjectRef<Any?>).element = value
                // The exception carries this collector as its owner, so the matching flow operator
                // recognizes it as a deliberate stop rather than a failure.
                throw AbortFlowException(this)
            }

            3 -> {
                // The list content is only cast. Every emission resets the scroll to position 0,
                // offset 0.
                val list = value as List<*>
                (target as ListController).scrollTo(0, 0)
            }

            4 -> {
                (target as ObservableEmitter<Any?>).onNext(value)
            }

            5 -> {
                // Any Number is accepted. For example, an Int 3 becomes 3.0f.
                val floatValue = (value as Number).toFloat()
                (target as FloatStateHolder).state.setFloatValue(floatValue)
            }

            else -> {
                val unit = value as Unit
                val handler = target as androidx.compose.foundation.text.input.internal.c_2
                // Below SDK 34 the value is ignored and nothing happens.
                if (Build.VERSION.SDK_INT >= 34) {
                    Api34Helper.update(handler.a(), handler.a)
                }
            }
        }
    }
}
