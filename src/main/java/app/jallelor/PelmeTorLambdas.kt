/*
 * One Lambda3 class holds five Compose content callbacks, and the integer key picks which branch
 * invoke runs. Each branch casts the second argument to the composer and the third to the
 * changed-flags int. Only key 0 and the fallback branch use the first argument. The companion
 * exposes one shared instance per key, so each instance always draws the same piece of UI. Keys 1
 * to 3 and the fallback test the flags before emitting anything, and they may call Q() instead of
 * drawing.
 */
package app.jallelor

import androidx.compose.foundation.layout.v_2
import androidx.compose.material.W_2
import androidx.compose.material.y_2
import androidx.compose.runtime.d_2
import kotlin.Unit
import callbacks.PreviewActions
import common.ComposeHelpers
import common.SnackbarMessage
import composition.ComposerHandle
import composition.ComposerValues
import functions.Lambda0
import functions.Lambda3
import layout.InsetValues
import layout.LayoutModifiers
import resources.ColorHelpers
import resources.Painters
import resources.Strings
import theme.ThemeColors
import theme.ThemeLocals
import theme.ThemeTypography
import travel.ticketless.app.activities.pelmetor.composable.TravelTokenViews
import travel.ticketless.app.ui.composable.ContentContainers
import ui.BaseModifier

class PelmeTorLambdas(val key: Int) : Lambda3 {
    override operator fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        when (key) {
            0 -> {
                // Key 0 draws a snackbar for the given message. The action colour comes from the
                // theme accent and the content colour is derived from the inverse surface. Only
                // the low bits of the caller's flags (changed and 0xe) are passed on.
                val snackbarData = o as SnackbarMessage
                val composer = o1 as ComposerHandle
                val changed = (o2 as Number).toInt()
                val modifier = LayoutModifiers.wrapOuter(LayoutModifiers.wrapInner(BaseModifier.instance))
                val colorsLocal = ThemeLocals.colors
                val composerImpl = composer as d_2
                val actionColor = (composerImpl.l(colorsLocal) as ThemeColors).scheme.accent()
                androidx.compose.material.N_2.b(
                    snackbarData, modifier, false, null,
                    (composerImpl.l(colorsLocal) as ThemeColors).snackbarBackground,
                    ColorHelpers.contentFor((composerImpl.l(colorsLocal) as ThemeColors).inverseSurface, composer),
                    actionColor, 0.0f, composer, changed and 0xe, 140
                )
            }
            1 -> {
                val composer = o1 as ComposerHandle
                val changed = (o2 as Number).toInt()
                // The test matches only when bit 0x10 is set and bit 0x01 is clear. For example,
                // changed = 16 gives 16 and may skip, while changed = 17 gives 17 and always
                // draws. Even when the test matches, D() must return true before Q() replaces the
                // drawing.
                if ((changed and 0x11) == 16 && (composer as d_2).D()) {
                    (composer as d_2).Q()
                } else {
                    // Key 1 emits an icon, an 8-unit spacer and then a button-styled label. Key 2
                    // emits only its own label.
                    y_2.a(Painters.load(2131231057, composer, 0), null, null, 0L, composer, 48, 12)
                    LayoutModifiers.space(composer, v_2.m(BaseModifier.instance, 8f))
                    val text = Strings.get(composer, 2132018640)
                    val typographyLocal = ThemeLocals.typography
                    W_2.b(
                        text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ((composer as d_2).l(typographyLocal) as ThemeTypography).styles.button, composer, 0, 0, 65534
                    )
                }
            }
            2 -> {
                val composer = o1 as ComposerHandle
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as d_2).D()) {
                    (composer as d_2).Q()
                } else {
                    val text = Strings.get(composer, 2132018432)
                    val typographyLocal = ThemeLocals.typography
                    W_2.b(
                        text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ((composer as d_2).l(typographyLocal) as ThemeTypography).styles.button, composer, 0, 0, 65534
                    )
                }
            }
            3 -> {
                val composer = o1 as ComposerHandle
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as d_2).D()) {
                    (composer as d_2).Q()
                } else {
                    val composerImpl = composer as d_2
                    composerImpl.W(-383656225)
                    // The handler is read back from the composer. A new PreviewActions(7) is
                    // created and passed to g0 only when the value read is the empty sentinel, so
                    // later runs reuse the stored instance.
                    var first = composerImpl.M()
                    val empty = ComposerValues.empty
                    if (first === empty) {
                        first = PreviewActions(7)
                        composerImpl.g0(first)
                    }
                    val onFirst = first as Lambda0
                    // The second handler goes through the same empty check under its own group
                    // key. q(false) then closes the group before both handlers reach the token
                    // action row.
                    var second = ComposeHelpers.switchGroup(-383656097, composerImpl, false)
                    if (second === empty) {
                        second = PreviewActions(7)
                        composerImpl.g0(second)
                    }
                    val onSecond = second as Lambda0
                    composerImpl.q(false)
                    TravelTokenViews.tokenActions(onFirst, onSecond, composerImpl, 54)
                }
            }
            else -> {
                val padding = o as InsetValues
                val composer = o1 as ComposerHandle
                val changed = (o2 as Number).toInt()
                // If bits 0x6 of the incoming flags are unset, the branch adds 4 or 2 depending on
                // g(padding). For example, changed = 16 with g false gives 18, which meets the
                // 0x13 test below and leaves the decision to D(). With g true it gives 20, which
                // always draws.
                val flags = if ((changed and 6) == 0) changed or (if ((composer as d_2).g(padding)) 4 else 2) else changed
                if ((flags and 0x13) == 18 && (composer as d_2).D()) {
                    (composer as d_2).Q()
                } else {
                    // The padding from the first argument becomes the box modifier, and the shared
                    // progressBody composable fills the box.
                    ContentContainers.contentBox(
                        androidx.compose.foundation.layout.a_2.k(BaseModifier.instance, padding),
                        false, 0, TokenListComposables.progressBody, composer, 3120, 4
                    )
                }
            }
        }
        // Every key returns Unit.
        return Unit
    }

    companion object {
        /**
         * Key 0 runs the snackbar branch.
         */
        val CONTENT_WITH_PROGRESS_BOX = PelmeTorLambdas(0)

        val BUTTON_PRIMARY = PelmeTorLambdas(1)

        val BUTTON_SECONDARY = PelmeTorLambdas(2)

        val TOKEN_ROW = PelmeTorLambdas(3)

        /**
         * Key 4 has no branch of its own and runs the fallback padded content box. Any key above 3
         * would do the same.
         */
        val PROGRESS_CONTENT = PelmeTorLambdas(4)
    }
}
