/*
 * Draws one row of a lazy token-type list for a given index: the type's name inside a clickable
 * full-width column, with a divider under every row except the last.
 */
package travel.ticketless.app.activities.pelmetor.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenTypeModel
import colorutil.resolveColor
import theme.LocalAppColors
import theme.LocalAppTypography
import app.pelmetor.ui.TravelTokenTypeItem
import viewmodel.TravelTokenTypesState

class TravelTokenTypeItemContent(
    private val types: List<TravelTokenTypeItem>,
    private val onSelect: (TravelTokenTypeModel) -> Unit,
    private val state: TravelTokenTypesState
) {
    @Composable
    fun invoke(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope, index: Int) {
        // The index must be valid for types, otherwise this throws.
        val type = types[index]
        // Padding is applied after clickable, so the padded edges are part of the tap area too.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onSelect(type.model) }
                .padding(horizontal = 16.dp)
        ) {
            Text(
                text = type.name,
                modifier = Modifier.padding(vertical = 8.dp),
                color = resolveColor(LocalAppColors.current.palette.textPrimary),
                style = LocalAppTypography.current.body,
            )

            // The last row is judged from state.items, not types, so both lists must be the same
            // length; for example, with 3 items, indices 0 and 1 get a divider and 2 does not.
            if (index != state.items.lastIndex) {
                Divider()
            }
        }
    }
}
