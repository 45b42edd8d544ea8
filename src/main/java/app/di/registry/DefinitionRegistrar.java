package app.di.registry;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.ScopedInstanceFactory;
import org.koin.core.module.Module;

/**
 * Registration of scoped and factory definitions in a module, as the module bodies name it; the
 * work is done by app.di.registration.DefinitionRegistrar.
 */
public final class DefinitionRegistrar {
    private DefinitionRegistrar() {
    }

    /** A scoped definition, indexed under its primary type. */
    public static <T> ScopedInstanceFactory<T> register(BeanDefinition<T> definition, Module module) {
        return app.di.registration.DefinitionRegistrar.registerScoped(definition, module);
    }

    public static <T> ScopedInstanceFactory<T> indexScoped(BeanDefinition<T> definition, Module module) {
        return app.di.registration.DefinitionRegistrar.registerScoped(definition, module);
    }

    public static <T> FactoryInstanceFactory<T> indexFactory(BeanDefinition<T> definition, Module module) {
        return app.di.registration.DefinitionRegistrar.registerFactory(definition, module);
    }
}
