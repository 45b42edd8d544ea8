/*
 * Runs content on the indexed item, discards its result and returns "route" for every index.
 */
package travel.ticketless.app.activities.galroVel.composable

import app.agencyinfo.transforms.StopArrivalMapper

class GalroVelRoutesItems5(
  private val content: StopArrivalMapper,
  private val items: List<Any?>
): Function1<Int, Any?> {
  override fun invoke(index: Int): Any? {
    content(items[index])
    return "route"
  }
}
