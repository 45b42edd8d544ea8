/*
 * Shows a two-line ineligibility notice and provides helpers for finding fragments and the host
 * that receives activity callbacks. findFragmentById searches one fragment manager and then walks
 * depth-first through the child managers of its fragments. findFragmentInActivity starts that same
 * search from the activity's support manager. findParentHost checks the parent fragment first and
 * falls back to the activity.
 */
package app.util2

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.theme3.LocalTicketlessType
import app.ticket.display.ActivityCallbacks

@Composable
fun InfoSection() {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Semibold title with an 8dp gap above it, followed by a normal-weight body line only 2dp
        // below.
        Text(
            text = stringResource(R.string.drawerIneligibleMessage),
            modifier = Modifier.padding(top = 8.dp),
            style = LocalTicketlessType.current.base.title,
            fontWeight = FontWeight.SemiBold
        )

        Text(
            text = stringResource(R.string.drawerIneligibleMessageNewLine),
            modifier = Modifier.padding(top = 2.dp),
            style = LocalTicketlessType.current.base.body,
            fontWeight = FontWeight.Normal
        )
    }
}

// Looks in the given manager first, then recursively in the child managers of all its fragments.
fun findFragmentById(manager: FragmentManager, id: Int): Fragment? {
    val fragment = manager.findFragmentById(id)
    if (fragment != null) return fragment

    // Children are visited in the order of manager.fragments, and the first match found in the
    // depth-first walk is returned.
    val childManagers = manager.fragments.map { it.childFragmentManager }
    for (child in childManagers) {
        val found = findFragmentById(child, id)
        if (found != null) return found
    }

    return null
}

fun AppCompatActivity.findFragmentInActivity(id: Int): Fragment? = findFragmentById(supportFragmentManager, id)

/**
 * Returns null when neither the parent fragment nor the activity implements ActivityCallbacks; a
 * fragment with no parent fragment checks only the activity.
 */
fun Fragment.findParentHost(): ActivityCallbacks? =
    (parentFragment as? ActivityCallbacks)
        ?: (activity as? ActivityCallbacks)
