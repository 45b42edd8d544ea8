/*
 * Fills the analytics parameters for a custom link tap, and the tracker runs it with the event's
 * BundleWrapper. A logType of 0 or 1 records where as operator, and any other value records
 * folder. The type is folder whenever children is non-null, even for an empty list, and link
 * otherwise.
 */
package app.main.handlers

import bundle.BundleWrapper
import co.zenbevo.android.lib.agencies_api.AgencyCustomLinkModel

class CustomLinkLogger @JvmOverloads constructor(val customLink: AgencyCustomLinkModel, val logType: Int) : Function1<BundleWrapper, Unit> {
    override fun invoke(params: BundleWrapper) {
        when (logType) {
            0 -> {
                params.putString("where", "operator")
                params.putString("type", if (customLink.children != null) "folder" else "link")

            }
            1 -> {
                params.putString("where", "operator")
                params.putString("type", if (customLink.children != null) "folder" else "link")
            }
            else -> {
                params.putString("where", "folder")
                params.putString("type", if (customLink.children != null) "folder" else "link")
            }
        }
    }

}
