/*
 * Represents a fixed set of named integer codes as a final class with shared constants. Unlike an
 * enum, it can also wrap raw codes that have no named constant. The static block creates one
 * instance per code and indexes them by code. fromOrdinal maps a raw integer back to an instance,
 * and getValue returns the code.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class Melody {
   public static final Melody Idle;
   public static final Melody Kill;
   public static final Melody Busy;
   public static final Melody VolumeChange;
   public static final Melody VolumeLimitReached;
   public static final Melody Program1Selected;
   public static final Melody Program2Selected;
   public static final Melody Program3Selected;
   public static final Melody Program4Selected;
   public static final Melody DAIProgramSelected;
   public static final Melody AutoPhoneProgramSelected;
   public static final Melody StreamingEnabled;
   public static final Melody BTBStreamingEnabled;
   public static final Melody BTPhoneRinging;
   public static final Melody DelayedActivation5Sec;
   public static final Melody DelayedActivation10Sec;
   public static final Melody DelayedActivation20Sec;
   public static final Melody DelayedActivation30Sec;
   public static final Melody DeviceDiagnostics;
   public static final Melody FlightMode;
   public static final Melody LowBatteryWarning;
   public static final Melody PowerDown;
   public static final Melody WirelessPairingSucceeded;
   public static final Melody WirelessExit;

   /**
    * Keep this declared above the static block. Static initializers run in textual order, so the
    * map would still be null when the block calls put.
    */
   private static final Map<Integer, Melody> valuesMap = new HashMap<Integer, Melody>();
   private final int id;

   static {
      // The codes are set out of numeric order but cover 0 to 23 exactly once each, so no map
      // entry overwrites another.
      Idle = new Melody(0);
      Kill = new Melody(22);
      Busy = new Melody(23);
      VolumeChange = new Melody(5);
      VolumeLimitReached = new Melody(6);
      Program1Selected = new Melody(1);
      Program2Selected = new Melody(2);
      Program3Selected = new Melody(3);
      Program4Selected = new Melody(4);
      DAIProgramSelected = new Melody(11);
      AutoPhoneProgramSelected = new Melody(10);
      StreamingEnabled = new Melody(12);
      BTBStreamingEnabled = new Melody(16);
      BTPhoneRinging = new Melody(14);
      DelayedActivation5Sec = new Melody(21);
      DelayedActivation10Sec = new Melody(9);
      DelayedActivation20Sec = new Melody(19);
      DelayedActivation30Sec = new Melody(20);
      DeviceDiagnostics = new Melody(17);
      FlightMode = new Melody(15);
      LowBatteryWarning = new Melody(7);
      PowerDown = new Melody(8);
      WirelessPairingSucceeded = new Melody(13);
      WirelessExit = new Melody(18);
      try {
         // getFields returns only public fields, and here those are all Melody constants, so the
         // cast holds. get(null) reads a static field without needing an instance.
         Field[] fields = Melody.class.getFields();
         for (Field field : fields) {
            Melody value = (Melody) field.get(null);
            valuesMap.put(value.getValue(), value);
         }
      } catch (IllegalAccessException illegal) {
         // ignore
      }
   }

   Melody(int id) {
      this.id = id;
   }

   /**
    * fromOrdinal(22) returns the shared Kill instance. An unknown code such as 24 yields a new
    * unregistered object on each call, and with no equals override two such results are not equal;
    * compare getValue instead.
    */
   public static Melody fromOrdinal(int ordinal) {
      if (valuesMap.containsKey(ordinal)) {
         return valuesMap.get(ordinal);
      } else {
         return new Melody(ordinal);
      }
   }

   public int getValue() {
      return id;
   }
}
