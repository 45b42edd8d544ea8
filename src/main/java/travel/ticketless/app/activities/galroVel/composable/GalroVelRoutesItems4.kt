/*
 * Maps a list index to content applied to that item; an out-of-range index throws.
 */
package travel.ticketless.app.activities.galroVel.composable

import app.agencyinfo.transforms.StopArrivalMapper

class GalroVelRoutesItems4(
  private val content: StopArrivalMapper,
  private val items: List<Any?>
): Function1<Int, Any?> {
  override fun invoke(index: Int): Any? {
    return content(items[index])
  }
}
