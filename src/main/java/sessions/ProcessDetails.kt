package sessions

/**
 * Class to contain process details for sessions
 *
 * @param processName name of the process
 * @param pid ID for the process
 * @param importance current importance level
 * @param isDefaultProcess is this the default process
 */
data class ProcessDetails(
    val processName: String,
    val pid: Int,
    val importance: Int,
    val isDefaultProcess: Boolean
)
