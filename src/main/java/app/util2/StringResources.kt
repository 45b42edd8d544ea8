/*
 * Reads string resources for Compose. The composable forms go through stringResource, so they read
 * the resources of the current composition; the forms with args fill the resource's format
 * placeholders. The Composer forms read LocalContext from the given composer and never format.
 */
package app.util2

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

/**
 * String resources for composables, under the names their callers use. The forms taking a
 * Composer are for callers that pass the composer themselves.
 */
object StringResources {
    @JvmStatic
    @Composable
    @ReadOnlyComposable
    fun get(@StringRes id: Int): String = stringResource(id)

    @JvmStatic
    @Composable
    @ReadOnlyComposable
    fun string(@StringRes id: Int): String = stringResource(id)

    @JvmStatic
    @Composable
    @ReadOnlyComposable
    fun getString(@StringRes id: Int): String = stringResource(id)

    /**
     * args fill the placeholders in order, so a "%1$s min" resource with 5 gives "5 min".
     */
    @JvmStatic
    @Composable
    @ReadOnlyComposable
    fun format(@StringRes id: Int, vararg args: Any): String = stringResource(id, *args)

    @JvmStatic
    @Composable
    @ReadOnlyComposable
    fun formattedString(@StringRes id: Int, vararg args: Any): String = stringResource(id, *args)

    @JvmStatic
    @OptIn(InternalComposeApi::class)
    fun getString(composer: Composer, @StringRes id: Int): String = composer.consume(LocalContext).resources.getString(id)

    @JvmStatic
    @OptIn(InternalComposeApi::class)
    fun string(composer: Composer, @StringRes id: Int): String = composer.consume(LocalContext).resources.getString(id)
}
