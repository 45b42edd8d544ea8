package common

import app.dialog.DialogManager
import errors.ErrorInfo
import errors.ErrorMapper
import travel.ticketless.app.R

/** What [mapper] says of [error]; an error it has nothing for gets the general data error. */
fun describeError(mapper: ErrorMapper, error: Throwable?): ErrorInfo =
    mapper.mapError(error) ?: ErrorInfo(R.drawable.ic_error_general, null, R.string.error_getting_data, null)

/** Dismisses the dialog the host shows, whichever it is. */
fun dismissDialog(host: DialogManager) = host.dismissDialogs(null)
