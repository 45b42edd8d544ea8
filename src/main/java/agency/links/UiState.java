/*
 * Abstract base for UI state values such as DefaultState; it declares no members.
 */
package agency.links;

public abstract class UiState {}
