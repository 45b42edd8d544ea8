/*
 * Defines the three journey-time choices as Parcelable types, and the view-type codes for the rows
 * of the results list and the segment strip. LeaveAt and ArriveBy write the same layout, a single
 * serialized LocalDateTime. Only the CREATOR picked at read time tells them apart. LeaveNow
 * carries no time of its own.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel.results

import android.os.Parcel
import android.os.Parcelable

import java.time.LocalDateTime

interface JourneyResultsContract {
  sealed class JourneyTime: Parcelable {
    data object LeaveNow: JourneyTime() {
      @JvmField
      val CREATOR: Parcelable.Creator<LeaveNow> = LeaveNowCreator()

      override fun describeContents() = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
        // LeaveNow has no data, so it writes one int marker. LeaveNowCreator reads that int and
        // discards it, so both sides must change together.
        dest.writeInt(1)
      }
    }

    data class LeaveAt(
        val localDateTime: LocalDateTime
    ): JourneyTime() {
      override fun describeContents() = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(localDateTime)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LeaveAt> = LeaveAtCreator()
      }
    }

    data class ArriveBy(
        val localDateTime: LocalDateTime
    ): JourneyTime() {
      override fun describeContents() = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(localDateTime)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArriveBy> = ArriveByCreator()
      }
    }
  }

  /** Rows of the results list; kind is the view type JourneyResultsAdapter creates a holder for. */
  enum class JourneyResultItemType(val kind: Int) {
    /**
     * The kind values do not follow declaration order. For example, ATTRIBUTION has ordinal 1 but
     * kind 3, so code must use kind, not ordinal.
     */
    JOURNEY_RESULT(0),
    ATTRIBUTION(3),
    DIVIDER_THICK(2),
    DIVIDER_THIN(1),
    LOADING(4),
  }

  /** Rows of a result's segment strip; kind is the view type SegmentsAdapter creates a holder for. */
  enum class JourneySegmentItemType(val kind: Int) {
    /**
     * Here too kind differs from ordinal: SEPARATOR has ordinal 1 and kind 2.
     */
    MOBILITY(0),
    SEPARATOR(2),
    SEGMENT(1),
  }
}
