/*
 * Declares no members of its own and only extends NodeAdapter.
 */
package app.core2;

import nodes.NodeAdapter;

public interface ProfileCallbacks extends NodeAdapter {
}
