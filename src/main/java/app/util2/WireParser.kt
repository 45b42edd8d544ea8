/*
 * Decodes the Protocol Buffers wire format from a byte array. Each reader takes a start index and
 * returns the index just past what it consumed. It leaves its value in outState: 32-bit varints in
 * a, 64-bit varints in b, and byte strings and messages in c. Callers chain reads by feeding each
 * returned index into the next call. skipField walks unknown fields, recursing into groups, and
 * hands each tag and value to fieldSize.c.
 */
package app.util2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.google.android.gms.internal.ads.kx
import com.google.android.gms.internal.play_billing.E_2
import com.google.android.gms.internal.play_billing.L_2
import com.google.android.gms.internal.play_billing.N_2
import com.google.android.gms.internal.play_billing.zzff_2
import com.google.android.gms.internal.play_billing.zzgk
import com.google.android.gms.internal.play_billing.zzho

object WireParser {

    fun readMessage(frameMeta: L_2, framePayload: ByteArray, dataOffset: Int, payloadSize: Int, fieldIndex: Int, outState: kx): Int {
        // The builder from frameMeta.b() is filled by readMessageInto, passed to frameMeta.a, and
        // only then stored in outState.c.
        val builder = frameMeta.b()
        val newPosition = readMessageInto(builder, frameMeta, framePayload, dataOffset, payloadSize, fieldIndex, outState)
        frameMeta.a(builder)
        outState.c = builder
        return newPosition
    }

    fun readMessageInto(builder: Any, frameMeta: L_2, framePayload: ByteArray, dataOffset: Int, payloadSize: Int, fieldIndex: Int, outState: kx): Int {
        // Throws ClassCastException unless frameMeta is an E_2; the returned position comes
        // straight from t.
        val newPosition = (frameMeta as E_2).t(builder, framePayload, dataOffset, payloadSize, fieldIndex, outState)
        outState.c = builder
        return newPosition
    }

    /**
     * Example: bytes AC 02 give 44 | (2 << 7) = 300 and return fieldIndex + 2; a single byte 05
     * gives 5 and returns fieldIndex + 1.
     */
    fun readVarint64(framePayload: ByteArray, fieldIndex: Int, outState: kx): Int {
        val firstByte = framePayload[fieldIndex].toLong()
        val fieldIdx = fieldIndex + 1
        if (firstByte >= 0) {
            outState.b = firstByte
            return fieldIdx
        }

        var dataOffset = fieldIndex + 2
        var dataByte = framePayload[fieldIdx]
        var decodedValue = (firstByte and 127) or ((dataByte.toLong() and 127) shl 7)
        var shift = 7
        // The first two bytes are folded in before the loop, which runs only while the last byte
        // read still has its top bit set.
        while (dataByte < 0) {
            dataByte = framePayload[dataOffset]
            shift += 7
            decodedValue = decodedValue or ((dataByte.toLong() and 127) shl shift)
            dataOffset++
        }
        outState.b = decodedValue
        return dataOffset
    }

    fun skipField(dataTag: Int, framePayload: ByteArray, dataOffset: Int, fieldIndex: Int, fieldSize: N_2, outState: kx): Int {
        // A tag packs the field number above three wire-type bits; field number 0 is rejected.
        val fieldTag = dataTag ushr 3
        if (fieldTag == 0) throw zzff_2("Protocol message contained an invalid tag (zero).")

        var offset = dataOffset
        val dataType = dataTag and 7
        // Wire types handled: 0 varint, 1 fixed 64-bit, 5 fixed 32-bit, 2 length-delimited and 3
        // start-group; any other type throws.
        if (dataType == 0) {
            offset = readVarint64(framePayload, offset, outState)
            fieldSize.c(dataTag, outState.b)
            return offset
        }
        if (dataType == 1) {
            val bytes = readFixed64(offset, framePayload)
            offset += 8
            fieldSize.c(dataTag, bytes)
            return offset
        }
        if (dataType != 2) {
            if (dataType != 3) {
                if (dataType == 5) {
                    val bytes = readFixed32(offset, framePayload)
                    offset += 4
                    fieldSize.c(dataTag, bytes)
                    return offset
                }
                throw zzff_2("Protocol message contained an invalid tag (zero).")
            }
            // This is the end-group tag for the same field: tag 19 (field 2, type 3) gives 16 | 4
            // = 20.
            val invalidTag = 4 or (dataTag and 7.inv())
            val builder2 = N_2.b()
            var tagFromOutState = 0
            // Inner fields are skipped recursively into a fresh N_2.b() until the end tag appears
            // or fieldIndex is reached.
            while (offset < fieldIndex) {
                offset = readVarint32(framePayload, offset, outState)
                tagFromOutState = outState.a
                if (tagFromOutState == invalidTag) break
                offset = skipField(tagFromOutState, framePayload, offset, fieldIndex, builder2, outState)
            }
            // Success needs the loop to have stopped on the end tag within the limit; the
            // collected fields are then recorded as one value.
            if (offset <= fieldIndex && tagFromOutState == invalidTag) {
                fieldSize.c(dataTag, builder2)
                return offset
            }
            throw zzff_2.c()
        }
        offset = readVarint32(framePayload, offset, outState)
        val size = outState.a
        // The length prefix must be non-negative and fit in the bytes left in the array; the
        // return value skips past the payload.
        if (size < 0) throw zzff_2.b()
        val remaining = framePayload.size - offset
        if (size > remaining) throw zzff_2.d()
        // An empty field records zzgk.zzb instead of calling zzgk.zzj.
        if (size == 0) fieldSize.c(dataTag, zzgk.zzb) else fieldSize.c(dataTag, zzgk.zzj(framePayload, offset, size))
        return size + offset
    }

    fun readVarint32(framePayload: ByteArray, fieldIndex: Int, outState: kx): Int {
        val dataByte = framePayload[fieldIndex]
        // One-byte fast path; longer varints go to readVarint32Tail with the first byte already
        // read.
        if (dataByte >= 0) {
            outState.a = dataByte.toInt()
            return fieldIndex + 1
        }
        return readVarint32Tail(dataByte.toInt(), framePayload, fieldIndex + 1, outState)
    }

    /**
     * dataByte is the already-read first byte, so fieldIndex points at the second; each unrolled
     * step adds 7 bits. Example: FF FF FF FF 0F gives −1 and returns fieldIndex + 4.
     */
    fun readVarint32Tail(dataByte: Int, framePayload: ByteArray, fieldIndex: Int, outState: kx): Int {
        val b = framePayload[fieldIndex]
        var offset = fieldIndex + 1
        var result = dataByte and 127
        if (b >= 0) {
            outState.a = result or (b.toInt() shl 7)
            return offset
        }
        result = result or (b.toInt() and 127 shl 7)
        val b2 = framePayload[offset]
        offset = fieldIndex + 2
        if (b2 >= 0) {
            outState.a = result or (b2.toInt() shl 14)
            return offset
        }
        result = result or (b2.toInt() and 127 shl 14)
        val b3 = framePayload[offset]
        offset = fieldIndex + 3
        if (b3 >= 0) {
            outState.a = result or (b3.toInt() shl 21)
            return offset
        }
        result = result or (b3.toInt() and 127 shl 21)
        val b4 = framePayload[offset]
        offset = fieldIndex + 4
        if (b4 >= 0) {
            outState.a = result or (b4.toInt() shl 28)
            return offset
        }
        val decoded = result or (b4.toInt() and 127 shl 28)
        // skip the remaining continuation bytes of an over-long varint
        var index: Int
        // A negative int is written as ten bytes whose high ones are sign extension; they are
        // skipped here and only the low 32 bits are kept.
        while (true) {
            index = offset + 1
            if (framePayload[offset] >= 0) break
            offset = index
        }
        outState.a = decoded
        return index
    }

    fun readFixed32(fieldIndex: Int, framePayload: ByteArray): Int {
        val b1 = framePayload[fieldIndex].toInt() and 255
        val b2 = framePayload[fieldIndex + 1].toInt() and 255
        val b3 = framePayload[fieldIndex + 2].toInt() and 255
        val b4 = framePayload[fieldIndex + 3].toInt() and 255
        // Little-endian: bytes 01 02 00 00 give 0x0201 = 513.
        return (b4 shl 24) or (b3 shl 16) or b1 or (b2 shl 8)
    }

    fun readFixed64(fieldIndex: Int, framePayload: ByteArray): Long {
        // Masking with 255 stops sign extension, so byte FF adds 0xFF rather than −1.
        val b1 = framePayload[fieldIndex].toLong() and 255L
        val b2 = framePayload[fieldIndex + 1].toLong() and 255L
        val b3 = framePayload[fieldIndex + 2].toLong() and 255L
        val b4 = framePayload[fieldIndex + 3].toLong() and 255L
        val b5 = framePayload[fieldIndex + 4].toLong() and 255L
        val b6 = framePayload[fieldIndex + 5].toLong() and 255L
        val b7 = framePayload[fieldIndex + 6].toLong() and 255L
        val b8 = framePayload[fieldIndex + 7].toLong() and 255L
        return (b5 shl 32) or b1 or (b2 shl 8) or (b3 shl 16) or (b4 shl 24) or (b6 shl 40) or (b7 shl 48) or (b8 shl 56)
    }

    fun readRepeatedMessage(frameMeta: L_2, frameBody: Int, framePayload: ByteArray, fieldIndex: Int, dataOffset: Int, builder: zzho, outState: kx): Int {
        // The first element is read at fieldIndex, its length prefix; frameBody is the tag
        // expected between elements, and dataOffset is the limit.
        val tempBuilder = frameMeta.b()

        var offset = readLengthPrefixedMessage(tempBuilder, frameMeta, framePayload, fieldIndex, dataOffset, outState)
        frameMeta.a(tempBuilder)
        outState.c = tempBuilder
        builder.add(tempBuilder)

        // The loop stops at the first other tag without consuming it, since offset still points at
        // that tag; firstVarint is the position just after a matching tag.
        while (offset < dataOffset) {
            val firstVarint = readVarint32(framePayload, offset, outState)
            val varint = outState.a
            if (frameBody != varint) break

            val tempBuilder2 = frameMeta.b()
            offset = readLengthPrefixedMessage(tempBuilder2, frameMeta, framePayload, firstVarint, dataOffset, outState)
            frameMeta.a(tempBuilder2)
            outState.c = tempBuilder2
            builder.add(tempBuilder2)
        }
        return offset
    }

    fun readLengthPrefixedMessage(builder: Any, frameMeta: L_2, framePayload: ByteArray, fieldIndex: Int, dataOffset: Int, outState: kx): Int {
        // fieldIndex points at the length varint; a one-byte length is used directly, otherwise
        // readVarint32Tail decodes the rest.
        var offset = fieldIndex + 1
        val length = framePayload[fieldIndex].toInt()

        val finalLength = if (length < 0) {
            val finalLength = readVarint32Tail(length, framePayload, offset, outState)
            offset = finalLength
            outState.a
        } else length

        // The message must fit between offset and the limit dataOffset; frameMeta.e receives
        // exactly the range from offset up to totalBytes.
        if (finalLength < 0 || finalLength > dataOffset - offset) throw zzff_2.d()

        val totalBytes = finalLength + offset
        frameMeta.e(builder, framePayload, offset, totalBytes, outState)
        outState.c = builder
        return totalBytes
    }

    fun readBytes(framePayload: ByteArray, fieldIndex: Int, outState: kx): Int {
        // Applies the same length checks as the length-delimited case of skipField, leaving the
        // bytes in outState.c.
        val dataOffset = readVarint32(framePayload, fieldIndex, outState)
        val varint = outState.a
        if (varint < 0) throw zzff_2.b()
        if (varint > framePayload.size - dataOffset) throw zzff_2.d()
        if (varint == 0) outState.c = zzgk.zzb else outState.c = zzgk.zzj(framePayload, dataOffset, varint)
        return dataOffset + varint
    }

    fun readGroupList(framePayload: ByteArray, fieldIndex: Int, builder: zzho, outState: kx): Int {
        throw ClassCastException()
    }

    fun readGroupListFallback(framePayload: ByteArray, fieldIndex: Int, builder: zzho, outState: kx) {
        throw ClassCastException()
    }

    fun applicationOf(viewModel: AndroidViewModel): Application {
        return viewModel.getApplication<Application>()
    }
}
