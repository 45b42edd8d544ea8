/*
 * Converts a VehicleLocation element with Latitude and Longitude children to and from the
 * VehicleLocation data class. The reader fills a VehicleLocationHolder through per-tag binders and
 * calls the constructor only after the element's content is used up. The writer emits each
 * non-null coordinate as a text child. Attributes other than xmlns, unknown children and stray
 * text either raise an IOException or are skipped, depending on exceptionOnUnreadXml.
 */
package co.zenbevo.android.lib.dvd.bods.model

import binding.ChildBinder
import binding.VehicleLocationHolder
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

class `VehicleLocation$$TypeAdapter` : TypeAdapter<VehicleLocation?> {
    /**
     * Only Latitude and Longitude are mapped, and lookups match the tag name exactly, including
     * case.
     */
    private val childElementBinders: MutableMap<String?, ChildElementBinder<VehicleLocationHolder?>?> = HashMap()


    init {
        childElementBinders["Latitude"] = ChildBinder(12)
        childElementBinders["Longitude"] = ChildBinder(13)
    }

    /**
     * Reads one VehicleLocation element: its attributes first, then a loop over its children and
     * text. Example:
     * <VehicleLocation><Longitude>-1.5</Longitude><Latitude>53.4</Latitude></VehicleLocation>
     * sends each child to its own binder as it appears, so the order of children in the XML does
     * not matter.
     */
    @Throws(java.io.IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): VehicleLocation {
        val holder = VehicleLocationHolder()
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
        var childBinder: ChildElementBinder<VehicleLocationHolder?>?
        var elementName:String
        while(true){
            if(reader.hasElement()) {
                reader.beginElement()
                elementName = reader.nextElementName()
                childBinder = childElementBinders[elementName]
                if (childBinder != null) {
                    childBinder.fromXml(reader, config, holder)
                    // Closes the child the binder just read, keeping begin and end calls balanced
                    // for the next iteration.
                    reader.endElement()
                } else if (config.exceptionOnUnreadXml()) {
                    throw java.io.IOException(
                                            "Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.path +
                                            "' to java class. Have you annotated such a field in your java class to map this xml attribute? " +
                                                    "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    // Lenient mode drops the whole unknown child and carries on with its siblings.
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
                // No element or text is left, so the holder is complete for this element.
                break
            }
        }
        // Arguments follow the constructor's order, longitude then latitude, which is the reverse
        // of the Latitude-then-Longitude order used by the binders and by toXml.
        return VehicleLocation(
                holder.longitude,
                holder.latitude)
    }

    @Throws(java.io.IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: VehicleLocation?, defaultName: String?) {
        if (value == null) return
        if (defaultName == null) {
            writer.beginElement("VehicleLocation")
        } else {
            writer.beginElement(defaultName)
        }

        // Latitude is always written before Longitude when both are present. A null coordinate is
        // omitted entirely.
        if (value.latitude != null) {
            writer.beginElement("Latitude")
            if (value.latitude != null) {
                writer.textContent(value.latitude)
            }
            writer.endElement()
        }
        if (value.longitude != null) {
            writer.beginElement("Longitude")
            if (value.longitude != null) {
                writer.textContent(value.longitude)
            }
            writer.endElement()
        }
        writer.endElement()
    }
}
