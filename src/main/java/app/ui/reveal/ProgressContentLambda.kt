/*
 * Acts as a composable lambda whose kind field chooses between two screens, reading the untyped
 * fields under different casts for each. Kind 0 draws the alerts screen from an AlertsViewState as
 * an empty placeholder, a mapped error placeholder, or a LazyColumn whose list content is
 * remembered across compositions. Any other kind treats the receiver as PaddingValues and draws a
 * ProgressBar, driven by a PelmeTorViewState's loading flag, around PelmeTorContent. Both screens
 * read the same MutableState on each call, so the branch taken follows its current value.
 */
package app.ui.reveal

import alertlist.AlertsListContent
import alerts.AlertsErrorMapper
import alerts.AlertsListCallbacks
import app.alerts.viewmodel.AlertsViewState
import app.alerts.viewmodel.ViewModelBase
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.M
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.alerts.ui.BodyUtils
import common.ErrorPlaceholder
import errors.ErrorInfo
import kotlinx.coroutines.CoroutineScope
import travel.ticketless.app.activities.pelmetor.composable.PelmeTorContent
import travel.ticketless.app.ui.composable.ProgressBar
import pelmetor.ArrivalStateHolder
import app.pelmetor.ui.TravelTokenErrorMapper
import app.pelmetor.ui.TravelTokenListViewModel
import app.pelmetor.ui.PelmeTorViewState

/**
 * actions, listener, onError and navigator are typed Any? because their meaning depends on kind:
 * for kind 0 they must be AlertsListCallbacks, ViewModelBase, CoroutineScope and
 * AlertsErrorMapper, otherwise TravelTokenErrorMapper, TravelTokenListViewModel,
 * ArrivalStateHolder and M, and a mismatch throws ClassCastException when that branch runs.
 */
class ProgressContentLambda(
    @JvmField val screenState: MutableState<*>,
    @JvmField val actions: Any?,
    @JvmField val listener: Any?,
    @JvmField val onError: Any?,
    @JvmField val navigator: Any?,
    @JvmField val kind: Int,
) : Function3<Any?, Composer, Int, Unit> {

    override fun invoke(receiver: Any?, composer: Composer, changed: Int): Unit {
        when (kind) {
            0 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val state = screenState
                    // The empty placeholder needs no load in progress, no alerts, count exactly 0
                    // and no error; the next branch needs an error and a count at or below 0, and
                    // every other case, including any load in progress, falls through to the list.
                    if (!(state.value as AlertsViewState).isLoading && (state.value as AlertsViewState).alerts.isEmpty()
                        && (state.value as AlertsViewState).count == 0 && (state.value as AlertsViewState).error == null
                    ) {
                        // Nothing loaded and nothing failed: show the empty placeholder
                        composer.startReplaceGroup(715176551)
                        ErrorPlaceholder(
                            p0.c_2.j(Modifier.fillMaxSize()),
                            ErrorInfo(2131231180, null, 2132019157, null),
                            null,
                            composer,
                            0,
                            4
                        )
                        composer.endReplaceGroup()
                    } else if ((state.value as AlertsViewState).alerts.isEmpty()
                        && (state.value as AlertsViewState).count <= 0 && (state.value as AlertsViewState).error != null
                        && !(state.value as AlertsViewState).isLoading
                    ) {
                        // Each branch opens a replace group with its own key, so switching
                        // branches discards the previous branch's slots instead of reusing them;
                        // every start is matched by an end before leaving the branch.
                        composer.startReplaceGroup(715254877)
                        val modifier = p0.c_2.j(Modifier.fillMaxSize())
                        val error = (state.value as AlertsViewState).error
                        // The error is turned into placeholder text and icon by
                        // BodyUtils.errorInfo, with the navigator field cast to AlertsErrorMapper.
                        ErrorPlaceholder(
                            modifier,
                            BodyUtils.errorInfo(navigator as AlertsErrorMapper, error, false, false, 6),
                            null,
                            composer,
                            0,
                            4
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(715198213)
                        val modifier = Modifier.fillMaxSize()
                        composer.startReplaceGroup(715201065)
                        val callbacks = actions as AlertsListCallbacks
                        val viewModel = listener as ViewModelBase
                        val scope = onError as CoroutineScope
                        // Boolean or is used rather than || so that all four change checks run on
                        // every composition, keeping the composer's slot reads in the same order
                        // even when an earlier input already changed.
                        val invalid = composer.changed(state) or composer.changedInstance(callbacks) or
                                composer.changed(viewModel) or composer.changedInstance(scope)
                        // The list content is remembered until one of its inputs changes
                        var content = composer.rememberedValue()
                        // On first composition the slot holds Composer.Empty, so the content is
                        // built; later it is rebuilt only when the state, callbacks, view model or
                        // scope differ.
                        if (invalid || content == Composer.Empty) {
                            content = AlertsListContent(state, callbacks, viewModel, scope, 1)
                            composer.updateRememberedValue(content)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val listContent = content as LazyListScope.() -> Unit
                        composer.endReplaceGroup()
                        LazyColumn(modifier, null, null, false, null, null, null, false, listContent, composer, 6, 254)
                        composer.endReplaceGroup()
                    }
                }
            }
            else -> {
                val padding = receiver as PaddingValues
                // Mask 6 holds the receiver's change bits; when both are clear the composer is
                // asked. Example: changed = 16 with unchanged padding gives 18, and 18 and 0x13 =
                // 18 allows skipping; changed padding gives 20, which masks to 16 and forces
                // drawing.
                val flags = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                if ((flags and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val contentModifier = Modifier.padding(padding)
                    // Only the loading flag is read here; the whole screenState is handed on to
                    // PelmeTorContent, whose wrapped result becomes the ProgressBar's content.
                    val isLoading = (screenState.value as PelmeTorViewState).isLoading
                    ProgressBar(
                        contentModifier,
                        isLoading,
                        0,
                        R0.a_2.c(
                            -387724698,
                            composer,
                            PelmeTorContent(
                                actions as TravelTokenErrorMapper,
                                listener as TravelTokenListViewModel,
                                onError as ArrivalStateHolder,
                                navigator as M,
                                screenState
                            )
                        ),
                        composer,
                        3072,
                        4
                    )
                }
            }
        }
        return Unit
    }
}
