/*
 * Declares no members of its own; everything comes from ArrivalSettings.
 */
package app.contracts;

public interface ContractBase extends ArrivalSettings {
}
