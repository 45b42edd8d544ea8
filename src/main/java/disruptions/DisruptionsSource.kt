package disruptions

import app.alerts.JourneySegment

/** A holder of a journey segment; TypedWrapper kind 4 maps it to the segment's disruptions as alerts. */
interface DisruptionsSource {
    val model: Item

    /** The held item: the journey segment it shows. */
    interface Item {
        val journey: JourneySegment
    }
}
