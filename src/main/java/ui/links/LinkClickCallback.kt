/*
 * Sends both agency results and link clicks to one callback. onResult throws NullPointerException
 * when agency is null.
 */
package ui.links

import consentcore.AgencyWithDetails

import android.view.View

import linking.LinkHandler

import plugin.ResultListener

class LinkClickCallback(private val callback: (Any?) -> Unit) : ResultListener, LinkHandler {

    override fun onResult(agency: AgencyWithDetails?) {
        callback(agency!!)
    }

    override fun onLinkClick(view: View, link: String) {
        callback(link)
    }
}
