package app.di.scoped;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.ScopedInstanceFactory;
import org.koin.core.module.Module;

/**
 * Scoped definitions added to a module without options; see app.di.registration.DefinitionRegistrar.
 */
public final class ScopedRegistrar {
    private ScopedRegistrar() {
    }

    public static <T> ScopedInstanceFactory<T> addScoped(BeanDefinition<T> definition, Module module) {
        return app.di.registration.DefinitionRegistrar.registerScoped(definition, module);
    }
}
