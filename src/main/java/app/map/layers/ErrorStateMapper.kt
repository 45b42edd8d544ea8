/*
 * Maps a throwable to error screen content: network errors get the network icon and title, and
 * anything else, including null, gets a fixed pair of resource ids.
 */
package app.map.layers

import alerts.BaseErrorMapper
import errors.ErrorInfo
import co.zenbevo.android.lib.networking.error.isNetworkError
import travel.ticketless.app.R

class ErrorStateMapper : BaseErrorMapper(), PanelStateContract {

    override fun mapError(e: Throwable?): ErrorInfo =
        if (e?.isNetworkError() == true) {
            ErrorInfo(
                R.drawable.ic_error_info_network,
                R.string.placeholder_network_error_title,
                0,
                null
            )
        } else {
            ErrorInfo(2131231058, 2132018133, 0, null)
        }
}
