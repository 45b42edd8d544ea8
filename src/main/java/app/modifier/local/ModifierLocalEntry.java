package app.modifier.local;

import app.functional.ElementModifier;

/**
 * One key together with the value provided for it.
 */
public interface ModifierLocalEntry extends ElementModifier {
    ModifierLocalKey getKey();

    Object getValue();
}
