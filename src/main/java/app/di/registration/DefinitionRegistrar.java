package app.di.registration;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.instance.ScopedInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;

/**
 * What Koin's factory, scoped and single DSL calls do with a definition: wrap it in its instance
 * factory and index it under its primary type in the module. The factory is returned so options
 * can be applied to it afterwards (eager creation of singles is left to the caller).
 */
public final class DefinitionRegistrar {
    private DefinitionRegistrar() {
    }

    /** Indexes an instance factory under its definition's primary type in the module. */
    public static void index(Module module, InstanceFactory<?> factory) {
        module.indexPrimaryType(factory);
    }

    public static <T> FactoryInstanceFactory<T> registerFactory(BeanDefinition<T> definition, Module module) {
        FactoryInstanceFactory<T> factory = new FactoryInstanceFactory<>(definition);
        module.indexPrimaryType(factory);
        return factory;
    }

    /** Koin's fragment DSL: a fragment definition is a factory, a new fragment per request. */
    public static <T> FactoryInstanceFactory<T> registerFragment(BeanDefinition<T> definition, Module module) {
        return registerFactory(definition, module);
    }

    public static <T> ScopedInstanceFactory<T> registerScoped(BeanDefinition<T> definition, Module module) {
        ScopedInstanceFactory<T> factory = new ScopedInstanceFactory<>(definition);
        module.indexPrimaryType(factory);
        return factory;
    }

    public static <T> SingleInstanceFactory<T> registerSingle(BeanDefinition<T> definition, Module module) {
        SingleInstanceFactory<T> factory = new SingleInstanceFactory<>(definition);
        module.indexPrimaryType(factory);
        return factory;
    }
}
