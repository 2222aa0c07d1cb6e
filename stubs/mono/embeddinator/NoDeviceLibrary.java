package mono.embeddinator;

import com.sun.jna.Pointer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native hearing-aid SDK behind the embeddinator bindings (the SDK drives a
 * hearing aid over Bluetooth and is not available here). It answers the binding calls in Java as
 * an SDK with no hearing aid in reach:
 * <ul>
 * <li>{@code X_new} creates an object of type X and returns its handle; {@code X_set_P} stores
 * property P, {@code X_get_P} reads it back (a type default when never set). The SDK's own parts
 * (Hearing, AccessoryScanner, AccessoryManager) exist from the start; devices (left and right
 * instruments, accessories, programs) never do, so their handles are NULL and lists are empty.</li>
 * <li>Initialize attaches the hearing part; Detect scans (and finds nothing) until CancelDetect;
 * Connect looks for the paired hearing aids and ends at once with them not reachable; ForgetSystem
 * leaves no paired hearing aid. Each change is raised as an SDK event to the listeners added
 * through EventCentral ({@link SdkEvents}).</li>
 * <li>A call on a handle the SDK does not know (NULL or disposed) leaves an error pending, which
 * {@link Runtime#checkExceptions()} throws.</li>
 * </ul>
 */
final class NoDeviceLibrary implements InvocationHandler {

    /** Prefix of the SDK's event names: each event is "gn.sdk." and the name of what changed. */
    static final String EVENT_NAMESPACE = "gn.sdk";

    /** What the SDK reports as its version. */
    static final String VERSION = "0.0.0-no-device";

    private static final String[] SYMBOL_PREFIXES = {"sdk_", "ReSound_Android_NativeSDK_", "System_"};

    /** The parts of the SDK that are there without a device. */
    private static final Set<String> COMPONENTS = Set.of("Hearing", "AccessoryScanner", "AccessoryManager");

    // Values of the SDK's state enumerations.
    private static final int DISCOVER_KNOWN_HIS = 2;
    private static final int DISCOVER_UNKNOWN_HIS = 3;
    private static final int DISCOVER_IDLE = 4;
    private static final int IDLE_STATUS_NOT_IDLE = 0;
    private static final int IDLE_STATUS_FAILED_NO_PAIRED_HIS = 3;
    private static final int IDLE_STATUS_FAILED_HIS_DISCONNECTED = 7;
    private static final int TRUSTED_BOND_NONE = 0;

    private static final AtomicLong nextHandle = new AtomicLong(0x10000);
    private static final Map<Long, NativeObject> objects = new ConcurrentHashMap<>();
    private static final Map<String, Object> staticProperties = new ConcurrentHashMap<>();
    private static final ThreadLocal<RuntimeException> pendingException = new ThreadLocal<>();

    private final String libraryName;

    NoDeviceLibrary(String libraryName) {
        this.libraryName = libraryName;
    }

    /** One SDK object: its type and its properties. */
    private static final class NativeObject {
        final String type;
        final Map<String, Object> properties = new ConcurrentHashMap<>();

        NativeObject(String type) {
            this.type = type;
        }
    }

    static RuntimeException takePendingException() {
        RuntimeException pending = pendingException.get();
        pendingException.remove();
        return pending;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return "No-device SDK library " + libraryName;
            }
        }
        String symbol = method.getName();
        String member = symbol;
        for (String prefix : SYMBOL_PREFIXES) {
            if (member.startsWith(prefix)) {
                member = member.substring(prefix.length());
                break;
            }
        }
        int separator = member.indexOf('_');
        String type = member.substring(0, separator);
        String operation = member.substring(separator + 1);
        Object[] arguments = args == null ? new Object[0] : args;
        Class<?> returnType = method.getReturnType();

        if (operation.equals("new") || operation.startsWith("new_")) {
            return create(type, arguments);
        }
        boolean onInstance = method.getParameterTypes().length > 0 && method.getParameterTypes()[0] == Pointer.class;
        if (!onInstance) {
            return invokeStatic(type, operation, arguments, returnType);
        }
        NativeObject target = arguments[0] == null ? null : objects.get(Pointer.nativeValue((Pointer) arguments[0]));
        if (target == null) {
            pendingException.set(new NullPointerException(
                    "Object reference not set to an instance of an object (" + symbol + ")"));
            return defaultValue(returnType);
        }
        if (operation.startsWith("get_")) {
            return get(target, operation.substring(4), returnType);
        }
        if (operation.startsWith("set_")) {
            target.properties.put(operation.substring(4), arguments[1]);
            return null;
        }
        return act(target, arguments[0], operation, returnType);
    }

    private static Pointer create(String type, Object[] arguments) {
        NativeObject created = new NativeObject(type);
        // The one constructor with arguments: an accessory from its name and, optionally, UUID.
        if (type.equals("Accessory")) {
            created.properties.put("Name", arguments[0]);
            if (arguments.length > 1) {
                created.properties.put("UUID", arguments[1]);
            }
        }
        if (type.equals("Hearing")) {
            created.properties.put("DiscoverState", DISCOVER_IDLE);
            created.properties.put("DiscoverIdleStatus", IDLE_STATUS_NOT_IDLE);
            created.properties.put("TrustedBondPhase", TRUSTED_BOND_NONE);
            created.properties.put("Detecting", (byte) 0);
        }
        long handle = nextHandle.getAndIncrement();
        objects.put(handle, created);
        return new Pointer(handle);
    }

    private static Object invokeStatic(String type, String operation, Object[] arguments, Class<?> returnType) {
        if (operation.startsWith("set_")) {
            staticProperties.put(type + "." + operation.substring(4), arguments[0]);
            return null;
        }
        String property = operation.startsWith("get_") ? operation.substring(4) : operation;
        Object value = staticProperties.get(type + "." + property);
        if (value != null) {
            return value;
        }
        if (type.equals("EventNames")) {
            return property.equals("Namespace") ? EVENT_NAMESPACE : eventName(property);
        }
        if (type.equals("APILayer") && property.equals("Version")) {
            return VERSION;
        }
        return defaultValue(returnType);
    }

    private static Object get(NativeObject target, String property, Class<?> returnType) {
        Object value = target.properties.get(property);
        if (value != null) {
            return value;
        }
        if (returnType == Pointer.class && COMPONENTS.contains(property)) {
            Pointer component = create(property, new Object[0]);
            target.properties.put(property, component);
            return component;
        }
        if (returnType == String.class && property.equals("SDKVersion")) {
            return VERSION;
        }
        return defaultValue(returnType);
    }

    private static Object act(NativeObject target, Object handle, String action, Class<?> returnType) {
        switch (target.type + "." + action) {
            case "APILayer.Initialize":
                component(target, "Hearing");
                raise("HearingAttached");
                break;
            case "APILayer.Connect": {
                NativeObject hearing = component(target, "Hearing");
                hearing.properties.put("DiscoverState", DISCOVER_KNOWN_HIS);
                raise("DiscoverState");
                // No paired hearing aid answers: the search ends at once.
                hearing.properties.put("DiscoverState", DISCOVER_IDLE);
                hearing.properties.put("DiscoverIdleStatus", IDLE_STATUS_FAILED_HIS_DISCONNECTED);
                raise("DiscoverIdleStatus");
                break;
            }
            case "APILayer.ForgetSystem": {
                NativeObject hearing = component(target, "Hearing");
                hearing.properties.put("TrustedBondPhase", TRUSTED_BOND_NONE);
                hearing.properties.put("DiscoverState", DISCOVER_IDLE);
                hearing.properties.put("DiscoverIdleStatus", IDLE_STATUS_FAILED_NO_PAIRED_HIS);
                raise("DiscoverIdleStatus");
                break;
            }
            case "Hearing.Detect":
                target.properties.put("Detecting", (byte) 1);
                target.properties.put("DiscoverState", DISCOVER_UNKNOWN_HIS);
                target.properties.put("DiscoverIdleStatus", IDLE_STATUS_NOT_IDLE);
                raise("DiscoverState");
                break;
            case "Hearing.CancelDetect":
                target.properties.put("Detecting", (byte) 0);
                target.properties.put("DiscoverState", DISCOVER_IDLE);
                raise("DiscoverState");
                break;
            case "IDisposable.Dispose":
                objects.remove(Pointer.nativeValue((Pointer) handle));
                break;
            default:
                // Any other action needs a hearing aid or an accessory, and none is in reach.
                break;
        }
        return defaultValue(returnType);
    }

    private static NativeObject component(NativeObject owner, String name) {
        Pointer handle = (Pointer) get(owner, name, Pointer.class);
        return objects.get(Pointer.nativeValue(handle));
    }

    private static String eventName(String name) {
        return EVENT_NAMESPACE + "." + name;
    }

    private static void raise(String name) {
        SdkEvents.raise(eventName(name));
    }

    private static Object defaultValue(Class<?> type) {
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0.0;
        if (type == char.class) return (char) 0;
        if (type == boolean.class) return false;
        if (type == UnsignedInt.class) return new UnsignedInt(0);
        if (Runtime.RuntimeLibrary.MonoEmbedArray.class.isAssignableFrom(type)) {
            Runtime.RuntimeLibrary.MonoEmbedArray.ByValue empty = new Runtime.RuntimeLibrary.MonoEmbedArray.ByValue();
            empty.array = new Runtime.RuntimeLibrary.GArray();
            empty.array.element_size = com.sun.jna.Native.POINTER_SIZE;
            return empty;
        }
        return null;
    }
}
