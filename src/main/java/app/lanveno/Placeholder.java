/*
 * Empty final class with no fields, methods or declared constructor.
 */
package app.lanveno;

public final class Placeholder {
}
