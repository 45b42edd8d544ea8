/*
 * A contract for a source that supplies one String through getValue.
 */
package app.value;

public interface ValueProvider {

    String getValue();

}
