package common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup

/**
 * A screen's top bar: a back button (icon defaults to the back arrow, labelled for accessibility)
 * and, when given, the title; showDivider draws a line under the bar.
 */
@Composable
fun ScreenTopBar(icon: ImageVector?, navigationLabel: String, showDivider: Boolean, onNavigate: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onNavigate) {
                Icon(imageVector = icon ?: Icons.Filled.ArrowBack, contentDescription = navigationLabel)
            }
        }
        if (showDivider) {
            Divider()
        }
    }
}

/**
 * A sheet at the bottom of the screen, shown while visible is true; a tap outside reports false
 * through onVisibilityChanged.
 */
@Composable
fun BottomSheet(content: (@Composable () -> Unit)?, visible: Boolean, onVisibilityChanged: (Boolean) -> Unit) {
    if (visible) {
        Popup(alignment = Alignment.BottomCenter, onDismissRequest = { onVisibilityChanged(false) }) {
            Surface(
                modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                elevation = 8.dp,
            ) {
                Box(modifier = Modifier.padding(16.dp)) {
                    content?.invoke()
                }
            }
        }
    }
}

/**
 * The app's text field: an outlined field with the given label and icons; errorRes, when not null,
 * is the string resource shown under the field.
 */
@Composable
fun AppTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier,
    readOnly: Boolean,
    singleLine: Boolean,
    label: (@Composable () -> Unit)?,
    placeholder: (@Composable () -> Unit)?,
    leadingIcon: (@Composable () -> Unit)?,
    trailingIcon: (@Composable () -> Unit)?,
    isError: Boolean,
    visualTransformation: VisualTransformation?,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions?,
    shape: Shape?,
    errorRes: Int?,
) {
    Column(modifier = modifier) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            readOnly = readOnly,
            label = label,
            placeholder = placeholder,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            isError = isError,
            visualTransformation = visualTransformation ?: VisualTransformation.None,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions ?: KeyboardActions.Default,
            singleLine = singleLine,
            shape = shape ?: MaterialTheme.shapes.small,
        )
        if (errorRes != null) {
            Text(
                text = stringResource(errorRes),
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.caption,
                modifier = Modifier.padding(start = 16.dp, top = 4.dp),
            )
        }
    }
}

/**
 * The screen's main action: a button labelled with the string resource textRes, which calls onClick
 * when tapped while enabled.
 */
@Composable
fun ActionButton(modifier: Modifier, textRes: Int, enabled: Boolean, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled) {
        Text(text = stringResource(textRes))
    }
}
