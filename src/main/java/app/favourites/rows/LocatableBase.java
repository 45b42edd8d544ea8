/*
 * Empty abstract class; it adds no state or behaviour to subclasses.
 */
package app.favourites.rows;

public abstract class LocatableBase {}
