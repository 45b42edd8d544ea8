/*
 * A modifier element carrying one key and the value stored under it.
 */
package app.modifier.local;

import androidx.compose.ui.Modifier;

public interface ModifierLocalEntry extends Modifier.Element {
    ModifierLocalKey getKey();

    Object getValue();
}
