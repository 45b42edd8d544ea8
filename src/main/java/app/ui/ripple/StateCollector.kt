/*
 * Routes each emitted value to a handler chosen by mode, casting target and extra to the types
 * that branch expects. Modes 0 and 1 feed ripple interactions to an indication instance or a
 * ripple node. Mode 2 maps stored preferences to session data and forwards it, and mode 3 reports
 * network responses to a constraints listener. Modes 4 and 5 end collection at the first value a
 * predicate accepts, and mode 6 runs an action before forwarding each value. Mode 7 and the
 * remaining branch track active interactions and publish a summary state. The secondary
 * constructors fix mode 6 for an action plus a downstream collector, and mode 4 for a predicate
 * plus a result holder.
 */
package app.ui.ripple

import androidx.compose.material.ripple.AndroidRippleIndicationInstance
import androidx.compose.material.ripple.RippleNode
import androidx.compose.material.ripple.StateLayer
import androidx.datastore.preferences.core.Preferences
import app.alerts.ui.NodeInvalidation
import app.collection.ObjectList
import app.common.WorkRunner
import app.input.InputSession
import app.interaction.Cancel
import app.interaction.Enter
import app.interaction.Exit
import app.interaction.Focus
import app.interaction.Interaction
import app.interaction.Press
import app.interaction.PressEnd
import app.interaction.Release
import app.interaction.Unfocus
import app.network.ConstraintsListener
import app.network.NetworkResponse
import sessions.FirebaseSessionsData
import sessions.SessionProcesses
import app.state.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * Flow collector whose behaviour is selected by [mode]; [target] and [extra]
 * hold the objects the selected branch works on.
 */
@Suppress("UNCHECKED_CAST")
class StateCollector(
    val target: Any?,
    val mode: Int,
    val extra: Any?,
) : FlowCollector<Any?> {

    constructor(collector: FlowCollector<Any?>, action: suspend (Any?) -> Unit) : this(collector, 6, action)

    constructor(predicate: suspend (Any?) -> Boolean, result: Ref.ObjectRef<Any?>) : this(predicate, 4, result)

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val interaction = value as Interaction
                val instance = target as AndroidRippleIndicationInstance
                if (interaction is Press) {
                    // The container is created on the first press and cached on the instance, so
                    // later presses reuse it and its pool of views.
                    var container = instance.rippleContainer
                    if (container == null) {
                        container = RippleContainers.createIfNeeded(instance.view)
                        instance.rippleContainer = container
                    }
                    // The instance itself is the key, so repeated presses reuse the same ripple
                    // view while the container still maps it to this instance.
                    val rippleView = container.acquireRipple(instance)
                    rippleView.addRipple(
                        interaction,
                        instance.bounded,
                        instance.rippleSize,
                        instance.rippleRadius,
                        instance.color.value,
                        instance.rippleAlpha.value.pressedAlpha,
                        instance.onInvalidateRipple,
                    )
                    // Remembering the host view lets a later Release or Cancel remove the ripple
                    // from the view that drew it.
                    instance.rippleHostView.value = rippleView
                } else if (interaction is Release) {
                    (instance.rippleHostView.value as RippleView?)?.removeRipple()
                } else if (interaction is Cancel) {
                    (instance.rippleHostView.value as RippleView?)?.removeRipple()
                } else {
                    // Hover, focus and other non-press interactions go to the state layer,
                    // together with the coroutine scope passed as extra.
                    instance.stateLayer.handleInteraction(interaction, extra as CoroutineScope)
                }
            }
            1 -> {
                val interaction = value as Interaction
                val node = target as RippleNode
                if (interaction is PressEnd) {
                    // Until the node has a valid size, PressEnd interactions are stored in
                    // pendingInteractions instead of being handled.
                    if (node.hasValidSize) {
                        node.handlePressInteraction(interaction)
                    } else {
                        node.pendingInteractions.add(interaction)
                    }
                } else {
                    var stateLayer = node.stateLayer
                    // The state layer is made on first use, and a redraw of the node is requested
                    // once it exists.
                    if (stateLayer == null) {
                        stateLayer = StateLayer(node.rippleAlpha, node.bounded)
                        NodeInvalidation.invalidateDraw(node)
                        node.stateLayer = stateLayer
                    }
                    stateLayer.handleInteraction(interaction, extra as CoroutineScope)
                }
            }
            2 -> {
                val preferences = value as Preferences
                // The session id is read under SessionProcesses.sessionIdKey; when that key is
                // absent, the lookup gives null.
                val sessionsData = FirebaseSessionsData(preferences[SessionProcesses.sessionIdKey])
                (target as FlowCollector<Any?>).emit(sessionsData)
            }
            3 -> {
                val networkResponse = value as NetworkResponse
                // extra carries the work runner, which is passed along with each response.
                val job = extra as WorkRunner
                (target as ConstraintsListener).onConstraintsChanged(job, networkResponse)
            }
            4 -> {
                // On the first accepted value, that value is stored in the holder, and
                // AbortFlowException ends collection, so no later value is checked.
                if ((target as suspend (Any?) -> Boolean).invoke(value)) {
                    (extra as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            5 -> {
                // This branch behaves exactly like mode 4.
                if ((target as suspend (Any?) -> Boolean).invoke(value)) {
                    (extra as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            6 -> {
                (extra as suspend (Any?) -> Any?).invoke(value)
                (target as FlowCollector<Any?>).emit(value)
            }
            7 -> {
                val interaction = value as Interaction
                val interactions = target as ArrayList<Interaction>
                // An Exit removes the Enter it refers to, so the state stays true while any hover
                // remains; for example, Enter A, Enter B, Exit A leaves B and keeps it true.
                if (interaction is Enter) {
                    interactions.add(interaction)
                } else if (interaction is Exit) {
                    interactions.remove(interaction.enter)
                }
                (extra as MutableState<Any?>).value = !interactions.isEmpty()
            }
            else -> {
                val interaction = value as Interaction
                val interactions = target as ObjectList
                // Focus, Enter and Press are added, and each ending interaction removes the start
                // interaction it points to.
                if (interaction is Focus || interaction is Enter || interaction is Press) {
                    interactions.add(interaction)
                } else if (interaction is Unfocus) {
                    interactions.remove(interaction.focus)
                } else if (interaction is Exit) {
                    interactions.remove(interaction.enter)
                } else if (interaction is Release) {
                    interactions.remove(interaction.press)
                } else if (interaction is Cancel) {
                    interactions.remove(interaction.press)
                }
                val content = interactions.content
                val interactionCount = interactions.size
                // Bit 1: hovered, bit 2: focused, bit 4: pressed
                var stateFlags = 0
                for (i in 0 until interactionCount) {
                    val interactionAt = content[i] as Interaction
                    if (interactionAt is Focus) {
                        stateFlags = stateFlags or 2
                    } else if (interactionAt is Enter) {
                        stateFlags = stateFlags or 1
                    } else if (interactionAt is Press) {
                        stateFlags = stateFlags or 4
                    }
                }
                (extra as InputSession).state.setFlags(stateFlags)
            }
        }
    }
}
