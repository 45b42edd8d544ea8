package app.contracts;

/**
 * Base of the screen contracts bound in the activity scopes (AgencyInfoContract extends it). Its
 * callers use no members of their own; the error state is built by an extension on it.
 */
public interface BaseContract {
}
