/*
 * Adds no members, so it requires exactly what TripSearchDefinition declares.
 */
package app.map.layers;

import app.infopanel.TripSearchDefinition;

public interface PanelViewContract extends TripSearchDefinition {}
