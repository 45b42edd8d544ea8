package components

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.theme3.AppThemeLocals

/** A value read from the hosting activity, computed once per context. */
@Composable
fun <T> rememberActivityValue(compute: (Activity) -> T): T {
    val context = LocalContext.current
    return remember(context) { compute(context.findActivity()) }
}

private tailrec fun Context.findActivity(): Activity = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> throw IllegalStateException("No activity hosts this composition")
}

/** The pale rounded box behind a panel's rows and their loading placeholders. */
fun Modifier.roundedBackground(): Modifier = composed {
    background(AppThemeLocals.LocalColors.current.tertiaryVariant, RoundedCornerShape(8.dp))
}
