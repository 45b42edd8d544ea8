/*
 * Wraps a LazyColumn so that it runs a load action while a check on its scroll state passes, which
 * lets more items be paged in as the user nears the end. The composable owns the list state, and
 * both the check and the column read that same state. It also declares an abstract lookup for
 * values by preferences key.
 */
package app.alerts.ui

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.datastore.preferences.core.Preferences.Key
import kotlinx.coroutines.CoroutineScope

@Composable
fun PagedLazyList(
    modifier: Modifier,
    contentPadding: PaddingValues,
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    lastItemCheck: (LazyListState) -> Boolean,
    loadAction: suspend CoroutineScope.() -> Unit,
    content: LazyListScope.() -> Unit,
) {
    val lazyListState = rememberLazyListState()

    // derivedStateOf reruns the check on every scroll change it reads, but it recomposes only when
    // the boolean result flips.
    val isLoading by remember {
        derivedStateOf { lastItemCheck(lazyListState) }
    }

    // Loads the next page once the last item check passes
    if (isLoading) {
        // The effect starts when the check turns true. It is cancelled if the check turns false
        // before the effect finishes, and it restarts if a new loadAction instance is passed.
        LaunchedEffect(Unit, loadAction)
    }

    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        contentPadding = contentPadding,
        reverseLayout = reverseLayout,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
        content = content,
    )
}

/**
 * Contract for reading values by preferences key. The result of get is untyped, so callers must
 * cast it.
 */
abstract class KeyedValueLookup {
    abstract fun contains(key: Key<*>): Boolean

    abstract fun get(key: Key<*>): Any?
}
