/*
 * Empty interface; implementing it requires no methods and adds no behaviour.
 */
package app.agency;

public interface AgencyCallbacks {}
