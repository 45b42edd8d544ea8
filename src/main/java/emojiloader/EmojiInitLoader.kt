package emojiloader

import android.content.Context

/** EmojiCompat's default background loader: the application context the font request is made with. */
class EmojiInitLoader(context: Context) {
    @JvmField
    val context: Context = context.applicationContext
}
