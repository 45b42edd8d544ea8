package agencyinfo;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.ScopedInstanceFactory;
import org.koin.core.module.Module;

/**
 * Factory and scoped registration of the main scope's definitions; see
 * app.di.registration.DefinitionRegistrar.
 */
public final class SharedHelpers {
    private SharedHelpers() {
    }

    public static <T> FactoryInstanceFactory<T> registerFactory(BeanDefinition<T> definition, Module module) {
        return app.di.registration.DefinitionRegistrar.registerFactory(definition, module);
    }

    public static <T> ScopedInstanceFactory<T> registerScoped(BeanDefinition<T> definition, Module module) {
        return app.di.registration.DefinitionRegistrar.registerScoped(definition, module);
    }

    /** A factory definition added to the module without options. */
    public static <T> FactoryInstanceFactory<T> addFactory(BeanDefinition<T> definition, Module module) {
        return app.di.registration.DefinitionRegistrar.registerFactory(definition, module);
    }

    /** The current thread's stack trace, as the log lines read it. */
    public static StackTraceElement[] currentStackTrace(String name) {
        return diagnostics.StackTraces.currentStackTrace(name);
    }

    /** prefix followed by the value's text ("null" for null). */
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
