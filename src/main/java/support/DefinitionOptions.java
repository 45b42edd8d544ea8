package support;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;

/**
 * Koin's definition options as the module bodies apply them: onOptions runs an options lambda on
 * a registered definition and re-indexes it in its module, binds adds secondary types.
 */
public final class DefinitionOptions {
    private DefinitionOptions() {
    }

    /**
     * Runs options on the definition, then indexes it again under a changed qualifier and under
     * its secondary types, and queues a single flagged createdAtStart for eager creation.
     */
    public static <T> KoinDefinition<T> onOptions(KoinDefinition<T> definition, Function1<? super BeanDefinition<T>, ?> options) {
        if (options != null) {
            InstanceFactory<T> factory = definition.getFactory();
            Module module = definition.getModule();
            BeanDefinition<T> bean = factory.getBeanDefinition();
            Qualifier primaryQualifier = bean.getQualifier();
            options.invoke(bean);
            if (!java.util.Objects.equals(bean.getQualifier(), primaryQualifier)) {
                module.indexPrimaryType(factory);
            }
            if (!bean.getSecondaryTypes().isEmpty()) {
                module.indexSecondaryTypes(factory);
            }
            if (bean.get_createdAtStart() && factory instanceof SingleInstanceFactory) {
                module.prepareForCreationAtStart((SingleInstanceFactory<?>) factory);
            }
        }
        return definition;
    }

    /** Adds classes to the definition's secondary types. */
    public static void binds(BeanDefinition<?> definition, List<? extends KClass<?>> classes) {
        definition.setSecondaryTypes(CollectionsKt.plus(definition.getSecondaryTypes(), classes));
    }
}
