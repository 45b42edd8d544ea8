/*
 * Extends PresenterBase without adding members; MapStateHolder implements this interface.
 */
package app.map;

import app.presenter.PresenterBase;

public interface MapPresenter extends PresenterBase {
}
