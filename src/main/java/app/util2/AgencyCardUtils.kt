/*
 * Renders a Compose card for an agency and offers helpers that pick an agency's branding for light
 * or dark mode and build short initials from its name. AgencyCard takes only ready strings and a
 * painter, so callers resolve text and image before composing. getBrandingForContext depends on
 * isNightModeActive2 from the same package.
 */
@file:JvmName("AgencyCardUtils")

package app.util2

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.theme3.AppThemeLocals
import co.zenbevo.android.lib.agencies_api.AgencyModel
import co.zenbevo.android.lib.agencies_api.BrandingModel

/**
 * Lays out a heading, then a row with a text column on the left and the card image on the right;
 * useSheetVariation switches both the heading text and its color.
 */
@Composable
fun AgencyCard(
    useSheetVariation: Boolean,
    cardName: String,
    copyrightText: String,
    optionalCopyrightText: String?,
    cardImage: Painter
) {
    Column(
        Modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // With useSheetVariation true the heading uses full onSurface; otherwise it uses the
        // disabled variant of that color, so the home-screen form reads as muted.
        Text(
            text = stringResource(
                if (useSheetVariation) R.string.cotravel_info_sheet_title else R.string.home_screen_card_google_pay_description
            ),
            style = AppThemeLocals.LocalTypography.current.base.body,
            fontWeight = FontWeight.Bold,
            color = if (useSheetVariation) AppThemeLocals.LocalColors.current.material.onSurface else AccountTextStyle.disabledTextColor(AppThemeLocals.LocalColors.current.material.onSurface)
        )
        Row(
            Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1f gives the text column all row width left after the fixed-size image, so
            // long names wrap instead of pushing the image out.
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = cardName,
                    style = AppThemeLocals.LocalTypography.current.base.title,
                    fontWeight = FontWeight.Bold,
                    color = AccountTextStyle.secondaryTextColor(AppThemeLocals.LocalColors.current.material.onSurface),
                    modifier = Modifier.padding(top = 8.dp)
                )
                Text(
                    text = copyrightText,
                    style = AppThemeLocals.LocalTypography.current.base.body,
                    color = AccountTextStyle.secondaryTextColor(AppThemeLocals.LocalColors.current.material.onSurface)
                )
                // A null optional line adds no Text at all, so the column is one line shorter
                // rather than holding an empty line.
                optionalCopyrightText?.let {
                    Text(
                        text = it,
                        style = AppThemeLocals.LocalTypography.current.base.body,
                        color = AccountTextStyle.secondaryTextColor(AppThemeLocals.LocalColors.current.material.onSurface)
                    )
                }
            }
            // Padding comes before width, so the image is 62dp wide inside 16dp on each side (94dp
            // in all), and the 1.55 ratio makes it 62 / 1.55 = 40dp tall; it is centered
            // vertically and has no content description.
            Image(
                painter = cardImage,
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 16.dp).width(62.dp)
                    .align(Alignment.CenterVertically)
                    .aspectRatio(1.55f)
                    .clip(RoundedCornerShape(2.dp))
            )
        }
    }
}

/**
 * In night mode returns brandingDark, and the elvis falls back to the regular branding when
 * brandingDark is null.
 */
fun getBrandingForContext(agencyModel: AgencyModel, context: Context): BrandingModel {
    return if (isNightModeActive2(context)) {
        agencyModel.brandingDark
    } else {
        agencyModel.branding
    } ?: agencyModel.branding
}

fun getAgencyInitials(agencyModel: AgencyModel): String {
    // Uses displayName when present, else name; splitting is on single spaces and take(2) runs
    // before empty pieces are dropped, so "Green Valley Transit" gives "GV", "Green  Valley" with
    // two spaces yields ["Green", ""] and gives only "G", and an empty name gives "".
    return (agencyModel.displayName ?: agencyModel.name).split(' ').take(2).mapNotNull {
        it.firstOrNull()?.toString()?.let { initial -> initial.capitalize() }
    }.joinToString("")
}
