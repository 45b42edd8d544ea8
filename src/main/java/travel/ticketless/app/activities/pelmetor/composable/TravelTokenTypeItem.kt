package travel.ticketless.app.activities.pelmetor.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** One token type row of the type list: its name, tappable, over a divider. */
@Composable
internal fun TravelTokenTypeItem(tokenType: app.pelmetor.ui.TravelTokenTypeItem, onClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp)) {
        Text(
            text = tokenType.name,
            modifier = Modifier.padding(vertical = 8.dp),
            style = MaterialTheme.typography.body1,
        )
        Divider()
    }
}
