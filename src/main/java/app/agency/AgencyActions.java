/*
 * Empty marker interface in the agency package; it declares no methods.
 */
package app.agency;

public interface AgencyActions {}
