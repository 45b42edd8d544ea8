/*
 * Modifier node that, when attached, installs its delegate Applier on the owning layout node.
 */
package app.functional;

import currentPickerDate.Applier;

import app.alerts.ui.LayoutNodes;

public final class LayoutNodeModifier extends ModifierNode {
    public Applier delegate;

    @Override
    public void onAttach() {
        LayoutNodes.requireLayoutNode(this).setApplier(delegate);
    }

}
