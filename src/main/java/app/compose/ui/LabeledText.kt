/*
 * Shows a string centred in a box, sized and styled by an IconSizeSpec and given a formatted
 * accessibility description.
 */
package app.compose.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme3.LocalTicketlessType

class LabeledText(
    val value: String,
    val flowStyle: IconSizeSpec,
    val flowLayoutWidth: Color
) {
    @Composable
    operator fun invoke() {
        Box {
            // The value is the format argument of a string resource, and the result is set as the
            // text's content description through semantics.
            val description = stringResource(2132019159, value)
            // The spec's topInset sets the horizontal padding and bottomInset the vertical
            // padding; small, default and large specs pick bodySmall, bodyMedium and bodyLarge,
            // and any other spec falls back to bodyMedium.
            Text(
                value,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = flowStyle.topInset.dp, vertical = flowStyle.bottomInset.dp)
                    .semantics { contentDescription = description },
                color = flowLayoutWidth,
                textAlign = TextAlign.Center,
                style = when (flowStyle) {
                    is SmallIconSize -> LocalTicketlessType.current.bodySmall
                    is DefaultIconSize -> LocalTicketlessType.current.bodyMedium
                    is LargeIconSize -> LocalTicketlessType.current.bodyLarge
                    else -> LocalTicketlessType.current.bodyMedium
                }
            )
        }
    }
}
