/*
 * Runs EmojiCompat over each newly inserted span of an EditText's text; only onTextChanged acts,
 * and only once EmojiCompat is configured and loaded.
 */
package emoji

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.emoji2.text.EmojiCompat

/** Replaces emoji in an EditText's changed text once EmojiCompat is loaded. */
class EmojiTextWatcher(private val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Skips edits that remove more than they add: deleting one character gives before 1 and
        // count 0.
        if (editText.isInEditMode || before > count || s !is android.text.Spannable) return
        if (EmojiCompat.isConfigured() && EmojiCompat.get().loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            EmojiCompat.get().process(s, start, start + count)
        }
    }

    override fun afterTextChanged(s: Editable) {}
}
