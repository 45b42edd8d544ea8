package app.modifier.local;

import app.functional.ElementModifier;

/**
 * Node that supplies modifier locals and lets readers register with it.
 */
public interface ModifierLocalProviderNode extends ElementModifier {
    void addReader(ModifierLocalReader modifierLocalReader);
}
