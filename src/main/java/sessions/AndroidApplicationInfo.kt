package sessions

/**
 * Class to contain application data for sessions
 *
 * @param packageName name of the package of the application
 * @param versionName name of application version
 * @param appBuildVersion version of the application
 * @param deviceManufacturer device manufacturer
 * @param currentProcessDetails details for the current process
 * @param appProcessDetails details for the processes of your application
 */
data class AndroidApplicationInfo(
    val packageName: String,
    val versionName: String,
    val appBuildVersion: String,
    val deviceManufacturer: String,
    val currentProcessDetails: ProcessDetails,
    val appProcessDetails: List<ProcessDetails>
)
