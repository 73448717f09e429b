// Stand-in for FML 1.12.2's EventBus: registers @SubscribeEvent methods and dispatches posted events to them.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This stub has no unregister method, unlike Forge's bus, so a registered target cannot be
 * removed.
 */
public class EventBus {

    /** One subscribed method with its target (null for a static method) and its filters. */
    private static final class Handler {
        final Object target;
        final Method method;
        final Class<?> eventType;
        final Type genericFilter;
        final EventPriority priority;
        final boolean receiveCanceled;

        Handler(Object target, Method method, Class<?> eventType, Type genericFilter,
                SubscribeEvent sub) {
            this.target = target;
            this.method = method;
            this.eventType = eventType;
            this.genericFilter = genericFilter;
            this.priority = sub.priority();
            this.receiveCanceled = sub.receiveCanceled();
        }

        boolean accepts(Event event) {
            if (!eventType.isInstance(event)) {
                return false;
            }
            if (genericFilter != null) {
                if (!(event instanceof GenericEvent)) {
                    return false;
                }
                Type type = ((GenericEvent<?>) event).getGenericType();
                if (!genericFilter.equals(type)) {
                    return false;
                }
            }
            return !event.isCanceled() || receiveCanceled;
        }
    }

    private final List<Handler> handlers = new CopyOnWriteArrayList<>();
    /**
     * Duplicates are detected by identity here, so two distinct but equal targets both register;
     * Forge keys its listeners by equals and hashCode, so the second would be skipped.
     */
    private final Map<Object, Boolean> registered = new IdentityHashMap<>();

    /**
     * A Class registers its static @SubscribeEvent methods, any other object its instance methods.
     * Registering the same target twice does nothing.
     */
    public void register(Object target) {
        synchronized (registered) {
            if (registered.put(target, Boolean.TRUE) != null) {
                return;
            }
        }
        boolean isClass = target instanceof Class;
        Class<?> clazz = isClass ? (Class<?>) target : target.getClass();
        List<Handler> found = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            // getDeclaredMethods with setAccessible lets non-public handlers run in this stub;
            // Forge's bus reads only public methods, so it never calls them.
            for (Method m : c.getDeclaredMethods()) {
                // Only an annotation on the method itself counts here; Forge also honours one
                // placed on the overridden method of a superclass or interface.
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                if (sub == null || m.isSynthetic() || m.isBridge()) {
                    continue;
                }
                boolean isStatic = Modifier.isStatic(m.getModifiers());
                if (isStatic != isClass) {
                    continue;
                }
                String key = m.getName() + java.util.Arrays.toString(m.getParameterTypes());
                if (!isStatic && !seen.add(key)) {
                    continue; // overridden in a subclass already seen
                }
                Class<?>[] params = m.getParameterTypes();
                if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                    throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but requires "
                            + params.length + " arguments; event handler methods must take a single Event subclass.");
                }
                Type filter = null;
                Type param = m.getGenericParameterTypes()[0];
                if (GenericEvent.class.isAssignableFrom(params[0]) && param instanceof ParameterizedType) {
                    Type arg = ((ParameterizedType) param).getActualTypeArguments()[0];
                    if (arg instanceof ParameterizedType) {
                        arg = ((ParameterizedType) arg).getRawType();
                    }
                    if (arg instanceof Class) {
                        filter = arg;
                    }
                }
                m.setAccessible(true);
                found.add(new Handler(isStatic ? null : target, m, params[0], filter, sub));
            }
        }
        handlers.addAll(found);
    }

    /**
     * Calls, from HIGHEST to LOWEST priority, each handler whose parameter type accepts the event
     * (and, for a generic event, whose type argument is the event's type); once the event is
     * cancelled only handlers with receiveCanceled still run. Returns whether it was cancelled.
     */
    public boolean post(Event event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Handler h : handlers) {
                if (h.priority != priority || !h.accepts(event)) {
                    continue;
                }
                try {
                    h.method.invoke(h.target, event);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return event.isCancelable() && event.isCanceled();
    }
}
