/*
 * Abstract receiver for font weight and typeface changes, plus a static helper describing any
 * object.
 */
package app.delegate

import android.graphics.Typeface
import reflection.ReflectionCheck

/**
 * Callback for typeface updates.
 */
abstract class TypefaceCallback {
    abstract fun setFontWeight(weight: Int) : Unit
        abstract fun applyTypeface(tf: Typeface, fake: Boolean) : Unit


    companion object {
        /**
         * Joins ReflectionCheck.nameOf of the object's class and its hash code with an at sign.
         */
        @JvmStatic
        fun describeObject(obj: Any): String =
            ReflectionCheck.nameOf(obj::class) + "@" + obj.hashCode()
    }
}
