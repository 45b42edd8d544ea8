package app.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import kotlin.Unit;

public final class NoOpInvocationHandler implements InvocationHandler {

    public static final NoOpInvocationHandler INSTANCE = new NoOpInvocationHandler();

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // Every call on the proxy returns Unit.INSTANCE, whatever the method or arguments.
        return Unit.INSTANCE;
    }
}
