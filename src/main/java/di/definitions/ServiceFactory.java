package di.definitions;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.InstanceContext;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.scope.Scope;

/**
 * Koin factory definition: every lookup creates a new instance, and nothing is kept to drop.
 */
public final class ServiceFactory<T> extends InstanceFactory<T> {
    @Override
    public final T get(InstanceContext context) {
        return this.create(context);
    }

    @Override
    public final boolean isCreated(InstanceContext context) {
        return false;
    }

    @Override
    public final void drop(Scope scope) {
    }

    @Override
    public final void dropAll() {
    }

    public ServiceFactory(BeanDefinition<T> koinDefinition) {
        super(koinDefinition);
    }
}
