/*
 * Composes a column with a title row and close button, a 24dp space, then a layers section whose
 * body is MapLayersContent. The constructor values are passed straight through: header becomes the
 * close button's click action, and everything else goes unchanged to MapLayersContent, with
 * content in its onAction position. invoke is a Composable operator, so it can only be called
 * during composition.
 */
package app.map.layers2

import V0.b_2
import accessibility.SemanticsModifiers
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.v_2
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.alerts.di.IconManager
import androidx.compose.ui.Modifier
import app.handlers.ParameterizedLambda
import app.theme3.AppThemeLocals
import app.theme3.TicketlessColors
import app.theme3.TicketlessType
import app.util2.AccountTextStyle
import app.util2.LayerWidgets
import app.util2.StringResources
import layoutkit.RowWeights
import layoutkit.Spacers
import map.state.MapViewState
import travel.ticketless.app.R

class MapSettingsPanel(
    val header: () -> Unit,
    val state: MapViewState,
    val content: (Action, Boolean) -> Unit,
    val onSelect: (PreferenceItem) -> Unit,
    val listHolder: IconManager,
    val onLayer: ((LayerItem) -> Unit),
    val onToggle: (Boolean) -> Unit
) {

    @Composable
    operator fun invoke() {
        Column(
            a_2.m(v_2.s(Modifier), 16.0f, 12.0f), d_2.c,
            b_2.w0
        ) {
            Row(Modifier, d_2.a, b_2.u0) {
                // The title takes weight 1 in the row, pushing the close button to the end. Colors
                // and type come from theme locals cast to TicketlessColors and TicketlessType, and
                // any other object there makes the cast throw ClassCastException.
                Text(
                    StringResources.get(R.string.filter_label_map_layers),
                    RowWeights.weight(Modifier, 1.0f, true),
                    AccountTextStyle.textColor(
                        (AppThemeLocals.colors.current as TicketlessColors).palette.foreground()
                    ), style = (AppThemeLocals.typography.current as TicketlessType).material.title
                )
                // closeLabel keys the remembered ParameterizedLambda, so the object given to
                // SemanticsModifiers.describe is rebuilt only when the text changes.
                val closeLabel = StringResources.get(R.string.action_close)
                // header is IconButton's first argument, its onClick; the icon drawn inside comes
                // from ComposableSingletons.contentLambdaB.
                IconButton(
                    header, SemanticsModifiers.describe(
                        v_2.m(Modifier, 48.0f),
                        true,
                        remember(closeLabel) {
                            ParameterizedLambda(
                                closeLabel,
                                13
                            )
                        }), content = ComposableSingletons.contentLambdaB
                )
            }
            Spacers.space(v_2.d(Modifier, 24.0f))
            // Whatever MapLayersContent sends through its onAction reaches the caller through
            // content.
            LayerWidgets.section(
                null,
                StringResources.get(R.string.filter_title_layers),
                MapLayersContent(
                    state,
                    content,
                    onSelect,
                    listHolder,
                    onLayer,
                    onToggle
                )
            )
        }
    }

}
