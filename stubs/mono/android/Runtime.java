package mono.android;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Stand-in for the Xamarin.Android runtime's registration (the Mono runtime is not available
 * here). register binds the native methods a Java peer class lists to their managed handlers. The
 * only managed code here is the stand-in of the hearing-aid SDK, which handles EventCentral's
 * listener registration; a listed method without a handler stays unbound, as it would without the
 * SDK.
 */
public final class Runtime {

    /** Handlers of the managed side: managed type, then native method name. */
    private static final Map<String, Map<String, Consumer<Object>>> managedHandlers = Map.of(
            "sdk.EventCentral", Map.of(
                    "n_AddListener", ManagedSdkEvents::addListener,
                    "n_RemoveListener", ManagedSdkEvents::removeListener));

    private Runtime() {
    }

    /**
     * @param managedType assembly-qualified name of the managed type
     * @param javaType    the Java peer class declaring the native methods
     * @param methods     one line per native method: name:JNI signature:connector
     */
    public static void register(String managedType, Class<?> javaType, String methods) {
        String typeName = managedType.split(",")[0].trim();
        Map<String, Consumer<Object>> handlers = managedHandlers.getOrDefault(typeName, Map.of());
        for (String line : methods.split("\n")) {
            if (line.isEmpty()) {
                continue;
            }
            String name = line.substring(0, line.indexOf(':'));
            Consumer<Object> handler = handlers.get(name);
            if (handler != null) {
                JniNatives.bindStaticObjectMethod(javaType, findStaticNative(javaType, name), handler);
            }
        }
    }

    private static Method findStaticNative(Class<?> javaType, String name) {
        for (Method method : javaType.getDeclaredMethods()) {
            int modifiers = method.getModifiers();
            if (method.getName().equals(name) && Modifier.isNative(modifiers) && Modifier.isStatic(modifiers)
                    && method.getParameterCount() == 1 && !method.getParameterTypes()[0].isPrimitive()
                    && method.getReturnType() == void.class) {
                return method;
            }
        }
        throw new IllegalArgumentException(javaType.getName() + " declares no static native void " + name + "(Object)");
    }

    /** The managed handlers of the SDK's event registration. */
    private static final class ManagedSdkEvents {
        static void addListener(Object listener) {
            mono.embeddinator.SdkEvents.addListener(listener);
        }

        static void removeListener(Object listener) {
            mono.embeddinator.SdkEvents.removeListener(listener);
        }
    }
}
