package mono.android;

import com.sun.jna.Callback;
import com.sun.jna.CallbackReference;
import com.sun.jna.Function;
import com.sun.jna.JNIEnv;
import com.sun.jna.Library;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Platform;
import com.sun.jna.Pointer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Part of the stand-in for the Xamarin.Android runtime (the Mono runtime is not available here).
 * Binds a Java native method to a Java handler the way the runtime binds it to managed code:
 * through the JNI function RegisterNatives, with a JNA callback as the native code. The JNI
 * functions are reached through the JNIEnv of the calling thread.
 */
final class JniNatives {

    private static final int NEW_LOCAL_REF = 25;
    private static final int REGISTER_NATIVES = 215;
    private static final Map<String, Object> ALLOW_OBJECTS = Map.of(Library.OPTION_ALLOW_OBJECTS, Boolean.TRUE);

    /** Callbacks and JNI structures of bound methods, kept for as long as the methods may run. */
    private static final List<Object> bound = new ArrayList<>();

    private JniNatives() {
    }

    /** Native code of a static void method taking one object. */
    public interface StaticObjectMethod extends Callback {
        void invoke(Pointer env, Pointer type, Pointer argument);
    }

    /** Gives the JNIEnv pointer of the calling thread back: memmove of no bytes returns its target. */
    private static final class CurrentEnv {
        static {
            Native.register(CurrentEnv.class, Platform.C_LIBRARY_NAME);
        }

        static native Pointer memmove(JNIEnv target, JNIEnv source, long count);
    }

    static synchronized void bindStaticObjectMethod(Class<?> type, Method method, Consumer<Object> handler) {
        StaticObjectMethod nativeCode = (env, ignoredType, argument) -> handler.accept(toObject(env, argument));
        int pointerSize = Native.POINTER_SIZE;
        Memory name = utf8(method.getName());
        Memory signature = utf8("(" + descriptor(method.getParameterTypes()[0]) + ")V");
        Memory registration = new Memory(3L * pointerSize);
        registration.setPointer(0, name);
        registration.setPointer(pointerSize, signature);
        registration.setPointer(2L * pointerSize, CallbackReference.getFunctionPointer(nativeCode));

        Pointer env = CurrentEnv.memmove(JNIEnv.CURRENT, JNIEnv.CURRENT, 0);
        Object result = jniFunction(env, REGISTER_NATIVES)
                .invoke(Integer.class, new Object[]{env, type, registration, 1}, ALLOW_OBJECTS);
        if (!Integer.valueOf(0).equals(result)) {
            throw new UnsatisfiedLinkError("RegisterNatives failed for " + type.getName() + "." + method.getName());
        }
        bound.add(nativeCode);
        bound.add(name);
        bound.add(signature);
        bound.add(registration);
    }

    private static Object toObject(Pointer env, Pointer reference) {
        if (reference == null) {
            return null;
        }
        return jniFunction(env, NEW_LOCAL_REF).invoke(Object.class, new Object[]{env, reference}, ALLOW_OBJECTS);
    }

    private static Function jniFunction(Pointer env, int index) {
        return Function.getFunction(env.getPointer(0).getPointer((long) index * Native.POINTER_SIZE));
    }

    private static Memory utf8(String text) {
        byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        Memory memory = new Memory(bytes.length + 1L);
        memory.write(0, bytes, 0, bytes.length);
        memory.setByte(bytes.length, (byte) 0);
        return memory;
    }

    private static String descriptor(Class<?> type) {
        if (type.isArray()) {
            return type.getName().replace('.', '/');
        }
        return "L" + type.getName().replace('.', '/') + ";";
    }
}
