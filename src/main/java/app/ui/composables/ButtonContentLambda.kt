/*
 * Renders the content slot of a button-like control, choosing one of several layouts by kind and
 * drawing through whichever composer is passed at call time. invoke casts its untyped arguments to
 * a scope, a UiComposer and an Int flag word, then branches on kind. Kinds 4 and 5 share a branch,
 * and every value outside 0 to 5 falls to the last branch. Typography and colors come from
 * ThemeLocals through ComposerImpl.consume, so the same instance renders according to the theme in
 * scope. Every path returns UnitResult.INSTANCE.
 */
package app.ui.composables

import semantics.SemanticsModifiers

import runtime.SlotMarker
import runtime.UiComposer

import modifier.BaseModifier

import uikit.ColorMapper
import uikit.PainterLoader
import uikit.StringLoader

import androidx.compose.foundation.layout.v_2
import androidx.compose.material.W_2
import androidx.compose.material.y_2
import androidx.compose.runtime.ComposerImpl

import layout.LayoutScope
import layout.LayoutSpacer
import layout.RowLayoutScope

import actions.SemanticsLambda
import common.UnitResult
import app.ui.transitions.Fn3
import theme.ThemeColors
import theme.ThemeLocals
import theme.ThemeTypography

/**
 * kind is fixed per instance and picks the branch. text is the visible label for kinds 0, 1, 4, 5
 * and the fallback. In kinds 2 and 3 text only feeds the semantics lambda, because those branches
 * show a loaded string resource instead.
 */
class ButtonContentLambda(@JvmField val text: String, @JvmField val kind: Int) : Fn3<Any?, Any?, Any?, Any?> {
    /**
     * also runs the body only for its effects on the composer, so the shared Unit result is handed
     * back whichever branch ran.
     */
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? = UnitResult.INSTANCE.also {
        val composer = composerArg as UiComposer
        // changedArg must be a Number, or this throws ClassCastException before any branch runs.
        val changed = (changedArg as Number).toInt()
        // Each branch skips its content when the inputs are unchanged and the composer allows skipping.
        when (kind) {
            0 -> {
                // The scope cast is only a type check and the scope is not read afterwards, but a
                // scope of the wrong type still throws before anything is drawn.
                scopeArg as RowLayoutScope
                // changed and 0x11 keeps bits 0 and 4, and the result is 16 only when bit 4 is set
                // and bit 0 is clear. For example, changed = 0x10 gives 16 and may skip, while
                // 0x11 gives 17 and always draws.
                if ((changed and 0x11) != 16 || !(composer as ComposerImpl).skipping) {
                    W_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                    // The icon is emitted after the text, so in this row it follows the label.
                    y_2.a(PainterLoader.load(2131230997, composer, 0), null, null, 0L, composer, 48, 12)
                } else (composer as ComposerImpl).skipToGroupEnd()
            }
            1 -> {
                // Unlike the other kinds, kind 1 expects a LayoutScope rather than a
                // RowLayoutScope.
                scopeArg as LayoutScope
                if ((changed and 0x11) != 16 || !(composer as ComposerImpl).skipping) {
                    val impl = composer as ComposerImpl
                    // The toolbar style and the content color are read from the current theme
                    // rather than fixed, so the label follows whichever theme surrounds it.
                    val typography = (impl.consume(ThemeLocals.typography) as ThemeTypography).toolbarStyle
                    val color = ColorMapper.resolve((impl.consume(ThemeLocals.colors) as ThemeColors).palette.contentColor(), composer)
                    W_2.b(text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography, composer, 0, 0, 65530)
                } else (composer as ComposerImpl).skipToGroupEnd()
            }
            2 -> {
                scopeArg as RowLayoutScope
                if ((changed and 0x11) != 16 || !(composer as ComposerImpl).skipping) {
                    // Kinds 2 and 3 share one shape: an icon, then a spacer built from v_2.q(base,
                    // 8), then a string-resource label carrying semantics derived from text.
                    y_2.a(PainterLoader.load(2131231081, composer, 0), null, null, 0L, composer, 48, 12)
                    val base = BaseModifier.INSTANCE
                    LayoutSpacer.spacer(composer, v_2.q(base, 8))
                    // The visible label comes from this resource, not from text, so changing text
                    // alters only the semantics built below.
                    val stringResource = StringLoader.string(composer, 2132017731)
                    val impl = composer as ComposerImpl
                    val typography = (impl.consume(ThemeLocals.typography) as ThemeTypography).styles.labelStyle
                    impl.W(1716159691)
                    // The semantics block is remembered and rebuilt only when the text changes.
                    val textChanged = impl.changed(text)
                    // On first composition the slot holds SlotMarker.EMPTY, which forces the
                    // lambda to be built once even when text reports no change.
                    var semantics = impl.rememberedValue()
                    if (textChanged || semantics === SlotMarker.EMPTY) {
                        // A fresh lambda capturing the current text replaces the stored one, so
                        // the semantics never keep a stale label.
                        semantics = SemanticsLambda(text, 6)
                        impl.updateRememberedValue(semantics)
                    }
                    // The cast relies on the slot holding only what this block stored; any other
                    // value there throws.
                    val properties = semantics as Function1<*, *>
                    impl.q(false)
                    val modifier = SemanticsModifiers.withSemantics(base, false, properties)
                    W_2.b(stringResource, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography, composer, 0, 0, 65532)
                } else (composer as ComposerImpl).skipToGroupEnd()
            }
            3 -> {
                scopeArg as RowLayoutScope
                if ((changed and 0x11) != 16 || !(composer as ComposerImpl).skipping) {
                    y_2.a(PainterLoader.load(2131231245, composer, 0), null, null, 0L, composer, 48, 12)
                    val base = BaseModifier.INSTANCE
                    LayoutSpacer.spacer(composer, v_2.q(base, 8))
                    val stringResource = StringLoader.string(composer, 2132017732)
                    val impl = composer as ComposerImpl
                    val typography = (impl.consume(ThemeLocals.typography) as ThemeTypography).styles.labelStyle
                    // Kind 3 repeats the kind 2 steps, but passes a different key to impl.W, uses
                    // a different icon and string resource, and passes 7 instead of 6 to
                    // SemanticsLambda.
                    impl.W(1716193995)
                    // The semantics block is remembered and rebuilt only when the text changes.
                    val textChanged = impl.changed(text)
                    var semantics = impl.rememberedValue()
                    if (textChanged || semantics === SlotMarker.EMPTY) {
                        semantics = SemanticsLambda(text, 7)
                        impl.updateRememberedValue(semantics)
                    }
                    val properties = semantics as Function1<*, *>
                    impl.q(false)
                    val modifier = SemanticsModifiers.withSemantics(base, false, properties)
                    W_2.b(stringResource, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography, composer, 0, 0, 65532)
                } else (composer as ComposerImpl).skipToGroupEnd()
            }
            // Kinds 4 and 5 render identically: the plain text in the theme's button style, with
            // no icon.
            4, 5 -> {
                scopeArg as RowLayoutScope
                if ((changed and 0x11) != 16 || !(composer as ComposerImpl).skipping) {
                    val typography = ((composer as ComposerImpl).consume(ThemeLocals.typography) as ThemeTypography).styles.buttonStyle
                    W_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography, composer, 0, 0, 65534)
                } else (composer as ComposerImpl).skipToGroupEnd()
            }
            else -> {
                // Any kind other than 0 to 5 lands here, including negative values. It draws the
                // text in the theme content color with no explicit style.
                scopeArg as RowLayoutScope
                if ((changed and 0x11) != 16 || !(composer as ComposerImpl).skipping) {
                    val color = ColorMapper.resolve(((composer as ComposerImpl).consume(ThemeLocals.colors) as ThemeColors).palette.contentColor(), composer)
                    W_2.b(text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
                } else (composer as ComposerImpl).skipToGroupEnd()
            }
        }
    }
}
