/*
 * Wraps mix-in state codes as shared constants. The static block creates codes 0 to 5 in
 * declaration order and registers each under its code by reading the public static fields
 * reflectively.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class MixInState {
   public static final MixInState NoMixIn;
   public static final MixInState LEConnected;
   public static final MixInState BluetoothBridge;
   public static final MixInState Sas;
   public static final MixInState SpouseMic;
   public static final MixInState LEBroadcast;

   /**
    * Must be declared before the static block: it is filled there, and static initialization runs
    * top to bottom.
    */
   private static final Map<Integer, MixInState> valuesMap = new HashMap<Integer, MixInState>();
   private final int id;

   static {
      NoMixIn = new MixInState(0);
      LEConnected = new MixInState(1);
      BluetoothBridge = new MixInState(2);
      Sas = new MixInState(3);
      SpouseMic = new MixInState(4);
      LEBroadcast = new MixInState(5);
      try {
         Field[] fields = MixInState.class.getFields();
         for (Field field : fields) {
            MixInState value = (MixInState) field.get(null);
            valuesMap.put(value.getValue(), value);
         }
      } catch (IllegalAccessException illegal) {
         // ignore
      }
   }

   MixInState(int id) {
      this.id = id;
   }

   /**
    * For example, fromOrdinal(4) returns SpouseMic, while fromOrdinal(-1) returns a new
    * unregistered instance whose getValue is -1.
    */
   public static MixInState fromOrdinal(int ordinal) {
      if (valuesMap.containsKey(ordinal)) {
         return valuesMap.get(ordinal);
      } else {
         return new MixInState(ordinal);
      }
   }

   public int getValue() {
      return id;
   }
}
