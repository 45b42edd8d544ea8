package app.vector

import android.content.res.TypedArray
import android.content.res.XmlResourceParser

import androidx.appcompat.widget.o1_2

import attrs.AttributeUtils

/**
 * Class to hold necessary data for parsing an Android Vector resource.
 */
internal class AndroidVectorParser(private val xmlParser: XmlResourceParser) {
    /**
     * Bitmask of configuration changes gathered from every TypedArray read through this parser;
     * bits are only added, never cleared.
     */
    private var config: Int = 0

    val pathBuffer = o1_2(21).apply { X = FloatArray(64) }

    /**
     * Obtain float attribute from an `array` at index `index` or return `defaultValue`
     * if the attribute does not exist.
     */
    fun getFloatAttribute(array: TypedArray, name: String, index: Int, defaultValue: Float): Float {
        var defaultValue = defaultValue
        // The TypedArray is consulted only when the XML element actually declares the attribute;
        // otherwise the default is returned as is.
        if (AttributeUtils.hasAttribute(xmlParser, name)) {
            defaultValue = array.getFloat(index, defaultValue)
        }

        // Config flags are merged even when the attribute is absent.
        addConfigChanges(array.changingConfigurations)
        return defaultValue
    }

    private fun addConfigChanges(newConfigChanges: Int) {
        config = config or newConfigChanges
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AndroidVectorParser) {
            return false
        }
        if (xmlParser != other.xmlParser) {
            return false
        }
        // Two parsers over the same XML differ once their accumulated flags differ.
        return config == other.config
    }

    override fun hashCode(): Int {
        return xmlParser.hashCode() * 31 + config.hashCode()
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$xmlParser, config=$config)"
    }
}
