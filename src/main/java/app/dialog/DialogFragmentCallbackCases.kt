package app.dialog

import androidx.fragment.app.Fragment
import app.navigation.DialogNavigator

// Case 1 of DialogFragmentCallback: the navigation library's own attach listener of its dialog
// fragment navigator (androidx.navigation.fragment.DialogFragmentNavigator), whose pending tags,
// lifecycle observer and fragment map are private in the served navigation-fragment (2.8.5).
// Nothing in the program builds this case; it stays here, out of the build, unchanged.

internal fun DialogFragmentCallback.case1(f: Fragment) {
                val owner = target as DialogNavigator
                val tag = f.tag
                // The observer is added only if the tag was still pending, and removing it means
                // later attaches with that tag skip this step. The tag leaves fragmentsByTag in
                // every case.
                if (owner.pendingAttachTags.remove(tag)) {
                    f.lifecycle.a(owner.lifecycleObserver)
                }
                val tag2 = f.tag
                owner.fragmentsByTag.remove(tag2)
}
