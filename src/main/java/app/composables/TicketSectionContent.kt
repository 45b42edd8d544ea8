/*
 * Provides the pieces for a date-picker confirm button, a favourite key-location row, a
 * token-renaming callback and a product-variant card. The confirm button reads the picker state
 * only when tapped and passes the chosen millis on before closing the dialog. The favourite row
 * and the variant card take theme colours and type styles from composition locals and hand each
 * tap straight back to the caller. The rename callback is a plain function that rewrites a shared
 * MutableState list of tokens and then reports the new list. The state's owner therefore sees the
 * change both through recomposition and through that callback.
 */
package app.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.alerts.ui.ImageWithLoadingContent as ImageWithLoading
import app.theme3.AppThemeLocals
import app.theme3.LocalTicketlessType
import app.util2.AccountTextStyle
import app.formatters.MoneyModelFormatter
import app.util2.ThemeColors.getImageUrl
import common.ActionButton
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteKeyLocationType
import co.zenbevo.android.lib.models_common.products.SmartcardProductModel
import co.zenbevo.android.lib.models_common.products.SmartcardProductVariantModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateConfirmButton(
    onDateSelected: (Long?) -> Unit,
    datePickerState: DatePickerState,
    onDismiss: () -> Unit
) {
    TextButton(
        onClick = remember(onDateSelected, datePickerState, onDismiss) {
            {
                // selectedDateMillis is read at click time, not at composition, so the latest pick
                // is sent; null is passed through when no date is chosen. Dismiss runs second, so
                // the caller gets the date before the dialog closes.
                onDateSelected(datePickerState.selectedDateMillis)
                onDismiss()
            }
        }
    ) {
        // Kind 0 gives the save label.
        TextButtonLabel(0)
    }
}

/**
 * Lays out a 40dp primary-coloured badge holding a 24dp icon, then a label that takes the
 * remaining width through weight(1f), then two trailing icon buttons whose content comes from
 * FavouriteLocationIcons.
 */
@Composable
fun FavouriteLocationRow(
    favourite: FavouriteItemModel,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit
) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .background(AppThemeLocals.LocalColors.current.material.primary, MaterialTheme.shapes.small),
            contentAlignment = Alignment.Center
        ) {
            // A Home location gets one icon. Every other location type shares the other icon.
            Icon(
                painter = painterResource(
                    if (favourite.favourite.keyLocationType == FavouriteKeyLocationType.Home) 2131231081 else 2131231245
                ),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = AppThemeLocals.LocalColors.current.material.onPrimary
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
        // The label follows the same Home-versus-other split as the icon.
        Text(
            text = stringResource(
                if (favourite.favourite.keyLocationType == FavouriteKeyLocationType.Home) 2132017735 else 2132017742
            ),
            modifier = Modifier.weight(1f),
            color = AccountTextStyle.mutedContentColor(AppThemeLocals.LocalColors.current.material.onSurface),
            style = LocalTicketlessType.current.body
        )
        IconButton(onClick = onPrimaryAction, content = FavouriteLocationIcons.primaryAction)
        IconButton(onClick = onSecondaryAction, content = FavouriteLocationIcons.secondaryAction)
    }
}

/** Builds the callback that gives [TravelToken]s a new nickname and publishes the updated list. */
fun renameTravelToken(
    sheetHost: SnackbarHostState,
    tokens: MutableState<List<TravelToken>>,
    onTokensChanged: (List<TravelToken>) -> Unit
): (TravelToken, String) -> Unit = { token, nickname ->
    sheetHost.currentSnackbarData?.dismiss()
    tokens.value = tokens.value.map { current ->
        if (current == token) {
            // Tokens are matched with ==, so every list entry equal to the given token is renamed.
            // A token that is not in the list leaves the list unchanged, but onTokensChanged is
            // still called. Because this when is used as a value it must be exhaustive, so each
            // TravelToken subtype needs its own branch that copies it with the new name.
            when (current) {
                is TravelToken.Contactless -> current.copy(name = nickname)
                is TravelToken.Smartcard -> current.copy(name = nickname)
            }
        } else {
            // Non-matching tokens are kept as the same instances.
            current
        }
    }
    onTokensChanged(tokens.value)
}

/**
 * Renders one variant as a card. The card shows its image, then the name and price on one row,
 * then an optional description, then a select button that hands back the whole product/variant
 * pair.
 */
@Composable
fun TicketSectionContent(
    productWithVariant: Pair<SmartcardProductModel, SmartcardProductVariantModel>,
    onSelectVariant: (Pair<SmartcardProductModel, SmartcardProductVariantModel>) -> Unit,
    priceFormatter: MoneyModelFormatter
) {
    Column(
        modifier = Modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        val variant = productWithVariant.second
        ImageWithLoading(
            variant.getImageUrl() ?: "",
            Modifier.clip(RoundedCornerShape(16.dp)),
            ContentScale.Crop,
            stringResource(2132018656)
        )
        Row {
            Text(
                text = variant.name,
                color = AccountTextStyle.contentColor(AppThemeLocals.LocalColors.current.material.onSurface),
                style = LocalTicketlessType.current.h6Bold
            )
            // The weighted spacer pushes the price to the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            // The formatted text is cached per price value. Formatting reruns only when
            // variant.price changes, so passing a different priceFormatter alone does not refresh
            // it.
            val formattedPrice = remember(variant.price) { priceFormatter.format(variant.price) }
            Text(
                text = formattedPrice,
                color = AccountTextStyle.contentColor(AppThemeLocals.LocalColors.current.material.onSurface),
                style = LocalTicketlessType.current.h6Bold
            )
        }
        // The variant's own description wins over the product's
        val description = variant.description ?: productWithVariant.first.description
        // When neither description is set, nothing is drawn here and no spacedBy gap is added for
        // it.
        if (description != null) {
            Text(
                text = description,
                color = AccountTextStyle.mutedContentColor(AppThemeLocals.LocalColors.current.material.onSurface),
                style = LocalTicketlessType.current.bodySmall
            )
        }
        // The click lambda is remembered against the callback and the pair. A new pair rebuilds
        // it, so the button always sends the pair currently shown.
        ActionButton(
            modifier = Modifier.fillMaxWidth(),
            textRes = 2132018755,
            enabled = true,
            onClick = remember(onSelectVariant, productWithVariant) {
                { onSelectVariant(productWithVariant) }
            }
        )
    }
}
