/*
 * Wraps the fast-charge toggle as a one-byte big-endian id with two enum members: 0x00 disables
 * and 0x01 enables. fromByteArray reads the byte and looks it up through fromId, which throws for
 * any id it does not know. toByteArray writes the stored raw id as a single byte. The member's id
 * is also copied into mRawId, which getRawId, isUnsupported and the writer read instead of the
 * enum.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.exceptions.EnumValueInvalidException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class SmartImplantImplantFastChargeToggleVal extends EnumValue<SmartImplantImplantFastChargeToggleVal.Enum>
{
    //region Constants
    public static final String BASE_NAME = "SmartImplantImplantFastChargeToggleVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public enum Enum implements EnumValue.Enum<SmartImplantImplantFastChargeToggleVal>
    {
        // region Members
        FAST_CHARGE_DISABLE(0x00, "Fast charge disable"),
        FAST_CHARGE_ENABLE(0x01, "Fast charge enable");

        @Override
        public SmartImplantImplantFastChargeToggleVal value()
        {
            // Each call creates a fresh wrapper around this member rather than reusing one.
            return new SmartImplantImplantFastChargeToggleVal(this);
        }

        // End of Members
        // endregion

        final short mId;

        final String mDescription;

        Enum(int id, @Nullable String description)
        {
            // The int id is cast to short; 0x00 and 0x01 both fit.
            mId = (short) id;
            mDescription = description;
        }

        @Nullable
        public String getDescription()
        {
            return mDescription;
        }

        @Nullable
        public short getId()
        {
            return mId;
        }

        @Nullable
        @Override
        public String toString()
        {
            return getDescription();
        }
    }

    //endregion

    //region Fields
    private short mRawId = -1;
    //endregion

    //region Constructors
    public SmartImplantImplantFastChargeToggleVal(@NonNull SmartImplantImplantFastChargeToggleVal.Enum value)
    {
        super(value, true);
        // The -1 default of mRawId never survives construction, because this sole constructor sets
        // it to the member's id, 0 or 1.
        mRawId = value.getId();
    }
    //endregion

    //region Public methods
    public short getRawId()
    {
        return mRawId;
    }

    public boolean isUnsupported()
    {
        // The stored raw id is looked up among the members. Since it always comes from a member in
        // the constructor, a match is found and false is returned for every instance created here.
        for (SmartImplantImplantFastChargeToggleVal.Enum mappedValue : SmartImplantImplantFastChargeToggleVal.Enum.values())
        {
            if (this.mRawId == mappedValue.getId())
            {
                return false;
            }
        }
        return true;
    }

    public boolean isFrozen()
    {
        return true;
    }

    @NonNull
    public static SmartImplantImplantFastChargeToggleVal fromId(int id)
    {
        // The int argument is widened and compared with each short member id: fromId(0) gives a
        // disable wrapper, and fromId(5) throws EnumValueInvalidException carrying BASE_NAME and
        // the id.
        for (SmartImplantImplantFastChargeToggleVal.Enum value : SmartImplantImplantFastChargeToggleVal.Enum.values())
        {
            if (id == value.getId())
            {
                return new SmartImplantImplantFastChargeToggleVal(value);
            }
        }
        throw new EnumValueInvalidException(BASE_NAME, id);
    }

    // region Factory methods
    @NonNull
    public static SmartImplantImplantFastChargeToggleVal fromByteArray(@NonNull ByteArrayInputStream stream)
    {
        Checks.checkNotNull(stream);
        IntValue.UInt8 id = IntValue.UInt8.fromByteArray(stream, BIG_ENDIAN);
        // The UInt8 read big-endian is narrowed to short and passed to fromId, so a byte other
        // than 0 or 1 raises EnumValueInvalidException.
        return fromId(id.get().shortValue());
    }
    // End of Factory methods
    //endregion

    // region Conversion methods
    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream)
    {
        Checks.checkNotNull(stream);
        // Encodes mRawId as one big-endian UInt8, matching what fromByteArray reads.
        IntValue.UInt8 enumId = (new IntValue.UInt8(mRawId, BIG_ENDIAN));
        enumId.toByteArray(stream);
        return stream;
    }

    @Nullable
    @Override
    public String toString()
    {
        // When get() yields a member, its toString gives the description, for example "Fast charge
        // enable" for id 1.
        return get().toString();
    }
    // End of Conversion methods
    //endregion
}
