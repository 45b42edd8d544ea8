/*
 * Maps a VehicleActivity XML element to and from the VehicleActivity data class using the TikXml
 * streaming reader and writer. Reading passes child values to binders registered per tag name,
 * which fill a mutable VehicleActivityHolder. The immutable object is built only once the element
 * has no content left. Writing emits the element and a RecordedAtTime text child, then hands the
 * nested journey to the adapter the config supplies for MonitoredVehicleJourney.
 */
package co.zenbevo.android.lib.dvd.bods.model

import binding.ChildBinder
import binding.VehicleActivityHolder
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

class `VehicleActivity$$TypeAdapter` : TypeAdapter<VehicleActivity?> {
    /**
     * Keys are exact, case-sensitive child tag names. A tag missing from this map is treated as
     * unread XML by fromXml.
     */
    private val childElementBinders: MutableMap<String?, ChildElementBinder<VehicleActivityHolder?>?> = HashMap()


    init {
        childElementBinders["RecordedAtTime"] = ChildBinder(10)
        childElementBinders["MonitoredVehicleJourney"] = ChildBinder(11)
    }

    /**
     * Expects the reader to be inside the VehicleActivity element with its attributes still
     * pending. Attributes are consumed first, then children and text in document order until
     * neither remains. Example: with exceptionOnUnreadXml on, xmlns:siri is skipped,
     * <RecordedAtTime> goes to its binder, and an unknown <Extra/> aborts with an IOException.
     */
    @Throws(java.io.IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): VehicleActivity {
        val holder = VehicleActivityHolder()
        var attributeName:String
        while(reader.hasAttribute()){
            attributeName = reader.nextAttributeName()
            // Namespace declarations never count as unmapped, so they are skipped even in strict
            // mode.
            if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw java.io.IOException("Could not map the xml attribute with the name '" + attributeName + "' at path " + reader.path +
                                        " to java class. Have you annotated such a field in your java class to map this xml attribute? " +
                                                "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            } else {
                reader.skipAttributeValue();
            }
        }
        var childBinder: ChildElementBinder<VehicleActivityHolder?>?
        var elementName:String
        while(true){
            if(reader.hasElement()) {
                reader.beginElement()
                elementName = reader.nextElementName()
                childBinder = childElementBinders[elementName]
                if (childBinder != null) {
                    childBinder.fromXml(reader, config, holder)
                    // Pairs with beginElement above so the loop resumes at the next sibling.
                    reader.endElement()
                } else if (config.exceptionOnUnreadXml()) {
                    throw java.io.IOException(
                                            "Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.path +
                                            "' to java class. Have you annotated such a field in your java class to map this xml attribute? " +
                                                    "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    // In lenient mode the unknown child is discarded and the loop continues with
                    // the following content.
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
                // Nothing remains at this level, so reading stops and the holder's current values
                // become the result.
                break
            }
        }
        return VehicleActivity(
                holder.recordedAtTime,
                holder.monitoredVehicleJourney)
    }

    /**
     * A null value writes nothing at all. When defaultName is given, it replaces the
     * VehicleActivity tag so a parent can name this element. A null field is left out rather than
     * written as an empty element.
     */
    @Throws(java.io.IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: VehicleActivity?, defaultName: String?) {
        if (value == null) return
        if (defaultName == null) {
            writer.beginElement("VehicleActivity")
        } else {
            writer.beginElement(defaultName)
        }

        if (value.recordedAtTime != null) {
            writer.beginElement("RecordedAtTime")
            if (value.recordedAtTime != null) {
                writer.textContent(value.recordedAtTime)
            }
            writer.endElement()
        }
        if (value.monitoredVehicleJourney != null) {
            // The nested adapter opens and closes its own element under the name passed here.
            config.getTypeAdapter(MonitoredVehicleJourney::class.java).toXml(writer, config, value.monitoredVehicleJourney, "MonitoredVehicleJourney")
        }
        writer.endElement()
    }
}
