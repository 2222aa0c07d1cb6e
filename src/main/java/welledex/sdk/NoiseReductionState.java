/*
 * Wraps noise reduction setting codes 0 to 8 as shared constants, created in declaration order.
 * The static block indexes them by code in a map filled by reflecting over the public static
 * fields. fromOrdinal converts raw codes back to constants, and getValue returns the code.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class NoiseReductionState {
   public static final NoiseReductionState Disabled;
   public static final NoiseReductionState Automatic;
   public static final NoiseReductionState Off;
   public static final NoiseReductionState VeryMild;
   public static final NoiseReductionState Mild;
   public static final NoiseReductionState Moderate;
   public static final NoiseReductionState Medium;
   public static final NoiseReductionState Strong;
   public static final NoiseReductionState VeryStrong;

   private static final Map<Integer, NoiseReductionState> valuesMap = new HashMap<Integer, NoiseReductionState>();
   private final int id;

   static {
      // Disabled (0) and Off (2) are distinct codes, so a caller comparing against one will not
      // match the other.
      Disabled = new NoiseReductionState(0);
      Automatic = new NoiseReductionState(1);
      Off = new NoiseReductionState(2);
      VeryMild = new NoiseReductionState(3);
      Mild = new NoiseReductionState(4);
      Moderate = new NoiseReductionState(5);
      Medium = new NoiseReductionState(6);
      Strong = new NoiseReductionState(7);
      VeryStrong = new NoiseReductionState(8);
      try {
         Field[] fields = NoiseReductionState.class.getFields();
         for (Field field : fields) {
            NoiseReductionState value = (NoiseReductionState) field.get(null);
            valuesMap.put(value.getValue(), value);
         }
      } catch (IllegalAccessException illegal) {
         // ignore
      }
   }

   NoiseReductionState(int id) {
      this.id = id;
   }

   /**
    * For example, 7 returns Strong, while an unmapped code such as 9 is wrapped in a new instance
    * instead of failing.
    */
   public static NoiseReductionState fromOrdinal(int ordinal) {
      if (valuesMap.containsKey(ordinal)) {
         return valuesMap.get(ordinal);
      } else {
         return new NoiseReductionState(ordinal);
      }
   }

   public int getValue() {
      return id;
   }
}
