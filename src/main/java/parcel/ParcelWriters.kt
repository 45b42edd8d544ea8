package parcel

import android.os.Parcel

/** Writes two ints one after the other, e.g. a presence flag followed by the value. */
fun Parcel.writeIntPair(first: Int, second: Int) {
    writeInt(first)
    writeInt(second)
}
