/*
 * Abstract class in the filter package with no members of its own.
 */
package app.filter;

public abstract class ModeFilterBase {

}
