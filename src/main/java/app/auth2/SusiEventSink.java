/*
 * Marker interface that adds no members of its own to BaseView.
 */
package app.auth2;

import view.BaseView;

public interface SusiEventSink extends BaseView {
}
