/*
 * Builds single-line outlined form fields in Compose. TextFieldWithSupportingText stacks
 * TextFieldBody and an optional error caption in a Column. It passes its show flag on as the
 * field's isError, so the outline takes the error style exactly when the caption appears. The
 * JvmName gives Java callers one TextFieldComponents class for both functions.
 */
@file:JvmName("TextFieldComponents")

package app.alerts.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

/**
 * A form's one-line text field: an outlined field showing [text] under [label] (and [placeholder] while empty),
 * [leadingIcon] in front when given, the keyboard's action key set to [imeAction]; every edit goes to
 * [onValueChange].
 */
@Composable
fun TextFieldBody(
    text: String,
    modifier: Modifier = Modifier,
    label: String,
    placeholder: String? = null,
    readOnly: Boolean = false,
    leadingIcon: Painter? = null,
    imeAction: ImeAction = ImeAction.Default,
    isError: Boolean = false,
    onValueChange: (String) -> Unit,
) {
    // The field is controlled: it shows only [text], so an edit appears only after the caller
    // stores the value from onValueChange and recomposes with it. A missing placeholder or icon
    // passes null, so no empty slot is reserved.
    OutlinedTextField(
        value = text,
        onValueChange = onValueChange,
        modifier = modifier,
        readOnly = readOnly,
        label = { Text(label) },
        placeholder = placeholder?.let { { Text(it) } },
        leadingIcon = leadingIcon?.let { { Icon(painter = it, contentDescription = null) } },
        isError = isError,
        keyboardOptions = KeyboardOptions(imeAction = imeAction),
        singleLine = true,
    )
}

/** [TextFieldBody] with [supportingText] under it as an error while [showSupportingText] is true. */
@Composable
fun TextFieldWithSupportingText(
    text: String,
    modifier: Modifier,
    label: String,
    placeholder: String?,
    readOnly: Boolean,
    leadingIcon: Painter?,
    imeAction: ImeAction,
    showSupportingText: Boolean,
    supportingText: String,
    onValueChange: (String) -> Unit,
) {
    Column(modifier = modifier) {
        // The arguments are positional, so they must follow TextFieldBody's parameter order;
        // showSupportingText lands in isError.
        TextFieldBody(text, Modifier.fillMaxWidth(), label, placeholder, readOnly, leadingIcon, imeAction, showSupportingText, onValueChange)
        if (showSupportingText) {
            // The caption is composed only while it is shown, so the Column grows by one caption
            // line when the error appears.
            Text(
                text = supportingText,
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.caption,
                modifier = Modifier.padding(start = 16.dp, top = 4.dp),
            )
        }
    }
}
