/*
 * Forwards every call on a dynamic proxy to ProxyDispatcher.dispatch, passing the proxy, method
 * and arguments together with the target class, method map, the two lazy handlers and the
 * interceptor list captured at construction. The handler holds no logic of its own, and its fields
 * are fixed for its lifetime.
 */
package reflection;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

class ProxyInvocationHandler implements InvocationHandler {

    private final Class targetClass;
    private final Map methodMap;
    private final util.Lazy primaryHandler;
    private final util.Lazy fallbackHandler;
    private final List interceptors;

    public ProxyInvocationHandler(Class targetClass, Map methodMap, util.Lazy primaryHandler, util.Lazy fallbackHandler, List interceptors) {
        this.targetClass = targetClass;
        this.methodMap = methodMap;
        this.primaryHandler = primaryHandler;
        this.fallbackHandler = fallbackHandler;
        this.interceptors = interceptors;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] objects) {
        return ProxyDispatcher.dispatch(targetClass, methodMap, primaryHandler, fallbackHandler, interceptors, proxy, method, objects);
    }
}
