/*
 * Compose UI for a list of travel tokens, split by type into smartcards and contactless cards.
 * PelmeTorScreen observes the view model's LiveData state, wraps the content in a Scaffold with a
 * snackbar host and shows a progress bar while the state is busy. PelmeTorContentView keeps a
 * saveable local copy of the list, which drag and drop reorders inside a LazyColumn, and adds edit
 * and order-card buttons depending on its flags. Token rows come in two forms: a plain card that
 * can be selected, or an editable card that can be dragged. Both draw their picture with
 * TokenCardImage, and separate composables cover the empty and error states.
 */
package travel.ticketless.app.activities.pelmetor.composable

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import components.EmptyStateView
import travel.ticketless.app.ui.composable.ProgressBar
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Menu
import app.theme3.AppThemeLocals
import org.burnoutcrew.reorderable.detectReorder
import components.ErrorView
import components.flatButtonColors
import components.rememberTokenPainter
import app.compose.ui.LocalImageLoader
import org.burnoutcrew.reorderable.ReorderableLazyListState
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable
import placeholder.rememberPlaceholderPainter
import theme.LocalAppTheme
import app.pelmetor.ui.TravelTokenErrorMapper
import app.pelmetor.ui.TravelTokenListViewModel
import tokenlist.TravelTokensCoordinator
import app.pelmetor.ui.PelmeTorViewState
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken

/**
 * Card for one token in edit mode. The nickname lives in local state so the field updates on each
 * keystroke, and every change is also reported to the caller.
 */
@Composable
fun ReorderableTokenItem(
    modifier: Modifier = Modifier,
    reorderableState: ReorderableLazyListState,
    isDragging: Boolean,
    token: TravelToken,
    isActive: Boolean,
    onDeleteToken: (TravelToken) -> Unit,
    onTokenNicknameChanged: (TravelToken, String?) -> Unit,
) {
    // Seeded once from the token. A null name starts as an empty string, so the placeholder with
    // the default name shows.
    var localNickname by remember { mutableStateOf(token.name ?: "") }
    // Animates from 1.dp to 8.dp while the item is dragged and back on release, instead of jumping
    // between the two.
    val elevation by animateDpAsState(
        targetValue = if (isDragging) 8.dp else 1.dp,
        label = "drag-elevation"
    )

    Card(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 72.dp),
        shape = RoundedCornerShape(4.dp),
        elevation = elevation
    ) {

        // The token's image, its nickname (edited in place; the default name shows while it is empty), the remove
        // button and, while there is more than one token, the drag handle.
        Row(Modifier.padding(horizontal = 16.dp, vertical = 11.dp), verticalAlignment = Alignment.CenterVertically) {
            TokenCardImage(token)
            // Local state is set first so the field shows the keystroke even before the caller
            // recomposes. The callback then gets the full current text, which is never null when
            // it comes from here.
            TextField(
                value = localNickname,
                onValueChange = { localNickname = it; onTokenNicknameChanged(token, it) },
                modifier = Modifier.weight(1f),
                textStyle = AppThemeLocals.LocalTypography.current.body,
                placeholder = { Text(token.defaultName) },
                singleLine = true,
            )
            // The card only reports the token. It leaves the list only when the caller's list
            // changes.
            IconButton(onClick = { onDeleteToken(token) }) {
                Icon(Icons.Filled.Delete, contentDescription = stringResource(travel.ticketless.app.R.string.travel_token_remove))
            }
            if (isActive) {
                // Only the handle starts a drag through detectReorder, so touching the text field
                // or the delete button never moves the card. With isActive false there is no
                // handle, so this card cannot be dragged.
                Icon(Icons.Filled.Menu, null, Modifier.detectReorder(reorderableState), AppThemeLocals.LocalColors.current.iconTint)
            }
        }
    }
}

@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Outlined flat button with zero elevation both at rest and when pressed. It is styled the
    // same as EditButton; only the label differs.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = true,
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
        border = BorderStroke(1.dp, LocalAppTheme.current.colors.outline),
        colors = flatButtonColors()
    ) {

        Text(stringResource(travel.ticketless.app.R.string.travel_tokens_order_smartcard))
    }
}

@Composable
fun TokenCardImage(token: TravelToken) {
    // Size and shape depend on the token type. Smartcards get a 62×40 image on the token
    // background colour with 2.dp corners; contactless cards get 64×40 with 4.dp corners.
    when (token) {
        is TravelToken.Smartcard -> {
            val modifier = Modifier
                .padding(start = 1.dp, end = 16.dp)
                .size(62.dp, 40.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(LocalAppTheme.current.tokenBackground)

            // With no icon key there is no painter, and the image below falls back to the
            // placeholder painter.
            val painter = token.iconKey?.let {
                rememberTokenPainter(LocalImageLoader.current, it)
            }

            Image(
                painter = painter ?: rememberPlaceholderPainter(null),
                contentDescription = null,
                modifier = modifier
            )
        }

        is TravelToken.Contactless -> {
            // Without an own image the default contactless image gets a border
            val modifier = Modifier
                .padding(end = 16.dp)
                .size(64.dp, 40.dp)
                .clip(RoundedCornerShape(4.dp))
                .let {
                    // The border is drawn only when the token has no icon key; a token with its
                    // own image is shown without one.
                    if (token.iconKey == null) {
                        it.border(
                            width = 1.dp,
                            color = LocalAppTheme.current.tokenBorder,
                            shape = RoundedCornerShape(4.dp)
                        )
                    } else it
                }

            // The token's own key is tried first. If the key is null, or rememberTokenPainter
            // returns null for it, the shared "token_contactless" key is tried. Only if that also
            // yields null is the placeholder used. Example: iconKey "x" with no painter for it
            // falls through to the shared image.
            val painter = token.iconKey?.let {
                rememberTokenPainter(LocalImageLoader.current, it)
            } ?: rememberTokenPainter(LocalImageLoader.current, "token_contactless")

            Image(
                painter = painter ?: rememberPlaceholderPainter(null),
                contentDescription = null,
                modifier = modifier
            )
        }
    }
}

/**
 * Read-only token card. A null onSelect both disables the card and makes its click do nothing.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TokenRow(
    modifier: Modifier = Modifier,
    item: TravelToken,
    onSelect: ((TravelToken) -> Unit)?
) {
    val isSelectable = onSelect != null
    Card(
        onClick = { onSelect?.invoke(item) },
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 72.dp),
        enabled = isSelectable,
        shape = RoundedCornerShape(4.dp)
    ) {
        // The token's image beside its name (the default name while it has none) and its description.
        Row(Modifier.padding(horizontal = 16.dp, vertical = 11.dp), verticalAlignment = Alignment.CenterVertically) {
            TokenCardImage(item)
            Column(Modifier.weight(1f)) {
                // A custom name wins; defaultName shows only when name is null.
                Text(item.name ?: item.defaultName, style = AppThemeLocals.LocalTypography.current.body)
                Text(item.description, style = AppThemeLocals.LocalTypography.current.bodySmall)
            }
        }
    }
}


/**
 * By default the snackbar host state is created here and passed down, so snackbars raised from
 * list items appear in this Scaffold.
 */
@Composable
fun PelmeTorScreen(
    viewModel: TravelTokenListViewModel,
    coordinator: TravelTokensCoordinator,
    errorMapper: TravelTokenErrorMapper,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }
) {
    // Until the LiveData delivers a value, the screen renders from a default PelmeTorViewState.
    val viewState = viewModel.viewState.observeAsState(PelmeTorViewState())

    Scaffold(
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        }
    ) { paddingValues ->

        // The tokens, their empty state or their error (ContentWithProgress), under the progress bar while loading.
        ProgressBar(Modifier.padding(paddingValues), isVisible = viewState.value.busy) {
            // ContentWithProgress returns the content lambda, which is invoked in the progress
            // bar's content scope.
            ContentWithProgress(errorMapper, viewModel, coordinator, snackbarHostState, viewState).invoke(this)
        }
    }
}

/**
 * Token list with optional edit mode. While editing, rows are reordered in a local copy, and each
 * item gets the callbacks, coroutine scope and snackbar texts it needs to report changes and offer
 * undo.
 */
@Composable
fun PelmeTorContentView(
    pelmeTor: List<TravelToken>,
    showEditAction: Boolean,
    showOrderCard: Boolean,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onTokenClick: (TravelToken) -> Unit = {},
    onEditAction: (() -> Unit)? = null,
    onSelectionChange: ((Boolean) -> Unit)? = null,
    onOrderCardAction: (() -> Unit)? = null,
    onRegisterAction: (() -> Unit)? = null,
    undoHandler: (() -> Unit)? = null,
    onTokensChanged: ((List<TravelToken>) -> Unit)? = null
) {
    // Local copy of the tokens, reordered by drag and drop
    val localTokensState = rememberSaveable { mutableStateOf(pelmeTor) }
    var localTokens by localTokensState

    // rememberSaveable only uses pelmeTor on first composition, so later lists would never
    // show without this. It also throws away any drag order that is not yet applied whenever the
    // list or edit mode changes.
    LaunchedEffect(pelmeTor, showEditAction) {
        localTokens = pelmeTor
    }

    // Moves change only the local copy, and nothing is reported to onTokensChanged here. The item
    // at from.index is removed and reinserted at to.index: [A, B, C] with from 0 and to 2 becomes
    // [B, C, A].
    val reorderableState = rememberReorderableLazyListState(onMove = { from, to ->
        localTokens = localTokens.toMutableList().apply {
            add(to.index, removeAt(from.index))
        }
    })
    // Scope bound to this composable, handed to each item together with the snackbar state and
    // texts.
    val scope = rememberCoroutineScope()
    // Both snackbar strings are resolved here in composable scope, because stringResource cannot
    // be called later from inside a coroutine.
    val snackbarMessage = stringResource(2132019317)
    val snackbarActionLabel = stringResource(2132018641)

    // The reorderable modifier and the list state come from the same reorderableState so drags can
    // track item positions. imePadding keeps a focused nickname field above the keyboard.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .reorderable(reorderableState)
            .imePadding(),
        state = reorderableState.listState,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // One row per token (TokenListItemContent: reorderable while editing), keyed by the token's id.
        val tokens = localTokens
        // The count, keys and content all read the same captured list in each pass. Keying by
        // travelTokenId keeps each row's remembered state, such as its nickname, with its token as
        // rows move.
        items(tokens.size, TokenItemLambda({ it.travelTokenId }, tokens), TokenItemTypeLambda(DefaultItemKey, tokens)) { index ->
            TokenListItemContent(tokens, showEditAction, onEditAction, reorderableState, onTokenClick, localTokensState,
                onTokensChanged ?: {}, snackbarHostState, scope, snackbarMessage, snackbarActionLabel, undoHandler).invoke(this, index)
        }
        // Then, as the list's compiled copy (PelmeTorLazyListContent) adds them, the edit button while not editing and
        // the order-card button while smartcard ordering is on.
        if (!showEditAction && onEditAction != null) item("edit") { EditButton(onEditClick = onEditAction) }
        // With no onOrderCardAction the button still shows, but clicking it does nothing.
        if (showOrderCard) item("orderCard") { ActionButton(onClick = onOrderCardAction ?: {}) }
    }
}

@Composable
fun EditButton(
    modifier: Modifier = Modifier,
    onEditClick: () -> Unit
) {
    // Same flat outlined style as ActionButton, so the two buttons below the list look alike.
    Button(
        onClick = onEditClick,
        modifier = modifier.fillMaxWidth(),
        enabled = true,
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
        border = BorderStroke(1.dp, LocalAppTheme.current.colors.outline),
        colors = flatButtonColors()
    ) {
        Text(text = stringResource(travel.ticketless.app.R.string.travel_tokens_edit))
    }
}

@Composable
fun NoTokensPlaceholder(
    onRegisterCard: () -> Unit,
    onOrderSmartcard: () -> Unit
) {
    // Both actions are full-width buttons. The second uses flat colours so it looks secondary to
    // the first.
    EmptyStateView(
        painter = painterResource(2131231252),
        title = stringResource(2132017675),
        message = stringResource(2132017674),
        actions = {
            // Register a contactless card (the token types, or the only one at once), or order a smartcard.
            Button(onClick = onRegisterCard, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(2132018640), style = AppThemeLocals.LocalTypography.current.material.button)
            }
            Button(onClick = onOrderSmartcard, modifier = Modifier.fillMaxWidth(), colors = flatButtonColors()) {
                Text(stringResource(2132018432), style = AppThemeLocals.LocalTypography.current.material.button)
            }
        }
    )
}

@Composable
fun TokenErrorView(
    error: Throwable?,
    errorMapper: TravelTokenErrorMapper,
    onRetry: () -> Unit
) {
    // Fills the available space so the weighted spacers can centre the error view vertically.
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This spacer and the one below have equal weight, so they split the leftover height
        // evenly and centre the error view.
        Spacer(modifier = Modifier.weight(1f))
        // The error is always mapped as retryable, to match the onRetry passed alongside it.
        ErrorView(
            state = errorMapper.toErrorState(error, retryable = true),
            onRetry = onRetry
        )
        Spacer(modifier = Modifier.weight(1f))
    }
}
