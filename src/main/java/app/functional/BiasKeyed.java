/*
 * Context element that exposes a bias and by default is keyed under the shared
 * Alignment.keyInstance.
 */
package app.functional;

import context.ContextElement;
import context.ContextKey;

public interface BiasKeyed extends ContextElement {
    @Override
    default ContextKey getKey() {
        return Alignment.keyInstance;
    }
    float getBias();
}
