package di.definitions;

import app.consent.CryptoParams;

import org.koin.core.definition.a_2;

public final class ServiceFactory extends DefinitionFactory {
    @Override
    public final Object create(CryptoParams context) {
        return this.newInstance(context);
    }

    public ServiceFactory(a_2 koinDefinition) {
        super(koinDefinition);
    }
}
