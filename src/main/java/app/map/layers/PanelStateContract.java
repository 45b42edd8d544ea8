package app.map.layers;

import panels.PanelStateBase;

/**
 * Declares no members of its own, so its contract is exactly PanelStateBase's.
 */
public interface PanelStateContract extends PanelStateBase {}
