package mono.android;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the Xamarin.Android runtime's TypeManager (the Mono runtime is not available here).
 * Activate would build the managed peer of a Java object; here it checks the call the way the
 * runtime reads it (one constructor argument for each named parameter type) and records which
 * managed type the object is a peer of.
 */
public final class TypeManager {

    private static final Map<Object, String> activatedPeers =
            Collections.synchronizedMap(new WeakHashMap<>());

    private TypeManager() {
    }

    /**
     * @param typeName             assembly-qualified managed type of the peer
     * @param constructorSignature the managed constructor's parameter types, separated by ':'
     *                             (empty for the parameterless constructor)
     * @param instance             the Java object
     * @param arguments            the constructor's arguments, one for each parameter type
     */
    public static void Activate(String typeName, String constructorSignature, Object instance, Object[] arguments) {
        int parameterCount = constructorSignature.isEmpty() ? 0 : constructorSignature.split(":").length;
        if (parameterCount != arguments.length) {
            throw new IllegalArgumentException("Activate " + typeName + ": " + parameterCount
                    + " parameter types named, " + arguments.length + " arguments given");
        }
        activatedPeers.put(instance, typeName);
    }
}
