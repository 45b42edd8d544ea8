/*
 * Draws the disruptions screen with Compose and provides a few small list helpers. DisruptionList
 * turns the view model's disruption LiveData into Compose state. It shows a centered placeholder
 * when there is nothing to list. Otherwise it hands the state, coordinator, view model and a
 * coroutine scope to a remembered LazyListBuilder that fills a LazyColumn.
 * RestoreDisruptionsButton draws one row: an icon, a plural label with the hidden count, and a
 * text button that calls the caller's click handler. The suppressions let this file reach the
 * stdlib's internal ListBuilder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("DisruptionScreenKt")

package app.disruptions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.lambdas.TextButtonContent
import components.ErrorView
import errors.ErrorInfo
import app.functions.DisruptionCoordinator
import app.functions.DisruptionViewModel
import app.functions.DisruptionsViewState
import app.theme3.AppThemeLocals
import app.tickets.state.LazyListBuilder
import app.util2.AccountTextStyle
import java.util.Collections
import kotlin.collections.builders.ListBuilder

@JvmField
var cachedImage: ImageBitmap? = null

@JvmField
var cachedCanvas: Canvas? = null

@JvmField
var cachedDrawScope: CanvasDrawScope? = null

// Clears the slot right after the last copied element, if the array has room for it.
fun resetAt(i: Int, array: Array<Any?>) {
    // The bound check keeps an index equal to the size from throwing; with a size of 3 and i of 3,
    // nothing is written.
    if (i < array.size) array[i] = null
}

// Freezes the builder; an empty builder yields the shared empty list.
@JvmName("build")
internal fun <E> finishListBuilder(builder: ListBuilder<E>): List<E> = builder.build()

/**
 * Starts with room for 10 elements; the builder grows past that as elements are added.
 */
@JvmName("createListBuilder")
internal fun <E> newListBuilder(): ListBuilder<E> = ListBuilder(10)

/**
 * The returned list holds exactly one element and rejects any change with
 * UnsupportedOperationException.
 */
fun <T> singletonListOf(element: T): List<T> = Collections.singletonList(element)

@Composable
internal fun DisruptionList(
    viewModel: DisruptionViewModel,
    coordinator: DisruptionCoordinator,
) {
    // The initial value is used until the LiveData emits, so the first frame sees an empty list
    // and a zero count and takes the placeholder branch.
    val viewState = viewModel.observeDisruptions().observeAsState(
        DisruptionsViewState(
            disruptions = emptyList(),
            dismissedDisruptionsCount = 0,
        ),
    )

    val coroutineScope = rememberCoroutineScope()

    val contentShape = RectangleShape

    // Both conditions must hold: with no disruptions but a dismissed count of 2, the list branch
    // still runs.
    if (viewState.value.disruptions.isEmpty() && viewState.value.dismissedDisruptionsCount == 0) {
        Box(
            modifier =
            Modifier
                .fillMaxWidth()
                .fillMaxSize()
                .background(
                    color = AppThemeLocals.LocalColors.current.material.background,
                    shape = contentShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The retry callback does nothing, so this view only informs.
            ErrorView(state = ErrorInfo(2131230995, null, 2132017549, null), onRetry = {})
        }
    } else {
        // The builder is rebuilt only when one of the four keys changes; otherwise the same
        // instance is reused across recompositions.
        val lazyListContent =
            remember(viewState, coordinator, viewModel, coroutineScope) {
                LazyListBuilder(viewState, coordinator, viewModel, coroutineScope, 2)
            }

        val containerModifierWithBg =
            Modifier
                .fillMaxSize()
                .background(
                    color = AppThemeLocals.LocalColors.current.material.background,
                    shape = contentShape,
                )

        // The content lambda runs the builder with the LazyListScope as its receiver, which is how
        // the builder adds items.
        LazyColumn(
            modifier = containerModifierWithBg,
            content = { lazyListContent(this) },
        )
    }
}

@Composable
internal fun RestoreDisruptionsButton(
    screenLayoutData: Modifier,
    restoreDisruptionsCount: Int,
    onRestoreDisruptionsClick: () -> Unit,
) {
    Column(
        modifier = screenLayoutData,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(2131231064),
                contentDescription = null,
                tint = AppThemeLocals.LocalColors.current.tertiary,
            )

            // The count is passed twice: first to choose the plural form, then as the format
            // argument, so 1 and 3 can read differently.
            val restoreDisruptionsText =
                pluralStringResource(
                    R.plurals.gtp_disruption_screen_restore_hidden_disruptions_button_label,
                    restoreDisruptionsCount,
                    restoreDisruptionsCount,
                )
            // A weight with fill set to false lets the label shrink to the space left but not
            // stretch, which keeps the button right beside it; long text is cut to one line with
            // an ellipsis.
            Text(
                text = restoreDisruptionsText,
                modifier =
                Modifier.weight(1f, fill = false).padding(
                    start = 12.dp,
                ),
                color =
                AccountTextStyle
                    .resolveColor(AppThemeLocals.LocalColors.current.material.onSurface),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppThemeLocals.LocalTypography.current.body1Bold,
            )
            TextButton(
                onClick = onRestoreDisruptionsClick,
                content = TextButtonContent,
            )
        }
        // Adds 8dp of space under the row.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
