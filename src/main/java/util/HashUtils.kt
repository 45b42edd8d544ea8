/*
 * Reads Parcel list elements one at a time for parcelable readers. readItem builds each element
 * with its creator, readItemOf reads a Parcelable through a class's loader, and every other reader
 * only forwards to one of these two. Each appends to the caller's list and returns the loop index
 * plus step, so the caller's loop carries its counter through. createException turns a handler's
 * error into a RuntimeException to throw.
 */
package util

import android.os.Parcel
import android.os.Parcelable

/**
 * Helpers of the generated Parcelable readers: each reads one list element, adds it to [list]
 * and returns [index] advanced by [step].
 */
object HashUtils {

    /** Reads the element with [creator]. */
    @JvmStatic
    fun <T> readItem(creator: Parcelable.Creator<out T>, parcel: Parcel, list: MutableList<in T>, index: Int, step: Int): Int {
        // The element is read at the parcel's current position, so calls must follow the order the
        // elements were written in.
        list.add(creator.createFromParcel(parcel))
        // For example, index 3 with step 1 gives 4, the next element's index.
        return index + step
    }

    /** Reads a Parcelable element with the class loader of [type]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T> readItemOf(type: Class<*>, parcel: Parcel, list: MutableList<T>, index: Int, step: Int): Int {
        // The cast is unchecked, so a wrong element type only surfaces where the list is read; a
        // null element is added as null.
        list.add(parcel.readParcelable<Parcelable>(type.classLoader) as T)
        return index + step
    }

    @JvmStatic
    fun <T> readCreatorItem(creator: Parcelable.Creator<out T>, parcel: Parcel, list: MutableList<in T>, index: Int, step: Int) =
        readItem(creator, parcel, list, index, step)

    @JvmStatic
    fun <T> readWithCreator(creator: Parcelable.Creator<out T>, parcel: Parcel, list: MutableList<in T>, index: Int, step: Int) =
        readItem(creator, parcel, list, index, step)

    @JvmStatic
    fun <T> addCreatedFromParcel(creator: Parcelable.Creator<out T>, parcel: Parcel, list: MutableList<in T>, index: Int, step: Int) =
        readItem(creator, parcel, list, index, step)

    @JvmStatic
    fun <T> addFromCreator(creator: Parcelable.Creator<out T>, parcel: Parcel, list: MutableList<in T>, index: Int, step: Int) =
        readItem(creator, parcel, list, index, step)

    @JvmStatic
    fun <T> addFromParcel(creator: Parcelable.Creator<out T>, parcel: Parcel, list: MutableList<in T>, index: Int, step: Int) =
        readItem(creator, parcel, list, index, step)

    /**
     * Forwards to readItemOf, like the three readers after it.
     */
    @JvmStatic
    fun <T> readParcelableItem(type: Class<*>, parcel: Parcel, list: MutableList<T>, index: Int, step: Int) =
        readItemOf(type, parcel, list, index, step)

    @JvmStatic
    fun <T> readWithClassLoader(type: Class<*>, parcel: Parcel, list: MutableList<T>, index: Int, step: Int) =
        readItemOf(type, parcel, list, index, step)

    @JvmStatic
    fun <T> addParcelableFromParcel(type: Class<*>, parcel: Parcel, list: MutableList<T>, index: Int, step: Int) =
        readItemOf(type, parcel, list, index, step)

    @JvmStatic
    fun <T> addParcelable(type: Class<*>, parcel: Parcel, list: MutableList<T>, index: Int, step: Int) =
        readItemOf(type, parcel, list, index, step)

    /** The exception a failing handler throws for [error]: itself if unchecked, else wrapped. */
    @JvmStatic
    fun createException(error: Any?): RuntimeException = when (error) {
        is RuntimeException -> error
        is Throwable -> RuntimeException(error)
        else -> IllegalStateException(error.toString())
    }
}
