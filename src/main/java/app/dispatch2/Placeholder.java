/*
 * Empty class with no members, state or behaviour.
 */
package app.dispatch2;

public final class Placeholder {
}
