/*
 * A modifier element that can register readers through addReader.
 */
package app.modifier.local;

import androidx.compose.ui.Modifier;

public interface ModifierLocalProviderNode extends Modifier.Element {
    void addReader(ModifierLocalReader modifierLocalReader);
}
