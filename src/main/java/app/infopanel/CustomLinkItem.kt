package app.infopanel

import co.zenbevo.android.lib.models_common.customLinks.CustomLinkModel

/** A custom link of the selected stop or location, shown as a button that opens [link]. */
data class CustomLinkItem(val link: CustomLinkModel) : ListItem
