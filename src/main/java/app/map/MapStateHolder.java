/*
 * A StateHolderBase that also serves as a MapPresenter and adds no members.
 */
package app.map;

import app.alerts.ui.StateHolderBase;

public final class MapStateHolder extends StateHolderBase implements MapPresenter {

}
