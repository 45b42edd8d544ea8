package colors

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources

/** Loads colour resources (plain colours or colour state lists) with the context's theme. */
object ColorResolver {
    /** The colour state list of id, or null when it can't be loaded. */
    @JvmStatic
    fun getColorStateList(@ColorRes id: Int, context: Context): ColorStateList? =
        AppCompatResources.getColorStateList(context, id)

    @JvmStatic
    fun resolveColor(@ColorRes id: Int, context: Context): ColorStateList? = getColorStateList(id, context)

    @JvmStatic
    fun resolve(@ColorRes id: Int, context: Context): ColorStateList? = getColorStateList(id, context)
}
