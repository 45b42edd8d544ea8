/*
 * Decodes fields from a Parcel laid out as header ints, each followed by its payload. A header's
 * upper 16 bits give the payload size, or, when all are set, an extra int holds it. A caller gets
 * the end position from readObjectHeader, passes each field's header int to the matching reader,
 * then checks the end with assertFullyRead. Nullable readers treat size 0 as null and, after
 * decoding, jump to the payload end so later fields stay aligned; fixed-width readers reject any
 * other size. A Koin qualifier factory and a Compose shadow modifier sit alongside.
 */
package app.util2

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import app.format.RangeMessages
import app.logging.ProgressiveSessionLogger
import app.text.StringParts
import org.koin.core.qualifier.StringQualifier
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException

object ParcelReader {
    fun readBundle(parcel: Parcel, header: Int): Bundle? {
        val size = readHeaderSize(parcel, header)
        // Captured after readHeaderSize, which may consume an extra size int, so start+size is the
        // first byte past this payload; every nullable reader below follows the same pattern.
        val start = parcel.dataPosition()
        // A zero size marks a null field, and no payload bytes are consumed.
        if (size == 0) return null
        val bundle = parcel.readBundle()
        // Seeking by the declared size, not by what readBundle consumed, skips any padding or
        // extra bytes inside the payload.
        parcel.setDataPosition(start + size)
        return bundle
    }

    fun readByteArray(parcel: Parcel, header: Int): ByteArray? {
        val size = readHeaderSize(parcel, header)
        val start = parcel.dataPosition()
        if (size == 0) return null
        val bytes = parcel.createByteArray()
        parcel.setDataPosition(start + size)
        return bytes
    }

    fun readIntArray(parcel: Parcel, header: Int): IntArray? {
        val size = readHeaderSize(parcel, header)
        val start = parcel.dataPosition()
        if (size == 0) return null
        val ints = parcel.createIntArray()
        parcel.setDataPosition(start + size)
        return ints
    }

    fun readIntegerArrayList(parcel: Parcel, header: Int): ArrayList<Int>? {
        val size = readHeaderSize(parcel, header)
        val start = parcel.dataPosition()
        if (size == 0) return null
        val arrayList = ArrayList<Int>()
        // The payload is a count followed by that many ints, e.g. count 3 then 7, 8, 9 gives [7,
        // 8, 9]; a negative count yields an empty list.
        val count = parcel.readInt()
        for (index in 0 until count) {
            arrayList.add(parcel.readInt())
        }
        parcel.setDataPosition(start + size)
        return arrayList
    }

    fun <T : Parcelable?> readParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<T?>): T? {
        val size = readHeaderSize(parcel, header)
        val start = parcel.dataPosition()
        if (size == 0) return null
        val value = creator.createFromParcel(parcel)
        parcel.setDataPosition(start + size)
        return value
    }

    fun readString(parcel: Parcel, header: Int): String? {
        val size = readHeaderSize(parcel, header)
        val start = parcel.dataPosition()
        if (size == 0) return null
        val value = parcel.readString()
        parcel.setDataPosition(start + size)
        return value
    }

    fun readStringArray(parcel: Parcel, header: Int): Array<String?>? {
        val size = readHeaderSize(parcel, header)
        val start = parcel.dataPosition()
        if (size == 0) return null
        val str = parcel.createStringArray()
        parcel.setDataPosition(start + size)
        return str
    }

    fun readStringArrayList(parcel: Parcel, header: Int): ArrayList<String?>? {
        val size = readHeaderSize(parcel, header)
        val start = parcel.dataPosition()
        if (size == 0) return null
        val list = parcel.createStringArrayList()
        parcel.setDataPosition(start + size)
        return list
    }

    fun <T> readTypedArray(parcel: Parcel, header: Int, creator: Parcelable.Creator<T?>): Array<T?>? {
        val size = readHeaderSize(parcel, header)
        val start = parcel.dataPosition()
        if (size == 0) return null
        val values = parcel.createTypedArray(creator)
        parcel.setDataPosition(start + size)
        return values
    }

    fun <T : Parcelable?> readTypedArrayList(parcel: Parcel, header: Int, creator: Parcelable.Creator<T?>): ArrayList<T?>? {
        val size = readHeaderSize(parcel, header)
        val start = parcel.dataPosition()
        if (size == 0) return null
        val list = parcel.createTypedArrayList(creator)
        parcel.setDataPosition(start + size)
        return list
    }

    /**
     * Any mismatch, short or long, throws; expectedEnd is normally the value returned by
     * readObjectHeader.
     */
    fun assertFullyRead(parcel: Parcel, expectedEnd: Int) {
        if (parcel.dataPosition() != expectedEnd) throw ParseException(
            ProgressiveSessionLogger.describe(expectedEnd, "Overread allowed size end="),
            parcel
        )
    }

    fun createName(name: String): StringQualifier {
        return StringQualifier(name)
    }

    fun readBoolean(parcel: Parcel, header: Int): Boolean {
        checkFieldSize(parcel, header, 4)
        // Booleans are stored as a 4-byte int; any non-zero value reads as true.
        return parcel.readInt() != 0
    }

    fun readByte(parcel: Parcel, header: Int): Byte {
        checkFieldSize(parcel, header, 4)
        // The byte occupies a full int and is truncated, e.g. 300 reads as 44.
        return parcel.readInt().toByte()
    }

    fun readDouble(parcel: Parcel, header: Int): Double {
        checkFieldSize(parcel, header, 8)
        return parcel.readDouble()
    }

    fun readFloat(parcel: Parcel, header: Int): Float {
        checkFieldSize(parcel, header, 4)
        return parcel.readFloat()
    }

    /**
     * Unlike the other nullable readers this does not seek to the payload end, so a non-zero size
     * must be exactly 4 or it throws.
     */
    fun readFloatObject(parcel: Parcel, header: Int): Float? {
        val size = readHeaderSize(parcel, header)
        if (size == 0) return null
        checkExpectedSize(parcel, size, 4)
        return parcel.readFloat()
    }

    fun readBinder(parcel: Parcel, header: Int): IBinder? {
        val size = readHeaderSize(parcel, header)
        val start = parcel.dataPosition()
        if (size == 0) return null
        val readStrongBinder = parcel.readStrongBinder()
        parcel.setDataPosition(start + size)
        return readStrongBinder
    }

    fun readInt(parcel: Parcel, header: Int): Int {
        checkFieldSize(parcel, header, 4)
        return parcel.readInt()
    }

    fun readLong(parcel: Parcel, header: Int): Long {
        checkFieldSize(parcel, header, 8)
        return parcel.readLong()
    }

    // The size sits in the upper 16 bits of the header; if those are all set, it follows as a separate int.
    fun readHeaderSize(parcel: Parcel, header: Int): Int {
        // Masking keeps the upper 16 bits: header 0x00080003 gives 0x00080000, so the size is 8;
        // header 0xFFFF0003 gives -0x10000, so the size comes from the next int.
        return if ((header and 0xFFFF.inv()) != -0x10000) {
            ((header shr 16) and 0xFFFF).toChar().code
        } else {
            parcel.readInt()
        }
    }

    /**
     * clip defaults to true only for positive elevation; with elevation 0 and clip false the
     * modifier comes back unchanged, and elevation is used directly as a Dp value.
     */
    fun Modifier.withShadow(elevation: Float, shape: Shape, clip: Boolean = elevation.compareTo(0f) > 0): Modifier {
        val color = DefaultShadowColor
        return if (elevation.compareTo(0f) > 0 || clip) this.shadow(Dp(elevation), shape, clip, color, color) else this
    }

    fun skipField(parcel: Parcel, header: Int) {
        val size = readHeaderSize(parcel, header)
        // In the extended form readHeaderSize has already consumed the size int, so adding size
        // lands just past the payload.
        parcel.setDataPosition(parcel.dataPosition() + size)
    }

    // Reads the object header and returns the position where the object ends.
    fun readObjectHeader(parcel: Parcel): Int {
        val key = parcel.readInt()
        val keySize = readHeaderSize(parcel, key)
        val position = parcel.dataPosition()
        // The low 16 bits of the header must equal the fixed object-header marker; anything else
        // is not the start of an object.
        if (key.toChar() != '\u4f45') throw ParseException(
            "Expected object header. Got 0x".plus(Integer.toHexString(key)),
            parcel
        )
        val end = position + keySize
        // end < position catches a negative size from the extended form or int overflow; end >
        // dataSize catches a size running past the parcel.
        if (end < position || end > parcel.dataSize()) throw ParseException(
            RangeMessages.describeRange(position, end, "Size read is invalid start=", " end="),
            parcel
        )
        return end
    }

    fun checkExpectedSize(parcel: Parcel, actual: Int, expected: Int) {
        // Throws with a message carrying the expected and actual sizes, with the actual size also
        // in hex.
        if (actual != expected) {
            val hexString = Integer.toHexString(actual)
            val str = StringParts.wrap(
                StringParts.interleave(
                    "Expected size ",
                    expected,
                    actual,
                    " got ",
                    " (0x"
                ), hexString, ")"
            )
            throw ParseException(str, parcel)
        }
    }

    fun checkFieldSize(parcel: Parcel, header: Int, expected: Int) {
        // Used by the fixed-width readers, so a field of the wrong width fails instead of being
        // misread, e.g. readLong on a header with size 4 throws.
        val size = readHeaderSize(parcel, header)
        if (size != expected) {
            val hexString = Integer.toHexString(size)
            val str = StringParts.wrap(
                StringParts.interleave(
                    "Expected size ",
                    expected,
                    size,
                    " got ",
                    " (0x"
                ), hexString, ")"
            )
            throw ParseException(str, parcel)
        }
    }
}
