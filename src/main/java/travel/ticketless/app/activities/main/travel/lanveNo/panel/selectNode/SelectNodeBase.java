/*
 * Abstract base that requires subclasses to supply the current location as a node model.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode;

public abstract class SelectNodeBase {
    public abstract SelectNodeContract.NodeModel.CurrentLocation getCurrentLocation();
}
