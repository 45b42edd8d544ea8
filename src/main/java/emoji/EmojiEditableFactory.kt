package emoji

import android.text.Editable
import android.text.SpannableStringBuilder

/** The editable factory an emoji EditText uses; one shared instance, made under [LOCK]. */
class EmojiEditableFactory : Editable.Factory() {
    override fun newEditable(source: CharSequence): Editable = SpannableStringBuilder(source)

    companion object {
        @JvmField
        val LOCK = Any()

        @JvmField
        @Volatile
        var instance: Editable.Factory? = null

        /** The platform's layout change-watcher class, when it could be loaded. */
        @JvmField
        var watcherClass: Class<*>? = null
    }
}
