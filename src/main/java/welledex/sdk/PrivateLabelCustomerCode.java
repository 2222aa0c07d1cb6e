/*
 * Wraps private label customer codes as shared constants. Codes 0 to 15 are assigned in
 * declaration order and the last constant takes 18, so 16 and 17 have no named constant. The
 * static block reflects over the public static fields to index every constant by its code, and
 * fromOrdinal converts raw codes back to them.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class PrivateLabelCustomerCode {
   public static final PrivateLabelCustomerCode WholeSale;
   public static final PrivateLabelCustomerCode Retail_FutureUsage;
   public static final PrivateLabelCustomerCode Costco;
   public static final PrivateLabelCustomerCode SpecSavers;
   public static final PrivateLabelCustomerCode Danavox;
   public static final PrivateLabelCustomerCode NHS;
   public static final PrivateLabelCustomerCode MaKi;
   public static final PrivateLabelCustomerCode PureTone;
   public static final PrivateLabelCustomerCode Blautone;
   public static final PrivateLabelCustomerCode Sixten;
   public static final PrivateLabelCustomerCode IsTok;
   public static final PrivateLabelCustomerCode Merge;
   public static final PrivateLabelCustomerCode Audibel;
   public static final PrivateLabelCustomerCode FuJi;
   public static final PrivateLabelCustomerCode Audigy;
   public static final PrivateLabelCustomerCode Amplifon;
   public static final PrivateLabelCustomerCode Lively;

   private static final Map<Integer, PrivateLabelCustomerCode> valuesMap = new HashMap<Integer, PrivateLabelCustomerCode>();
   private final int id;

   static {
      WholeSale = new PrivateLabelCustomerCode(0);
      Retail_FutureUsage = new PrivateLabelCustomerCode(1);
      Costco = new PrivateLabelCustomerCode(2);
      SpecSavers = new PrivateLabelCustomerCode(3);
      Danavox = new PrivateLabelCustomerCode(4);
      NHS = new PrivateLabelCustomerCode(5);
      MaKi = new PrivateLabelCustomerCode(6);
      PureTone = new PrivateLabelCustomerCode(7);
      Blautone = new PrivateLabelCustomerCode(8);
      Sixten = new PrivateLabelCustomerCode(9);
      IsTok = new PrivateLabelCustomerCode(10);
      Merge = new PrivateLabelCustomerCode(11);
      Audibel = new PrivateLabelCustomerCode(12);
      FuJi = new PrivateLabelCustomerCode(13);
      Audigy = new PrivateLabelCustomerCode(14);
      Amplifon = new PrivateLabelCustomerCode(15);
      // Skips 16 and 17, so fromOrdinal(16) returns a new unregistered instance rather than a
      // constant.
      Lively = new PrivateLabelCustomerCode(18);
      try {
         // getFields sees only the public constants, so the private map and id field are never
         // read or cast here.
         Field[] fields = PrivateLabelCustomerCode.class.getFields();
         for (Field field : fields) {
            PrivateLabelCustomerCode value = (PrivateLabelCustomerCode) field.get(null);
            valuesMap.put(value.getValue(), value);
         }
      } catch (IllegalAccessException illegal) {
         // ignore
      }
   }

   PrivateLabelCustomerCode(int id) {
      this.id = id;
   }

   /**
    * Known codes (0 to 15 and 18) return the shared instance. Any other code, including 16, 17 and
    * negatives, creates a new instance on each call, so two lookups of 17 give distinct objects.
    */
   public static PrivateLabelCustomerCode fromOrdinal(int ordinal) {
      if (valuesMap.containsKey(ordinal)) {
         return valuesMap.get(ordinal);
      } else {
         return new PrivateLabelCustomerCode(ordinal);
      }
   }

   public int getValue() {
      return id;
   }
}
