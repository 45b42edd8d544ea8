/*
 * Stand-in for the RevealSwipe library (de.charlex.compose:revealswipe, not served): a card that is
 * dragged sideways to uncover content behind its start or end edge. Only what the alerts screen
 * calls; the drag runs on the served Compose foundation's AnchoredDraggableState.
 */
package de.charlex.compose

import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.roundToInt

/** The way the card may be dragged: StartToEnd uncovers the start content, EndToStart the end content. */
enum class RevealDirection { StartToEnd, EndToStart }

/** Where the card rests: closed, or moved aside by the reveal width to show the start or end content. */
enum class RevealValue { Default, FullyRevealedStart, FullyRevealedEnd }

/** The card's drag position (in px from closed, towards the end positive) and the directions it may go. */
@OptIn(ExperimentalFoundationApi::class)
class RevealState(val maxRevealPx: Float, val directions: Set<RevealDirection>, velocityThresholdPx: Float) {

    val anchoredDraggableState: AnchoredDraggableState<RevealValue> = AnchoredDraggableState(
        initialValue = RevealValue.Default,
        anchors = DraggableAnchors {
            RevealValue.Default at 0f
            if (RevealDirection.StartToEnd in directions) RevealValue.FullyRevealedStart at maxRevealPx
            if (RevealDirection.EndToStart in directions) RevealValue.FullyRevealedEnd at -maxRevealPx
        },
        // past half the reveal width, or flung, the card settles on the next position
        positionalThreshold = { distance -> distance * 0.5f },
        velocityThreshold = { velocityThresholdPx },
        snapAnimationSpec = tween(),
        decayAnimationSpec = exponentialDecay(),
    )

    /** Slides the card back to closed; returns once it is there. */
    suspend fun reset() {
        anchoredDraggableState.animateTo(RevealValue.Default)
    }
}

@Composable
fun rememberRevealState(
    maxRevealDp: Dp = 75.dp,
    directions: Set<RevealDirection> = setOf(RevealDirection.StartToEnd, RevealDirection.EndToStart),
): RevealState {
    val density = LocalDensity.current
    return remember(maxRevealDp, directions, density) {
        with(density) { RevealState(maxRevealDp.toPx(), directions, 125.dp.toPx()) }
    }
}

/**
 * Draws [content] on top of the hidden contents of the allowed directions, each on its background
 * colour and as wide as the reveal; they fade in as the card is dragged away from closed.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RevealSwipe(
    modifier: Modifier = Modifier,
    shape: Shape,
    backgroundCardStartColor: Color,
    backgroundCardEndColor: Color,
    state: RevealState = rememberRevealState(),
    hiddenContentStart: @Composable BoxScope.() -> Unit = {},
    hiddenContentEnd: @Composable BoxScope.() -> Unit = {},
    content: @Composable (Shape) -> Unit,
) {
    val revealWidth = with(LocalDensity.current) { state.maxRevealPx.toDp() }
    Box(modifier = modifier) {
        Box(
            modifier = Modifier.matchParentSize().graphicsLayer {
                val offset = state.anchoredDraggableState.offset
                alpha = if (offset.isNaN()) 0f else (abs(offset) / state.maxRevealPx).coerceIn(0f, 1f)
            }
        ) {
            if (RevealDirection.StartToEnd in state.directions) {
                Box(
                    modifier = Modifier.align(Alignment.CenterStart).width(revealWidth).fillMaxHeight()
                        .background(backgroundCardStartColor, shape),
                    contentAlignment = Alignment.Center,
                    content = hiddenContentStart
                )
            }
            if (RevealDirection.EndToStart in state.directions) {
                Box(
                    modifier = Modifier.align(Alignment.CenterEnd).width(revealWidth).fillMaxHeight()
                        .background(backgroundCardEndColor, shape),
                    contentAlignment = Alignment.Center,
                    content = hiddenContentEnd
                )
            }
        }
        Box(
            modifier = Modifier
                .offset { IntOffset(state.anchoredDraggableState.requireOffset().roundToInt(), 0) }
                .anchoredDraggable(
                    state = state.anchoredDraggableState,
                    orientation = Orientation.Horizontal,
                    reverseDirection = LocalLayoutDirection.current == LayoutDirection.Rtl
                )
        ) {
            content(shape)
        }
    }
}
