/*
 * Wraps model extension codes as shared constants: code 0 is Extension_None and the letters A
 * through O take codes 1 through 15 in order. The static block builds the sixteen constants and
 * registers each under its code by reading the public static fields reflectively. fromOrdinal
 * turns a raw code, such as the one ProductInfo.getExtensionStatus receives from native code, back
 * into a constant.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class ModelExtension {
   public static final ModelExtension Extension_None;
   public static final ModelExtension Extension_A;
   public static final ModelExtension Extension_B;
   public static final ModelExtension Extension_C;
   public static final ModelExtension Extension_D;
   public static final ModelExtension Extension_E;
   public static final ModelExtension Extension_F;
   public static final ModelExtension Extension_G;
   public static final ModelExtension Extension_H;
   public static final ModelExtension Extension_I;
   public static final ModelExtension Extension_J;
   public static final ModelExtension Extension_K;
   public static final ModelExtension Extension_L;
   public static final ModelExtension Extension_M;
   public static final ModelExtension Extension_N;
   public static final ModelExtension Extension_O;

   private static final Map<Integer, ModelExtension> valuesMap = new HashMap<Integer, ModelExtension>();
   private final int id;

   static {
      Extension_None = new ModelExtension(0);
      Extension_A = new ModelExtension(1);
      Extension_B = new ModelExtension(2);
      Extension_C = new ModelExtension(3);
      Extension_D = new ModelExtension(4);
      Extension_E = new ModelExtension(5);
      Extension_F = new ModelExtension(6);
      Extension_G = new ModelExtension(7);
      Extension_H = new ModelExtension(8);
      Extension_I = new ModelExtension(9);
      Extension_J = new ModelExtension(10);
      Extension_K = new ModelExtension(11);
      Extension_L = new ModelExtension(12);
      Extension_M = new ModelExtension(13);
      Extension_N = new ModelExtension(14);
      Extension_O = new ModelExtension(15);
      // IllegalAccessException is swallowed. If it were thrown, the codes not yet registered would
      // stay out of the map, and fromOrdinal would return fresh instances for them.
      try {
         Field[] fields = ModelExtension.class.getFields();
         for (Field field : fields) {
            ModelExtension value = (ModelExtension) field.get(null);
            valuesMap.put(value.getValue(), value);
         }
      } catch (IllegalAccessException illegal) {
         // ignore
      }
   }

   ModelExtension(int id) {
      this.id = id;
   }

   /**
    * Codes 0 to 15 return the shared constant, e.g. 15 gives Extension_O. A code of 16 or above
    * gets a new instance on each call, so identity checks against the constants fail for it.
    */
   public static ModelExtension fromOrdinal(int ordinal) {
      if (valuesMap.containsKey(ordinal)) {
         return valuesMap.get(ordinal);
      } else {
         return new ModelExtension(ordinal);
      }
   }

   public int getValue() {
      return id;
   }
}
