package travel.ticketless.app.utils.support

import android.content.Context
import android.os.Build
import app.account.LoadResult
import kotlinx.serialization.Serializable
import util.appVersionName

/**
 * What the support (or rate-us) page is told about the app, the device and the signed-in user,
 * sent as JSON in its encodedParams query parameter.
 */
@Serializable
class SupportPayload(
    val appVersion: String?,
    val device: String,
    val os: String,
    val userId: String?,
    val email: String?,
    val path: String?,
    val preferredValues: String?,
    val source: String?,
    val visitId: String?,
) {
    /** A missing context leaves the version out; a missing or signed-out result leaves the user out. */
    constructor(
        context: Context?,
        loadResult: LoadResult?,
        pathTelescope: String?,
        preferredValues: String?,
        source: String?,
        visitId: String?,
    ) : this(
        context?.let { appVersionName(it) },
        "${Build.MANUFACTURER} ${Build.MODEL}",
        "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})",
        loadResult?.takeIf { it.isAuthenticated() }?.id,
        loadResult?.takeIf { it.isAuthenticated() }?.email,
        pathTelescope,
        preferredValues,
        source,
        visitId,
    )
}
