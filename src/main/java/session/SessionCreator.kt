/*
 * Rebuilds session objects from a Parcel, choosing the type by kind: a nonzero kind reads one
 * SessionModel, and zero reads a SessionListModel. The list form reads a type string, then a
 * count-prefixed run of sessions, then a count-prefixed run of links, so the writer must have used
 * that exact order. newArray follows the same kind switch.
 */
package session

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.networking.model.LinkModel
import co.zenbevo.android.lib.sessions_api.models.SessionListModel
import co.zenbevo.android.lib.sessions_api.models.SessionModel
import util.HashUtils
import java.time.ZonedDateTime
import java.util.ArrayList

internal class SessionCreator(val kind: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any {
        if (kind != 0) {
            // Fields are read in write order: a string, two serialized ZonedDateTime values, then
            // another string.
            return SessionModel(
                parcel.readString(),
                parcel.readSerializable() as ZonedDateTime,
                parcel.readSerializable() as ZonedDateTime,
                parcel.readString()
            )
        } else {
            val type = parcel.readString()
            val sessionCount = parcel.readInt()
            // A negative count read from the parcel makes this ArrayList constructor throw
            // IllegalArgumentException.
            val sessions = ArrayList<SessionModel>(sessionCount)
            // each helper call reads one item into the list and returns the next index
            var sessionIndex = 0
            // The loop stops only when the index equals the count exactly; a count of zero reads
            // no items.
            while (sessionIndex != sessionCount) {
                sessionIndex = HashUtils.readCreatorItem(SessionModel.CREATOR, parcel, sessions, sessionIndex, 1)
            }
            val linkCount = parcel.readInt()
            val links = ArrayList<LinkModel>(linkCount)
            var linkIndex = 0
            while (linkIndex != linkCount) {
                linkIndex = HashUtils.readParcelableItem(SessionListModel::class.java, parcel, links, linkIndex, 1)
            }
            return SessionListModel(type, sessions, links)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        if (kind != 0) {
            // The array's element type matches kind, and the cast to Array<Any?> fits the generic
            // Creator signature.
            return arrayOfNulls<SessionModel>(size) as Array<Any?>
        }
        return arrayOfNulls<SessionListModel>(size) as Array<Any?>
    }
}
