package app.map.layers;

import errors.ErrorMapperBase;

/**
 * Declares no members of its own, so its contract is exactly ErrorMapperBase's.
 */
public interface PanelStateContract extends ErrorMapperBase {}
