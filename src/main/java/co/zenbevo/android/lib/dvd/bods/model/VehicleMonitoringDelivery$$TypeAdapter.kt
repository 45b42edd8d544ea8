/*
 * Converts a VehicleMonitoringDelivery element, whose children are repeated VehicleActivity
 * elements, to and from the data class. Reading sends every <VehicleActivity> child to one binder
 * working on a shared VehicleMonitoringDeliveryHolder, and the list kept there goes to the
 * constructor after the loop. Writing emits the wrapper element, then delegates each list entry to
 * the VehicleActivity adapter from the config, which in turn delegates the journey. Nesting
 * therefore follows the model's own structure.
 */
package co.zenbevo.android.lib.dvd.bods.model

import binding.ChildBinder
import binding.VehicleMonitoringDeliveryHolder
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

class `VehicleMonitoringDelivery$$TypeAdapter` : TypeAdapter<VehicleMonitoringDelivery?> {
    /**
     * One entry serves all repetitions, because each occurrence of the tag looks up the same
     * binder.
     */
    private val childElementBinders: MutableMap<String?, ChildElementBinder<VehicleMonitoringDeliveryHolder?>?> = HashMap()


    init {
        childElementBinders["VehicleActivity"] = ChildBinder(14)
    }

    /**
     * Example: a delivery holding three <VehicleActivity> children runs that binder three times
     * against the same holder before the result is built. An unknown sibling among them throws in
     * strict mode and is skipped otherwise.
     */
    @Throws(java.io.IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): VehicleMonitoringDelivery {
        val holder = VehicleMonitoringDeliveryHolder()
        var attributeName:String
        while(reader.hasAttribute()){
            attributeName = reader.nextAttributeName()
            if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw java.io.IOException("Could not map the xml attribute with the name '" + attributeName + "' at path " + reader.path +
                        " to java class. Have you annotated such a field in your java class to map this xml attribute? " +
                                "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            } else {
                reader.skipAttributeValue();
            }
        }
        var childBinder: ChildElementBinder<VehicleMonitoringDeliveryHolder?>?
        var elementName:String
        while(true){
            if(reader.hasElement()) {
                reader.beginElement()
                elementName = reader.nextElementName()
                childBinder = childElementBinders[elementName]
                if (childBinder != null) {
                    childBinder.fromXml(reader, config, holder)
                    // Balances the beginElement for this child, so the next sibling activity can
                    // be read.
                    reader.endElement()
                } else if (config.exceptionOnUnreadXml()) {
                    throw java.io.IOException(
                                    "Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.path +
                                    "' to java class. Have you annotated such a field in your java class to map this xml attribute? " +
                                            "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipRemainingElement()
                }
            }else if(reader.hasTextContent()) {
                if (config.exceptionOnUnreadXml()) {
                    throw java.io.IOException(
                                    "Could not map the xml element's text content at path '" + reader.path +
                                    " to java class. Have you annotated such a field in your java class to map " +
                                            "the xml element's text content? Otherwise you can turn this error message off with " +
                                            "TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipTextContent();
                }
            }else{
                break
            }
        }
        // The holder's list is passed as it stands; no copy or check is made here.
        return VehicleMonitoringDelivery(
                    holder.vehicleActivities
                )
    }

    /**
     * A null value writes nothing. A null or empty list writes only the bare wrapper element.
     */
    @Throws(java.io.IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: VehicleMonitoringDelivery?, defaultName: String?) {
        if (value == null) return
        if (defaultName == null) {
            writer.beginElement("VehicleMonitoringDelivery")
        } else {
            writer.beginElement(defaultName)
        }

        if (value.vehicleActivities != null) {
            val size = value.vehicleActivities.size
            // Entries are written in list order as direct siblings with no extra wrapper, each
            // named VehicleActivity whatever defaultName is.
            for (i in 0 until size) {
                config.getTypeAdapter(VehicleActivity::class.java).toXml(writer, config, value.vehicleActivities.get(i), "VehicleActivity")
            }
        }
        writer.endElement()
    }
}
