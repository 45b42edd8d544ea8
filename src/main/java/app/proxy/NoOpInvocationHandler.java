package app.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import lang.UnitValue;

public final class NoOpInvocationHandler implements InvocationHandler {

    public static final NoOpInvocationHandler INSTANCE = new NoOpInvocationHandler();

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // Every call on the proxy returns UnitValue.INSTANCE, whatever the method or arguments.
        return UnitValue.INSTANCE;
    }
}
