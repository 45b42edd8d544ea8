/*
 * Display data for a line: name, optional color hex codes and untyped times.
 */
package app.map

data class Trip(
    val lineName: String,
    val lineColorHexCode: String?,
    val lineTextColorHexCode: String?,
    val times: List<*>
)
