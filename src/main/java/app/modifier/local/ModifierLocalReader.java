/*
 * Lets a node look up the value stored for a modifier-local key.
 */
package app.modifier.local;

public interface ModifierLocalReader {
    Object readLocal(ModifierLocalKey modifierLocalKey);
}
