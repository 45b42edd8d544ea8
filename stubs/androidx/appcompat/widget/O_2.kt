// Stand-in for the OSS licences library's list click listener under its minified name (play-services-oss-licenses
// is not served): kind 2 opens the licence page for the tapped row of the licence list.
package androidx.appcompat.widget

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import com.google.android.gms.oss.licenses.OssLicensesActivity

class O_2(private val kind: Int, private val source: Any) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        if (kind == 2) {
            val context = parent.context
            context.startActivity(
                Intent(context, OssLicensesActivity::class.java).putExtra("license", parent.getItemAtPosition(position).toString())
            )
        }
    }
}
