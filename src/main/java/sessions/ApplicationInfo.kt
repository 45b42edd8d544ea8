package sessions

import com.google.firebase.sessions.LogEnvironment

/**
 * Class to contain application data for sessions
 *
 * @param appId id of the application
 * @param deviceModel model of the device
 * @param sessionSdkVersion version of the session SDK
 * @param osVersion version of the operating system on the device
 * @param logEnvironment environment for the application (dev, prod, etc.)
 * @param androidAppInfo app info for the android application
 */
data class ApplicationInfo(
    val appId: String,
    val deviceModel: String,
    val sessionSdkVersion: String,
    val osVersion: String,
    val logEnvironment: LogEnvironment,
    val androidAppInfo: AndroidApplicationInfo
)
