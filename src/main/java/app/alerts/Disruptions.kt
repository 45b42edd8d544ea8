/*
 * Wraps a list of disruption entries as an ItemPayload; ItemMapper's list kinds build it.
 */
package app.alerts

data class Disruptions(
        val disruptions: List<Any>
) : ItemPayload()
