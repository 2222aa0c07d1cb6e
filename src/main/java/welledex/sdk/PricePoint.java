/*
 * Wraps price point codes 0 to 8 as shared constants. The static block registers each one under
 * its code, so that fromOrdinal, which ProductInfo.getPricePoint uses, can return the constant for
 * a native value.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class PricePoint {
   public static final PricePoint GenericFacePlate;
   public static final PricePoint Top;
   public static final PricePoint PrimePlus;
   public static final PricePoint Plus;
   public static final PricePoint Basic;
   public static final PricePoint Prime;
   public static final PricePoint BudgetTop;
   public static final PricePoint BudgetPlus;
   public static final PricePoint BudgetBasic;

   /**
    * Declared ahead of the static block so the map exists when the block calls put; static
    * initializers run in textual order.
    */
   private static final Map<Integer, PricePoint> valuesMap = new HashMap<Integer, PricePoint>();
   private final int id;

   static {
      GenericFacePlate = new PricePoint(0);
      Top = new PricePoint(1);
      PrimePlus = new PricePoint(2);
      Plus = new PricePoint(3);
      Basic = new PricePoint(4);
      Prime = new PricePoint(5);
      BudgetTop = new PricePoint(6);
      BudgetPlus = new PricePoint(7);
      BudgetBasic = new PricePoint(8);
      try {
         Field[] fields = PricePoint.class.getFields();
         for (Field field : fields) {
            PricePoint value = (PricePoint) field.get(null);
            valuesMap.put(value.getValue(), value);
         }
      } catch (IllegalAccessException illegal) {
         // ignore
      }
   }

   PricePoint(int id) {
      this.id = id;
   }

   /**
    * Example: 5 returns Prime, while 12 returns a new instance with getValue 12 that is not one of
    * the constants.
    */
   public static PricePoint fromOrdinal(int ordinal) {
      if (valuesMap.containsKey(ordinal)) {
         return valuesMap.get(ordinal);
      } else {
         return new PricePoint(ordinal);
      }
   }

   public int getValue() {
      return id;
   }
}
