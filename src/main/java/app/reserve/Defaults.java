/*
 * Empty final class with no fields or methods.
 */
package app.reserve;

public final class Defaults {}
