/*
 * Writes values into an Android Parcel as tagged fields and also creates ViewModels by reflection.
 * Each write method returns without writing anything when its value is null, so the field is left
 * out entirely rather than marked null. Non-null values go between beginHeader and finishHeader:
 * beginHeader writes the field id and a placeholder length, and finishHeader goes back to
 * overwrite that placeholder with the payload's byte count. writeFloat instead packs its fixed
 * size into the header word through writeSizedHeader.
 */
package app.util2

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import app.route.model.RouteLeg

object ParcelHelper {
    @JvmField
    var defaultFactory: RouteLeg? = null

    @JvmStatic
    fun <T : ViewModel> createViewModel(modelClass: Class<T>): T {
        try {
            return modelClass.getDeclaredConstructor().newInstance()
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }

    }

    @JvmStatic
    fun writeBundle(parcel: Parcel, fieldId: Int, bundle: Bundle?) {
        // Returning early writes no header at all, so a reader sees this field as absent.
        if (bundle == null) {
            return
        }
        val h = beginHeader(parcel, fieldId)
        parcel.writeBundle(bundle)
        finishHeader(parcel, h)
    }

    @JvmStatic
    fun writeByteArray(parcel: Parcel, fieldId: Int, bytes: ByteArray?) {
        if (bytes == null) {
            return
        }
        val h = beginHeader(parcel, fieldId)
        parcel.writeByteArray(bytes)
        finishHeader(parcel, h)
    }

    @JvmStatic
    fun writeFloat(parcel: Parcel, fieldId: Int, floatObject: Float?) {
        if (floatObject == null) {
            return
        }
        // The size of 4 sits in the upper 16 bits of the header, so no length word follows. For
        // example, fieldId 3 gives 0x40003.
        writeSizedHeader(parcel, fieldId, 4)
        parcel.writeFloat(floatObject)
    }

    @JvmStatic
    fun writeStrongBinder(parcel: Parcel, fieldId: Int, iBinder: IBinder?) {
        if (iBinder == null) {
            return
        }
        val h = beginHeader(parcel, fieldId)
        parcel.writeStrongBinder(iBinder)
        finishHeader(parcel, h)
    }

    @JvmStatic
    fun writeIntArray(parcel: Parcel, fieldId: Int, ints: IntArray?) {
        if (ints == null) {
            return
        }
        val h = beginHeader(parcel, fieldId)
        parcel.writeIntArray(ints)
        finishHeader(parcel, h)
    }

    @JvmStatic
    fun writeIntegerList(parcel: Parcel, fieldId: Int, list: List<Int?>?) {
        if (list == null) {
            return
        }
        val h = beginHeader(parcel, fieldId)
        val size = list.size
        parcel.writeInt(size)
        for (index in 0 until size) {
            parcel.writeInt(list[index]!!)
        }
        finishHeader(parcel, h)
    }

    @JvmStatic
    fun writeParcelable(parcel: Parcel, fieldId: Int, parcelable: Parcelable?, flags: Int) {
        if (parcelable == null) {
            return
        }
        val h = beginHeader(parcel, fieldId)
        parcelable.writeToParcel(parcel, flags)
        finishHeader(parcel, h)
    }

    @JvmStatic
    fun writeString(parcel: Parcel, fieldId: Int, string: String?) {
        if (string == null) {
            return
        }
        val h = beginHeader(parcel, fieldId)
        parcel.writeString(string)
        finishHeader(parcel, h)
    }

    @JvmStatic
    fun writeStringArray(parcel: Parcel, fieldId: Int, strings: Array<String?>?) {
        if (strings == null) {
            return
        }
        val h = beginHeader(parcel, fieldId)
        parcel.writeStringArray(strings)
        finishHeader(parcel, h)
    }

    @JvmStatic
    fun writeStringList(parcel: Parcel, fieldId: Int, list: List<String?>?) {
        if (list == null) {
            return
        }
        val h = beginHeader(parcel, fieldId)
        parcel.writeStringList(list)
        finishHeader(parcel, h)
    }

    @JvmStatic
    fun writeParcelableArray(parcel: Parcel, fieldId: Int, parcelables: Array<out Parcelable?>?, flags: Int) {
        if (parcelables == null) {
            return
        }
        val h = beginHeader(parcel, fieldId)
        val length = parcelables.size
        parcel.writeInt(length)
        for (index in 0 until length) {
            val parcelable = parcelables[index]
            if (parcelable == null) {
                parcel.writeInt(0)
            } else {
                val dataPosition = parcel.dataPosition()
                parcel.writeInt(1)
                val dataPosition2 = parcel.dataPosition()
                parcelable.writeToParcel(parcel, flags)
                val dataPosition3 = parcel.dataPosition()
                // Moving back to dataPosition and then restoring dataPosition3 patches the length
                // in place without disturbing the data that follows.
                parcel.setDataPosition(dataPosition)
                parcel.writeInt(dataPosition3 - dataPosition2)
                parcel.setDataPosition(dataPosition3)
            }
        }
        finishHeader(parcel, h)
    }

    @JvmStatic
    fun writeParcelableList(parcel: Parcel, fieldId: Int, list: List<Parcelable?>?) {
        if (list == null) {
            return
        }
        val h = beginHeader(parcel, fieldId)
        val size = list.size
        parcel.writeInt(size)
        for (index in 0 until size) {
            val parcelable = list[index]
            if (parcelable == null) {
                parcel.writeInt(0)
            } else {
                val dataPosition = parcel.dataPosition()
                parcel.writeInt(1)
                val dataPosition2 = parcel.dataPosition()
                parcelable.writeToParcel(parcel, 0)
                val dataPosition3 = parcel.dataPosition()
                parcel.setDataPosition(dataPosition)
                parcel.writeInt(dataPosition3 - dataPosition2)
                parcel.setDataPosition(dataPosition3)
            }
        }
        finishHeader(parcel, h)
    }

    @JvmStatic
    fun beginHeader(parcel: Parcel, fieldId: Int): Int {
        // OR with -65536 sets all upper 16 bits of the id word; the 0 that follows is the length
        // placeholder that finishHeader later fills in.
        parcel.writeInt(fieldId or (-65536))
        parcel.writeInt(0)
        return parcel.dataPosition()
    }

    @JvmStatic
    fun finishHeader(parcel: Parcel, start: Int) {
        val dataPosition = parcel.dataPosition()
        parcel.setDataPosition(start - 4)
        parcel.writeInt(dataPosition - start)
        parcel.setDataPosition(dataPosition)
    }

    @JvmStatic
    fun writeSizedHeader(parcel: Parcel, fieldId: Int, size: Int) {
        parcel.writeInt(fieldId or (size shl 16))
    }
}
