package mono.embeddinator;

import com.sun.jna.Library;
import com.sun.jna.Pointer;

import java.lang.reflect.Proxy;

/**
 * Stand-in for the embeddinator runtime (the Mono runtime and the native hearing-aid SDK it hosts
 * are not available here). loadLibrary gives the binding interface an implementation in Java, the
 * no-device SDK of {@link NoDeviceLibrary}, instead of the native library; checkExceptions throws
 * the error the last call on this thread left pending, as the runtime does with a managed
 * exception.
 */
public final class Runtime {

    private Runtime() {
    }

    public static <T extends Library> T loadLibrary(String libraryName, Class<T> bindingInterface) {
        return bindingInterface.cast(Proxy.newProxyInstance(
                bindingInterface.getClassLoader(),
                new Class<?>[]{bindingInterface},
                new NoDeviceLibrary(libraryName)));
    }

    public static void checkExceptions() {
        RuntimeException pending = NoDeviceLibrary.takePendingException();
        if (pending != null) {
            throw pending;
        }
    }

    /**
     * The runtime's array types. Each array is described by a GArray: its element data, the number
     * of elements and the size of one element.
     */
    public interface RuntimeLibrary {

        class GArray {
            public Pointer data;
            public int len;
            public int element_size;
        }

        class MonoEmbedArray {
            public GArray array;

            /**
             * The array passed or returned by value.
             */
            public static class ByValue extends MonoEmbedArray {
            }
        }
    }
}
