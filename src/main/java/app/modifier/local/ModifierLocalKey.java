package app.modifier.local;

import kotlin.jvm.functions.Function0;

/**
 * Key of a modifier local. Its factory supplies the value read where no enclosing node provides one.
 */
public class ModifierLocalKey {
    public final Function0 factory;

    public ModifierLocalKey(Function0 factory) {
        this.factory = factory;
    }
}
