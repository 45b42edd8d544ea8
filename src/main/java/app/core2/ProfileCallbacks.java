package app.core2;

import app.node.NodeAdapter;

/**
 * Marker interface that adds no members to NodeAdapter.
 */
public interface ProfileCallbacks extends NodeAdapter {
}
