/*
 * Serves six unrelated pieces of composable content from one Function3 class, choosing the branch
 * by kind. state and callback are untyped, and each branch casts them to the types it needs. An
 * object built with a kind that does not match its arguments therefore fails with a
 * ClassCastException when invoked. Every branch except kind 2 first masks flags with 0x11; when
 * the result is 16 and D() is true, it calls only Q() instead of building its content.
 */
package app.composables

import androidx.compose.foundation.layout.FillElement
import app.alerts.ui.Painters
import app.alerts.ui.SettingToggles
import app.util2.StringResources
import app.components.Buttons
import app.components.EmptyMessages
import app.components.SecondaryButtons
import app.composition.ComposerHandle
import app.composition.SlotMarkers
import app.datepicker.DatePickerModel
import app.datepicker.DatePickerPalette
import app.dispatch3.DispatchFunction
import app.layout.ColumnPolicy
import app.layout.ContentModifiers
import map.state.MapViewState
import app.messages.ErrorInfo
import app.galrovel.RoutesState
import app.galrovel.RoutesViewModel
import app.uicore.EmptyUiModifier
import app.uicore.UiAlignments
import app.uicore.UiModifier
import co.zenbevo.android.lib.trips.models.PassengerTripModel
import com.google.android.gms.internal.ads.H1_2
import kotlin.jvm.functions.Function1
import travel.ticketless.app.activities.triphistory.composable.TripHistoryComposables

// Compose content for the date picker dialog, route list, animated box, map layers, empty view and trip details scopes.
class ScreenContentLambda(
    val state: Any?,
    val kind: Int,
    val callback: Any?,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        when (kind) {
            // Kind 0: state is the DatePickerModel and callback is the DatePickerPalette. Both go
            // to n_2.b, with the remaining optional arguments left null or false.
            0 -> {
                val composer = composerArg as ComposerHandle
                val flags = (flagsArg as Number).toInt()
                // Mask 0x11 keeps bits 1 and 16, and 16 means bit 16 set with bit 1 clear.
                if ((flags and 0x11) == 16 && (composer as androidx.compose.runtime.d_2).D()) {
                    (composer as androidx.compose.runtime.d_2).Q()
                } else {
                    val palette = callback as DatePickerPalette
                    androidx.compose.material3.n_2.b(
                        state as DatePickerModel,
                        null,
                        null,
                        null,
                        null,
                        false,
                        palette,
                        composer,
                        196608,
                    )
                }
            }
            // Kind 1: state is a RoutesState and callback is the RoutesViewModel. There are four
            // outcomes, tested in order: a fixed empty message, an error message, nothing, or the
            // route list.
            1 -> {
                val composer = composerArg as ComposerHandle
                val flags = (flagsArg as Number).toInt()
                if ((flags and 0x11) == 16 && (composer as androidx.compose.runtime.d_2).D()) {
                    (composer as androidx.compose.runtime.d_2).Q()
                } else {
                    val result = state as RoutesState
                    val busy = result.busy
                    val otherRoutes = result.otherRoutes
                    val activeRoutes = result.activeRoutes
                    // The fixed message needs both route lists empty, busy false and search
                    // enabled. Because this test comes first, a non-null error is never shown in
                    // that case.
                    if (!busy && activeRoutes.isEmpty() && otherRoutes.isEmpty() && result.searchEnabled) {
                        val impl = composer as androidx.compose.runtime.d_2
                        impl.W(146006241)
                        EmptyMessages.EmptyMessage(
                            ContentModifiers.applyContentPadding(androidx.compose.foundation.layout.v_2.c),
                            ErrorInfo(2131231161, null, 2132018623, null),
                            null,
                            impl,
                            0,
                            4,
                        )
                        impl.q(false)
                    } else if (activeRoutes.isEmpty() && otherRoutes.isEmpty()) {
                        if (result.error != null) {
                            val impl = composer as androidx.compose.runtime.d_2
                            impl.W(233681036)
                            // Unlike the fixed message, this modifier has applyScrolling wrapped
                            // inside applyContentPadding.
                            EmptyMessages.EmptyMessage(
                                ContentModifiers.applyContentPadding(
                                    ContentModifiers.applyScrolling(androidx.compose.foundation.layout.v_2.c)
                                ),
                                result.error,
                                null,
                                impl,
                                0,
                                4,
                            )
                            impl.q(false)
                        } else {
                            val impl = composer as androidx.compose.runtime.d_2
                            impl.W(233948504)
                            impl.q(false)
                        }
                    } else {
                        val impl = composer as androidx.compose.runtime.d_2
                        impl.W(146022597)
                        val fill: FillElement = androidx.compose.foundation.layout.v_2.c
                        impl.W(146025201)
                        // The row content is rebuilt only when i() reports a change in result or
                        // viewModel, or when M() returns the EMPTY marker. The infix or does not
                        // short-circuit, so i(viewModel) runs even when the result changed.
                        val resultChanged = impl.i(result)
                        val viewModel = callback as RoutesViewModel
                        val changed = resultChanged or impl.i(viewModel)
                        var rowsContent = impl.M()
                        if (changed || rowsContent === SlotMarkers.EMPTY) {
                            // DispatchFunction with code 13 holds the route state and view model,
                            // and it becomes the lazy list's content.
                            rowsContent = DispatchFunction(result, 13, viewModel)
                            impl.g0(rowsContent)
                        }
                        val content = rowsContent as Function1<*, *>
                        impl.q(false)
                        androidx.compose.foundation.lazy.a_2.a(
                            fill,
                            null,
                            null,
                            false,
                            null,
                            null,
                            null,
                            false,
                            content,
                            impl,
                            6,
                            254,
                        )
                        impl.q(false)
                    }
                }
            }
            // Kind 2: state is the UiModifier for a top-start box, and callback is the composable
            // lambda for its content, called with the box scope and 6. There is no skip check
            // here, so the full body runs on every invocation.
            2 -> {
                val composer = composerArg as ComposerHandle
                (flagsArg as Number).toInt()
                val measurePolicy = androidx.compose.foundation.layout.g_2.e(UiAlignments.TopStart, false)
                val impl = composer as androidx.compose.runtime.d_2
                val compositeKeyHash = impl.P
                val localMap = impl.n()
                val modifier = androidx.compose.ui.b_2.c(composer, state as UiModifier)
                val factory = androidx.compose.ui.node.d_2.b
                impl.a0()
                if (impl.O) {
                    impl.m(factory)
                } else {
                    impl.j0()
                }
                androidx.compose.runtime.e_2.m(androidx.compose.ui.node.d_2.g, composer, measurePolicy)
                androidx.compose.runtime.e_2.m(androidx.compose.ui.node.d_2.f, composer, localMap)
                val setKeyHash = androidx.compose.ui.node.d_2.j
                // As in the other node setups, the key hash is passed on only when O is set or M()
                // returns a different value.
                if (impl.O || impl.M() != compositeKeyHash) {
                    H1_2.o(compositeKeyHash, impl, compositeKeyHash, setKeyHash)
                }
                androidx.compose.runtime.e_2.m(androidx.compose.ui.node.d_2.d, composer, modifier)
                val boxScope = androidx.compose.foundation.layout.i_2.a
                (callback as androidx.compose.runtime.internal.a_2).invoke(boxScope, composer, 6)
                impl.q(true)
            }
            // Kind 3: a setting toggle whose value is MapViewState.showMapMenuLabels, read from
            // state on each run, and whose handler is callback cast to a Function1.
            3 -> {
                val composer = composerArg as ComposerHandle
                val flags = (flagsArg as Number).toInt()
                if ((flags and 0x11) == 16 && (composer as androidx.compose.runtime.d_2).D()) {
                    (composer as androidx.compose.runtime.d_2).Q()
                } else {
                    SettingToggles.SettingToggle(
                        null,
                        Painters.painter(2131231008, composer, 0),
                        StringResources.string(composer, 2132017523),
                        (state as MapViewState).showMapMenuLabels,
                        false,
                        callback as Function1<*, *>,
                        composer,
                        0,
                        17,
                    )
                }
            }
            // Kind 4: a column with horizontally centred children. state is the primary button's
            // action and callback is the secondary button's action.
            4 -> {
                val composer = composerArg as ComposerHandle
                val flags = (flagsArg as Number).toInt()
                if ((flags and 0x11) == 16 && (composer as androidx.compose.runtime.d_2).D()) {
                    (composer as androidx.compose.runtime.d_2).Q()
                } else {
                    val horizontal = UiAlignments.CenterHorizontally
                    val emptyModifier = EmptyUiModifier.INSTANCE
                    val columnModifier = androidx.compose.foundation.layout.v_2.c(emptyModifier, 1.0f)
                    val measurePolicy = ColumnPolicy.measurePolicy(
                        androidx.compose.foundation.layout.d_2.c,
                        horizontal,
                        composer,
                        48,
                    )
                    val impl = composer as androidx.compose.runtime.d_2
                    val compositeKeyHash = impl.P
                    val localMap = impl.n()
                    val modifier = androidx.compose.ui.b_2.c(composer, columnModifier)
                    val factory = androidx.compose.ui.node.d_2.b
                    impl.a0()
                    if (impl.O) {
                        impl.m(factory)
                    } else {
                        impl.j0()
                    }
                    androidx.compose.runtime.e_2.m(androidx.compose.ui.node.d_2.g, composer, measurePolicy)
                    androidx.compose.runtime.e_2.m(androidx.compose.ui.node.d_2.f, composer, localMap)
                    val setKeyHash = androidx.compose.ui.node.d_2.j
                    if (impl.O || impl.M() != compositeKeyHash) {
                        H1_2.o(compositeKeyHash, impl, compositeKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.e_2.m(androidx.compose.ui.node.d_2.d, composer, modifier)
                    Buttons.PrimaryButton(
                        androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.layout.v_2.u(emptyModifier),
                            0.0f,
                            16,
                            1,
                        ),
                        null,
                        2132017850,
                        true,
                        state as () -> Unit,
                        composer,
                        3078,
                        2,
                    )
                    // The secondary button comes after the primary one in the same column, before
                    // q(true) closes it.
                    SecondaryButtons.SecondaryButton(callback as () -> Unit, composer, 0)
                    impl.q(true)
                }
            }
            else -> {
                // Any other kind, including values above 4 or below 0, shows a trip history row,
                // with state as the PassengerTripModel and callback as the Function2 event
                // handler.
                val composer = composerArg as ComposerHandle
                val flags = (flagsArg as Number).toInt()
                if ((flags and 0x11) == 16 && (composer as androidx.compose.runtime.d_2).D()) {
                    (composer as androidx.compose.runtime.d_2).Q()
                } else {
                    val onEvent = callback as Function2<*, *, *>
                    TripHistoryComposables.TripHistoryDetailsRow(state as PassengerTripModel, onEvent, composer, 0)
                }
            }
        }
        return Unit
    }
}
