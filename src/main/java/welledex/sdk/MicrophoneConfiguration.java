/*
 * Wraps microphone configuration codes 0 to 3 as shared constants. The static block builds the
 * constants and registers each under its code by reflecting over the public static fields, and
 * fromOrdinal maps a raw code back to its constant.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class MicrophoneConfiguration {
   public static final MicrophoneConfiguration Single;
   public static final MicrophoneConfiguration Dual;
   public static final MicrophoneConfiguration Triple;
   public static final MicrophoneConfiguration Quad;

   private static final Map<Integer, MicrophoneConfiguration> valuesMap = new HashMap<Integer, MicrophoneConfiguration>();
   private final int id;

   static {
      Single = new MicrophoneConfiguration(0);
      Dual = new MicrophoneConfiguration(1);
      Triple = new MicrophoneConfiguration(2);
      Quad = new MicrophoneConfiguration(3);
      try {
         Field[] fields = MicrophoneConfiguration.class.getFields();
         for (Field field : fields) {
            MicrophoneConfiguration value = (MicrophoneConfiguration) field.get(null);
            valuesMap.put(value.getValue(), value);
         }
      } catch (IllegalAccessException illegal) {
         // ignore
      }
   }

   MicrophoneConfiguration(int id) {
      this.id = id;
   }

   /**
    * Codes 0 to 3 return the shared constant, e.g. 3 gives Quad. Any other code, such as 4, is
    * wrapped in a new instance rather than returning null.
    */
   public static MicrophoneConfiguration fromOrdinal(int ordinal) {
      if (valuesMap.containsKey(ordinal)) {
         return valuesMap.get(ordinal);
      } else {
         return new MicrophoneConfiguration(ordinal);
      }
   }

   public int getValue() {
      return id;
   }
}
