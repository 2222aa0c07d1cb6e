/*
 * Maps the one-byte implant model code to one of the listed models, and keeps the exact received
 * code even when it is not listed. fromByteArray reads one UInt8 and hands it to fromId. A known
 * id gives its constant. An unknown id is logged as a warning and wrapped as UNSUPPORTED_VALUE,
 * with mRawId set to the received id. toByteArray writes mRawId rather than the constant's id, so
 * an unknown model read from the wire is written back with its own code, not 255. isFrozen returns
 * false, which marks this open-ended handling.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The model of the implant.
 */
public class ImplantModelVal extends EnumValue<ImplantModelVal.Enum> {

    public static final String BASE_NAME = "ImplantModelVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public enum Enum implements EnumValue.Enum<ImplantModelVal> {
        NUCLEUS_22_M(0, "Nucleus 22 M"),
        NUCLEUS_24(1, "Nucleus 24"),
        NUCLEUS_24_M_HYBRID(2, "Nucleus 24 M Hybrid"),
        NUCLEUS_24K(3, "Nucleus 24k"),
        NUCLEUS_24_DOUBLE_ARRAY(4, "Nucleus 24 Double Array"),
        NUCLEUS_24_ABI(5, "Nucleus 24 Abi"),
        NUCLEUS_24_CONTOUR(6, "Nucleus 24 Contour"),
        NUCLEUS_24_CONTOUR_ADVANCE(7, "Nucleus 24 Contour Advance"),
        FREEDOM_CONTOUR(8, "Freedom Contour"),
        FREEDOM_STRAIGHT(9, "Freedom Straight"),
        FREEDOM_CONTOUR_ADVANCE(10, "Freedom Contour Advance"),
        FREEDOM_HYBRID_S8(11, "Freedom Hybrid S8"),
        FREEDOM_HYBRID_S12(12, "Freedom Hybrid S12"),
        FREEDOM_HYBRID_L24(13, "Freedom Hybrid L24"),
        ABI541(14, "Abi541"),
        CI422(15, "Ci422"),
        CI512(16, "Ci512"),
        CI513(17, "Ci513"),
        CI522(18, "Ci522"),
        CI532(19, "Ci532"),
        CI551(20, "Ci551"),
        CI612(21, "Ci612"),
        CI622(22, "Ci622"),
        CI622D(23, "Ci622d"),
        CI624(24, "Ci624"),
        CI624D(25, "Ci624d"),
        CI632(26, "Ci632"),
        CI632D(27, "Ci632d"),
        ABI641(28, "Abi641"),
        CI1012(29, "Ci1012"),
        CI1022(30, "Ci1022"),
        CI1022D(31, "Ci1022d"),
        CI1024(32, "Ci1024"),
        CI1024D(33, "Ci1024d"),
        CI1032(34, "Ci1032"),
        CI1032D(35, "Ci1032d"),
        CI1032P(36, "Ci1032p"),
        ABI1041(37, "Abi1041"),
        TI1112(38, "Ti1112"),
        TI1122(39, "Ti1122"),
        TI1122D(40, "Ti1122d"),
        TI1124(41, "Ti1124"),
        TI1124D(42, "Ti1124d"),
        TI1132(43, "Ti1132"),
        TI1132D(44, "Ti1132d"),
        /**
         * Catch-all for ids not listed above. Its own id 255 is also matched directly by the loop
         * in fromId, so a received 255 yields this constant without a warning.
         */
        UNSUPPORTED_VALUE(255, "Unsupported (non-frozen SPAPI type)");

        final short mId;
        final String mDescription;

        Enum(int id, @Nullable String description) {
            mId = (short) id;
            mDescription = description;
        }

        @Nullable
        public String getDescription() {
            return mDescription;
        }

        public int getId() {
            return mId;
        }

        @Nullable
        @Override
        public String toString() {
            return getDescription();
        }

        @Override
        public ImplantModelVal value() {
            return new ImplantModelVal(this);
        }
    }

    /**
     * The id as received, so an unknown id survives a read and write unchanged.
     */
    private short mRawId;

    public ImplantModelVal(@NonNull Enum value) {
        super(value, BIG_ENDIAN);
        mRawId = value.mId;
    }

    @NonNull
    public static ImplantModelVal fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);
        return fromId(IntValue.UInt8.fromByteArray(is, BIG_ENDIAN).get().shortValue());
    }

    @NonNull
    public static ImplantModelVal fromId(int id) {
        // Scans the constants in declaration order and returns at the first id match. Example: id
        // 17 stops at CI513 and returns a wrapper whose raw id is 17.
        for (Enum value : Enum.values()) {
            if (id == value.mId) {
                return new ImplantModelVal(value);
            }
        }
        SLog.w("Unsupported enum: name = %s value = %d", BASE_NAME, id);
        final ImplantModelVal ret = new ImplantModelVal(Enum.UNSUPPORTED_VALUE);
        // Overwrites the 255 the constructor copied from UNSUPPORTED_VALUE. Example: id 60 gives a
        // wrapper holding UNSUPPORTED_VALUE with getRawId() 60, and toString() returns the
        // unsupported description.
        ret.mRawId = (short) id;
        return ret;
    }

    public int getRawId() {
        return mRawId;
    }

    public boolean isFrozen() {
        return false;
    }

    /**
     * True when mRawId is 255 or any unlisted id, because neither matches a constant other than
     * UNSUPPORTED_VALUE. False for every listed model, from 0 through 44.
     */
    public boolean isUnsupported() {
        for (Enum value : Enum.values()) {
            if (mRawId == value.mId && !"UNSUPPORTED_VALUE".equals(value.name())) {
                return false;
            }
        }
        return true;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream os) {
        Checks.checkNotNull(os);
        // Writes the raw id rather than the wrapped constant's id, which is what keeps an unknown
        // code unchanged across a read and write.
        new IntValue.UInt8(mRawId, BIG_ENDIAN).toByteArray(os);
        return os;
    }

    @Nullable
    @Override
    public String toString() {
        return get().getDescription();
    }
}
