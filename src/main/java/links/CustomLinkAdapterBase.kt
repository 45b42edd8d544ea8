package links

import co.zenbevo.android.lib.agencies_api.AgencyCustomLinkModel

/** A custom links page's adapter as the page sees it: it shows the links it is handed. */
interface CustomLinkAdapterBase {
    fun setItems(links: List<AgencyCustomLinkModel>)
}
