// Stand-in for the OSS licences library's licence list adapter (play-services-oss-licenses is not served): the
// libraries of the licence resources its activity loaded (p0) as list rows, by name.
package licenses

import android.content.Context
import android.content.res.Resources
import android.widget.ArrayAdapter
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

class LicenseListAdapter(context: Context, val activity: OssLicensesMenuActivity) :
    ArrayAdapter<String>(context, android.R.layout.simple_list_item_1) {
    init {
        addAll(licenceTexts(activity.p0.first as Resources, activity.p0.second as String).keys)
    }
}

/**
 * The libraries of the package's raw resources third_party_license_metadata ("START:LENGTH NAME" lines) and
 * third_party_licenses (the texts those byte ranges hold), each name with its licence text.
 */
fun licenceTexts(resources: Resources, packageName: String): Map<String, String> {
    fun raw(name: String) = resources.openRawResource(resources.getIdentifier(name, "raw", packageName)).use { it.readBytes() }
    val texts = raw("third_party_licenses")
    return String(raw("third_party_license_metadata")).lines().filter { it.isNotBlank() }.associate { line ->
        val (start, length) = line.substringBefore(' ').split(':').map(String::toInt)
        line.substringAfter(' ') to String(texts, start, length)
    }
}
