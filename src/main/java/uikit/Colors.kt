package uikit

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

/** A palette colour resource, resolved for the current theme (its night variant in dark mode). */
@Composable
fun adaptiveColor(@ColorRes colorRes: Int): Color = colorResource(colorRes)

/** A route's colour as the transit data gives it (an ARGB int), as a Compose colour. */
fun resolveRouteColor(argb: Int): Color = Color(argb)
