/*
 * Reacts to a view's layout changes by category: 0 posts a TaskRunner for a CarouselLayoutManager
 * whenever any edge moves, 1 updates a PreviewView only when the size changes, and any other
 * category pushes peek height and half-expanded ratio to a BottomPanelFragment's bottom sheet
 * behavior.
 */
package ui.layout

import android.view.View
import androidx.camera.view.PreviewView
import bottompanel.StateUpdate
import com.google.android.material.carousel.CarouselLayoutManager
import extensions.valueOr
import app.chars.Range2
import app.disruptions.TaskRunner
import travel.ticketless.app.ui.panel.BottomPanelFragment
import util.applyWhenSettled

class OnLayoutChangeHandler(
  private val category: Int,
  private val target: Any
) : View.OnLayoutChangeListener {

  override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
    when (category) {
      0 -> {
        val manager = target as CarouselLayoutManager
        val rect = left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom
        if (rect) {
          v.post(TaskRunner(3, manager))
        }
      }
      1 -> {
        val previewView = target as PreviewView
        // Compares sizes only, so a move from left 0 to left 10 with unchanged width is ignored
        // here but would trigger category 0.
        val layoutChanged = right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop
        if (layoutChanged) {
          previewView.b()
          previewView.a(true)
        }
      }
      else -> {
        val fragment = target as BottomPanelFragment
        val state = fragment.bottomSheetBehavior() ?: return
        // Without content, peek height falls back to -1 and the ratio to 0.5; with no behavior
        // nothing is applied.
        val peekHeight = fragment.content()?.peekHeight(v) ?: -1
        val halfExpandedRatio = fragment.content()?.let { it.halfExpandedRatio(v).valueOr(Range2(1f)).toFloat() } ?: 0.5f

        // While the panel is shown the new values are applied once the sheet has settled
        if (fragment.state() != BottomPanelFragment.State.Hidden) {
          state.applyWhenSettled(StateUpdate(halfExpandedRatio, peekHeight))
        } else {
          state.L(halfExpandedRatio)
          state.N(peekHeight, false)
        }
      }
    }
  }

}
