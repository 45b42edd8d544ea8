package app.billing

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util2.AgencyCard
import app.util2.AlertPriorityIcons
import coil.compose.rememberAsyncImagePainter
import travel.ticketless.app.R

/**
 * The smart card rows of the checkout basket (ComposeViewHolder): kind 1 draws a card as HeaderComposable case 0 does,
 * its picture from the icon action (called with the context), else from imageUrl, else the bundled card drawable.
 * (app.alerts.ui.rememberImageRequest, which adds the screen density to the URL, is not in the build yet.)
 */
@Composable
fun VariantDetailContent(item: SmartcardItem) {
    val icon = item.icon?.invoke(LocalContext.current)
    val imageUrl = item.imageUrl
    val painter = when {
        icon != null -> rememberAsyncImagePainter(icon)
        imageUrl != null -> rememberAsyncImagePainter(imageUrl)
        else -> AlertPriorityIcons.painter(2131231168)
    }
    AgencyCard(item.ordering, item.cardName, item.detailsLine1, item.detailsLine2, painter)
}

/** Kind 0, the smart card header: the card being ordered is posted to the address shown below it. */
@Composable
fun VariantNoticeContent() {
    Text(text = stringResource(R.string.purchase_smartcard_order_notice), modifier = Modifier.padding(16.dp))
}
