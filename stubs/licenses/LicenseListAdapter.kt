// Stand-in for the OSS licences library's licence list adapter (play-services-oss-licenses is not served): the
// licence names as list rows; no licence data is bundled here, so the list is empty.
package licenses

import android.content.Context
import android.widget.ArrayAdapter
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

class LicenseListAdapter(context: Context, val activity: OssLicensesMenuActivity) :
    ArrayAdapter<String>(context, android.R.layout.simple_list_item_1)
