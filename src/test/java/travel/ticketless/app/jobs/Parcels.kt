package travel.ticketless.app.jobs

import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertEquals

/** Writes [value] as the system does and reads it back through its class's CREATOR. */
@Suppress("UNCHECKED_CAST")
fun <T : Parcelable> roundTrip(value: T): T {
    val parcel = Parcel.obtain()
    try {
        value.writeToParcel(parcel, 0)
        parcel.writeInt(0x5AFE) // a marker: the reader must stop exactly where the writer stopped
        parcel.setDataPosition(0)
        val creator = value.javaClass.getField("CREATOR").get(null) as Parcelable.Creator<T>
        val copy = creator.createFromParcel(parcel)
        assertEquals("${value.javaClass.simpleName} read more or less than it wrote", 0x5AFE, parcel.readInt())
        return copy
    } finally {
        parcel.recycle()
    }
}
