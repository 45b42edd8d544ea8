/*
 * Joins DatePickerModeCallback and TripSearchDefinition into one type and adds no members.
 */
package app.map;

import app.dispatch7.DatePickerModeCallback;

import app.infopanel.TripSearchDefinition;

public interface MapContract extends DatePickerModeCallback, TripSearchDefinition {
}
