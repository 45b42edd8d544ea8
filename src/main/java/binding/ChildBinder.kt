/*
 * Fills BODS model holders from XML during TikXml parsing: each binder handles one child tag,
 * picked by its kind, and writes the parsed value into the holder TikXml passes in. Text tags are
 * read after skipping attributes; nested elements go to the type adapters registered in the
 * config.
 */
package binding

import co.zenbevo.android.lib.dvd.bods.model.MonitoredVehicleJourney
import co.zenbevo.android.lib.dvd.bods.model.VehicleActivity
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.typeadapter.ChildElementBinder

/**
 * Reads one child element of a BODS model into its holder (the `$$TypeAdapter`s register one per tag): 10 RecordedAtTime,
 * 11 MonitoredVehicleJourney, 12 Latitude, 13 Longitude, 14 a VehicleActivity of the delivery's list.
 */
class ChildBinder<T>(private val kind: Int) : ChildElementBinder<T> {
    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: T) {
        when (kind) {
            10 -> (value as VehicleActivityHolder).recordedAtTime = text(reader)
            11 -> (value as VehicleActivityHolder).monitoredVehicleJourney =
                config.getTypeAdapter(MonitoredVehicleJourney::class.java).fromXml(reader, config)
            12 -> (value as VehicleLocationHolder).latitude = text(reader).toDouble()
            13 -> (value as VehicleLocationHolder).longitude = text(reader).toDouble()
            else -> {
                val holder = value as VehicleMonitoringDeliveryHolder
                // The list is created on the first VehicleActivity tag, so a delivery without any
                // keeps a null list rather than an empty one.
                val activities = holder.vehicleActivities ?: ArrayList<VehicleActivity>().also { holder.vehicleActivities = it }
                activities.add(config.getTypeAdapter(VehicleActivity::class.java).fromXml(reader, config))
            }
        }
    }

    private fun text(reader: XmlReader): String {
        // Any attributes on the tag are skipped so the reader moves on to the element's text;
        // their values are discarded.
        while (reader.hasAttribute()) reader.skipAttribute()
        return reader.nextTextContent()
    }
}
