package app.di.registration;

import java.util.HashSet;

import org.koin.core.instance.InstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;

/**
 * Parts of a Koin module that Koin's own inline DSL reads and writes and the module bodies use
 * directly: its declared scopes, its createdAtStart flag and its type mappings.
 */
public final class ModuleInternals {
    private ModuleInternals() {
    }

    /** The scope qualifiers the module declares definitions for. */
    public static HashSet<Qualifier> scopes(Module module) {
        return module.getScopes();
    }

    /** Whether the module's singles are created when Koin starts. */
    public static boolean createdAtStart(Module module) {
        return module.get_createdAtStart();
    }

    /** The qualifier of Koin's root scope. */
    public static org.koin.core.qualifier.StringQualifier rootScopeQualifier() {
        return org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
    }

    /** Marks a definition's single to be created when Koin starts, as Koin's createdAtStart option does. */
    public static void setCreatedAtStart(org.koin.core.definition.BeanDefinition<?> definition) {
        definition.set_createdAtStart(true);
    }

    /** Maps a type key of the module to an instance factory. */
    public static void saveMapping(Module module, String key, InstanceFactory<?> factory) {
        module.saveMapping(key, factory);
    }
}
