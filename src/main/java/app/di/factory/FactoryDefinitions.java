/*
 * Wraps a factory definition in a FactoryInstanceFactory indexed under its primary type in the
 * module, so each request builds a new instance.
 */
package app.di.factory;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;

/**
 * Factory definitions of the module bodies; see app.di.registration.DefinitionRegistrar.
 */
public final class FactoryDefinitions {
    private FactoryDefinitions() {
    }

    /**
     * The factory is returned so the caller can set options on it.
     */
    public static <T> FactoryInstanceFactory<T> createFactory(BeanDefinition<T> definition, Module module) {
        return app.di.registration.DefinitionRegistrar.registerFactory(definition, module);
    }
}
