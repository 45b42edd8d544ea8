// Compose's TextFieldValue as the merged code in app/composables/SwitchActionCases.java builds it under this minified
// name: the served default-argument constructor (text, selection, default composition) is synthetic, out of Java's
// reach. The selection comes packed as app.util2.TextRangeUtils packs it (start high, end low 32 bits).
package androidx.compose.ui.text.input

import androidx.compose.ui.text.TextRange

object d_2 {
    @JvmStatic
    fun create(text: String, selection: Long): TextFieldValue =
        TextFieldValue(text, TextRange((selection shr 32).toInt(), (selection and 0xFFFFFFFFL).toInt()))
}
