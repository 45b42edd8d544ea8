/*
 * Draws the editable row for one token. A row layout node is created or reused by hand and then
 * filled with the token icon, a weighted text field bound to nameState, a button, and a drag
 * handle when selectable is true. The text field's change handler and the button's click handler
 * are each read back from the composer. Each one is rebuilt only when its compared inputs report a
 * change or nothing is stored. Every W(...) group is closed by q(false), and the final q(true)
 * comes after all row children.
 */
package app.jallelor

import androidx.compose.material.S_2
import androidx.compose.material.y_2
import androidx.compose.runtime.d_2
import kotlin.Unit
import com.google.android.gms.internal.ads.H1_2
import composelambda.ComposableLambdas
import composition.ComposerHandle
import composition.ComposerValues
import composition.MutableValue
import edits.ValueChangeHandlers
import functions.Lambda0
import functions.Lambda2
import labels.TokenLabelContent
import layout.RowPolicies
import layout.RowScopeImpl
import reorder.ReorderState
import resources.Painters
import theme.ThemeColors
import theme.ThemeLocals
import theme.ThemeTypography
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken
import travel.ticketless.app.activities.pelmetor.composable.TravelTokenViews
import ui.Alignments
import ui.BaseModifier
import widgets.TextFieldStyles

class TokenRowContent constructor(
    val token: TravelToken,
    val onRemove: Lambda2,
    val onSelect: Function1<*, *>,
    val selectable: Boolean,
    val reorderState: ReorderState,
    val nameState: MutableValue
) : Lambda2 {
    override operator fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as ComposerHandle
        // The test matches when bits 0x3 equal 2, that is bit 0x2 set and bit 0x1 clear. In that
        // case D() decides whether Q() runs instead of the row.
        if (((o1 as Number).toInt() and 3) == 2 && (composer as d_2).D()) {
            (composer as d_2).Q()
        } else {
            val base = BaseModifier.instance
            val rowModifier = androidx.compose.foundation.layout.a_2.m(base, 16f, 11f)
            val verticalAlignment = Alignments.verticalCenter
            val measurePolicy = RowPolicies.measurePolicy(
                androidx.compose.foundation.layout.d_2.a, verticalAlignment, composer, 48
            )
            val composerImpl = composer as d_2
            val compoundKey = composerImpl.P
            val locals = composerImpl.n()
            val materialized = androidx.compose.ui.b_2.c(composer, rowModifier)
            val nodeFactory = androidx.compose.ui.node.d_2.b
            composerImpl.a0()
            // O chooses between m(nodeFactory) and j0() for the row node. The measure policy,
            // locals, compound key and modifier are then written onto that node in this order.
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.j0()
            }
            androidx.compose.runtime.e_2.m(androidx.compose.ui.node.d_2.g, composer, measurePolicy)
            androidx.compose.runtime.e_2.m(androidx.compose.ui.node.d_2.f, composer, locals)
            val setCompoundKey = androidx.compose.ui.node.d_2.j
            // The compound key is written when O is true or when the value read by M() differs
            // from P, which was read earlier.
            if (composerImpl.O || composerImpl.M() != compoundKey) {
                H1_2.o(compoundKey, composerImpl, compoundKey, setCompoundKey)
            }
            androidx.compose.runtime.e_2.m(androidx.compose.ui.node.d_2.d, composer, materialized)
            val rowScope = RowScopeImpl.INSTANCE
            val token = this.token
            TravelTokenViews.tokenIcon(token, composer, 0)
            // Weight 1 with fill set to true gives the text field all the width left over by the
            // icon, the button and the optional handle.
            val fieldModifier = rowScope.weight(base, 1.0f, true)
            val nameState = this.nameState
            val value = nameState.getValue() as String
            val colors = TextFieldStyles.colors(composer)
            val typographyLocal = ThemeLocals.typography
            val themedComposer = composer as d_2
            val textStyle = (themedComposer.l(typographyLocal) as ThemeTypography).styles.body
            composerImpl.W(-1307773584)
            val onRemove = this.onRemove
            // The text field's change handler is built from onRemove, token and nameState with
            // selector 13. Only onRemove and token are compared, so a different nameState instance
            // alone does not rebuild it.
            val removeChanged = composerImpl.g(onRemove) or composerImpl.g(token)
            var nameChange = composerImpl.M()
            val empty = ComposerValues.empty
            if (removeChanged || nameChange === empty) {
                nameChange = ValueChangeHandlers(onRemove, token, nameState, 13)
                composerImpl.g0(nameChange)
            }
            val onValueChange = nameChange as Function1<*, *>
            composerImpl.q(false)
            S_2.b(
                value, onValueChange, fieldModifier, false, false, textStyle, null,
                ComposableLambdas.remember(1125960961, composer, TokenLabelContent(14, token)),
                TokenListComposables.textFieldIcon, null, false, null, null, null, true, 0, 0, null, null,
                colors, composer, 113246208, 24576, 507480
            )
            composerImpl.W(-1307768163)
            val onSelect = this.onSelect
            // The button's click action is built from onSelect and token, and it is rebuilt when
            // either of them reports a change.
            val selectChanged = composerImpl.g(onSelect) or composerImpl.g(token)
            var click = composerImpl.M()
            if (selectChanged || click === empty) {
                click = TokenClickAction(onSelect, token, 1)
                composerImpl.g0(click)
            }
            val onClick = click as Lambda0
            composerImpl.q(false)
            androidx.compose.material.x_2.a(onClick, null, false, null, TokenListComposables.removeButtonIcon, composer, 24576, 14)
            composerImpl.W(-1307758507)
            // The W group opened above is closed whether or not selectable is true, so the group
            // structure is the same in both cases.
            if (selectable) {
                // Drag handle that starts reordering.
                val handleModifier = org.burnoutcrew.reorderable.a_2.c(reorderState)
                y_2.a(
                    Painters.load(2131231055, composer, 0), null, handleModifier,
                    (themedComposer.l(ThemeLocals.colors) as ThemeColors).scheme.iconTint(), composer, 48, 0
                )
            }
            composerImpl.q(false)
            composerImpl.q(true)
        }
        return Unit
    }
}
