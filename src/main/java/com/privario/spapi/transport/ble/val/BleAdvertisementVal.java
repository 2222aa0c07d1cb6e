package com.privario.spapi.transport.ble.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.privario.spapi.val.PackedStructValue;
import com.privario.spapi.val.SpapiValue;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Value object that represents a BLE advertisement record
 *
 * Encoded as follows:
 * 
 * Field                Bit index Bit count
 * version_number       0         4
 * locus                4         1
 * laterality           5         1
 * padding              6         2
 * device_type          8         8
 * device_model         16        16
 * own_id               32        24
 * other_id             56        24
 * reserved             80        6
 * bonding_optional     86        1
 * supports_asha        87        1
 */
public class BleAdvertisementVal extends PackedStructValue
{
    /**
     * This constant is kept alongside the field names that getMemberValue and setMemberValue
     * match.
     */
    public static final String BASE_NAME = "BleAdvertisementVal";

    /**
     * The version number of the BLE Advertisement record layout
     */
    public static final int VERSION = 0;

    /**
     * The size of the version_number field in bits
     */
    public static final int VERSION_NUMBER_SIZE = 4;

    /**
     * The size of the locus field in bits
     */
    public static final int LOCUS_SIZE = 1;

    /**
     * The size of the laterality field in bits
     */
    public static final int LATERALITY_SIZE = 1;

    /**
     * The size of the padding field in bits
     */
    public static final int PADDING_SIZE = 2;

    /**
     * The size of the device_type field in bits
     */
    public static final int DEVICE_TYPE_SIZE = 8;

    /**
     * The size of the device_model field in bits
     */
    public static final int DEVICE_MODEL_SIZE = 16;

    /**
     * The size of the own_id field in bits
     */
    public static final int OWN_ID_SIZE = 24;

    /**
     * The size of the other_id field in bits
     */
    public static final int OTHER_ID_SIZE = 24;

    /**
     * The size of the reserved field in bits
     */
    public static final int RESERVED_SIZE = 6;

    /**
     * The size of the bonding_optional field in bits
     */
    public static final int BONDING_OPTIONAL_SIZE = 1;

    /**
     * The size of the supports_asha field in bits
     */
    public static final int SUPPORTS_ASHA_SIZE = 1;

    /**
     * The total size of this record, in bits
     */
    public static final int SIZE =
            VERSION_NUMBER_SIZE +
                    LOCUS_SIZE +
                    LATERALITY_SIZE +
                    PADDING_SIZE +
                    DEVICE_TYPE_SIZE +
                    DEVICE_MODEL_SIZE +
                    OWN_ID_SIZE +
                    OTHER_ID_SIZE +
                    RESERVED_SIZE +
                    BONDING_OPTIONAL_SIZE +
                    SUPPORTS_ASHA_SIZE;

    /**
     * The total size of this record, rounded up to the nearest byte
     */
    public static final int BYTES = Converters.bitsToBytes( SIZE );

    // Each sequence holds the bit offset, the bit count and the container width of a field
    private static final byte[] VERSION_NUMBER_SEQ = { 0, VERSION_NUMBER_SIZE, 8 };
    /**
     * Each offset is the previous field's offset plus its bit count, so these arrays must stay
     * declared in layout order; Java rejects a forward reference here at compile time. Offsets are
     * cast to byte and stay correct only while below 128; the last one here is 87.
     */
    private static final byte[] LOCUS_SEQ = { (byte) ( VERSION_NUMBER_SEQ[0] + VERSION_NUMBER_SEQ[1] ), LOCUS_SIZE, 8 };
    private static final byte[] LATERALITY_SEQ = { (byte) ( LOCUS_SEQ[0] + LOCUS_SEQ[1] ), LATERALITY_SIZE, 8 };
    private static final byte[] PADDING_SEQ = { (byte) ( LATERALITY_SEQ[0] + LATERALITY_SEQ[1] ), PADDING_SIZE, 8 };
    private static final byte[] DEVICE_TYPE_SEQ = { (byte) ( PADDING_SEQ[0] + PADDING_SEQ[1] ), DEVICE_TYPE_SIZE, 8 };
    /**
     * Device_model starts at 8 + 8 = 16 and is the only field read into a 16-bit container.
     */
    private static final byte[] DEVICE_MODEL_SEQ = { (byte) ( DEVICE_TYPE_SEQ[0] + DEVICE_TYPE_SEQ[1] ), DEVICE_MODEL_SIZE, 16 };
    /**
     * Own_id starts at 16 + 16 = 32 and is read into a 32-bit container that holds its 24 bits.
     */
    private static final byte[] OWN_ID_SEQ = { (byte) ( DEVICE_MODEL_SEQ[0] + DEVICE_MODEL_SEQ[1] ), OWN_ID_SIZE, 32 };
    /**
     * Other_id starts at 32 + 24 = 56 and also uses a 32-bit container.
     */
    private static final byte[] OTHER_ID_SEQ = { (byte) ( OWN_ID_SEQ[0] + OWN_ID_SEQ[1] ), OTHER_ID_SIZE, 32 };
    /**
     * Reserved starts at 56 + 24 = 80, so bonding_optional falls at 86 and supports_asha at 87,
     * the last bit of 88.
     */
    private static final byte[] RESERVED_SEQ = { (byte) ( OTHER_ID_SEQ[0] + OTHER_ID_SEQ[1] ), RESERVED_SIZE, 8 };
    private static final byte[] BONDING_OPTIONAL_SEQ = { (byte) ( RESERVED_SEQ[0] + RESERVED_SEQ[1] ), BONDING_OPTIONAL_SIZE, 8 };
    private static final byte[] SUPPORTS_ASHA_SEQ = { (byte) ( BONDING_OPTIONAL_SEQ[0] + BONDING_OPTIONAL_SEQ[1] ), SUPPORTS_ASHA_SIZE, 8 };

    /**
     * Each field is null until set. A null field reads back as null through its getter and is
     * skipped by toByteArray.
     */
    @Nullable
    private BleAdvertisementVersionNumberVal mVersionNumber;
    @Nullable
    private BleAdvertisementLocusVal mLocus;
    @Nullable
    private BleAdvertisementLateralityVal mLaterality;
    @Nullable
    private BleAdvertisementPaddingVal mPadding;
    @Nullable
    private BleAdvertisementDeviceTypeVal mDeviceType;
    @Nullable
    private BleAdvertisementDeviceModelVal mDeviceModel;
    @Nullable
    private BleAdvertisementOwnIdVal mOwnId;
    @Nullable
    private BleAdvertisementOtherIdVal mOtherId;
    @Nullable
    private BleAdvertisementReservedVal mReserved;
    @Nullable
    private BleAdvertisementBondingOptionalVal mBondingOptional;
    @Nullable
    private BleAdvertisementSupportsAshaVal mSupportsAsha;

    /**
     * Returns the requested subfield if set.
     * @param baseName the base name of the requested field
     * @return the field if set, otherwise null
     */
    @Nullable
    @Override
    public SpapiValue getMemberValue( @NonNull String baseName )
    {
        // Names match case-insensitively. An unknown name returns null, the same result as a known
        // field that is unset.
        if ( "VersionNumber".equalsIgnoreCase( baseName ) )
        {
            return getVersionNumber();
        }
        else if ( "Locus".equalsIgnoreCase( baseName ) )
        {
            return getLocus();
        }
        else if ( "Laterality".equalsIgnoreCase( baseName ) )
        {
            return getLaterality();
        }
        else if ( "Padding".equalsIgnoreCase( baseName ) )
        {
            return getPadding();
        }
        else if ( "DeviceType".equalsIgnoreCase( baseName ) )
        {
            return getDeviceType();
        }
        else if ( "DeviceModel".equalsIgnoreCase( baseName ) )
        {
            return getDeviceModel();
        }
        else if ( "OwnId".equalsIgnoreCase( baseName ) )
        {
            return getOwnId();
        }
        else if ( "OtherId".equalsIgnoreCase( baseName ) )
        {
            return getOtherId();
        }
        else if ( "Reserved".equalsIgnoreCase( baseName ) )
        {
            return getReserved();
        }
        else if ( "BondingOptional".equalsIgnoreCase( baseName ) )
        {
            return getBondingOptional();
        }
        else if ( "SupportsAsha".equalsIgnoreCase( baseName ) )
        {
            return getSupportsAsha();
        }
        else
        {
            return null;
        }
    }

    /**
     * Stores the given value into the requested subfield
     * @param baseName the base name of the field
     * @param value the value to store
     */
    @Override
    public void setMemberValue( @NonNull String baseName, @Nullable SpapiValue value )
    {
        if ( "VersionNumber".equalsIgnoreCase( baseName ) )
        {
            setVersionNumber( (BleAdvertisementVersionNumberVal) value );
        }
        // Plain ifs are used instead of an else-if chain. The names are distinct, so at most one
        // branch runs. An unknown name is ignored without error. A null value passes the cast and
        // clears the field, and a value of the wrong type throws ClassCastException.
        if ( "Locus".equalsIgnoreCase( baseName ) )
        {
            setLocus( (BleAdvertisementLocusVal) value );
        }
        if ( "Laterality".equalsIgnoreCase( baseName ) )
        {
            setLaterality( (BleAdvertisementLateralityVal) value );
        }
        if ( "Padding".equalsIgnoreCase( baseName ) )
        {
            setPadding( (BleAdvertisementPaddingVal) value );
        }
        if ( "DeviceType".equalsIgnoreCase( baseName ) )
        {
            setDeviceType( (BleAdvertisementDeviceTypeVal) value );
        }
        if ( "DeviceModel".equalsIgnoreCase( baseName ) )
        {
            setDeviceModel( (BleAdvertisementDeviceModelVal) value );
        }
        if ( "OwnId".equalsIgnoreCase( baseName ) )
        {
            setOwnId( (BleAdvertisementOwnIdVal) value );
        }
        if ( "OtherId".equalsIgnoreCase( baseName ) )
        {
            setOtherId( (BleAdvertisementOtherIdVal) value );
        }
        if ( "Reserved".equalsIgnoreCase( baseName ) )
        {
            setReserved( (BleAdvertisementReservedVal) value );
        }
        if ( "BondingOptional".equalsIgnoreCase( baseName ) )
        {
            setBondingOptional( (BleAdvertisementBondingOptionalVal) value );
        }
        if ( "SupportsAsha".equalsIgnoreCase( baseName ) )
        {
            setSupportsAsha( (BleAdvertisementSupportsAshaVal) value );
        }
    }

    /**
     * Stores the given value into the version_number field
     * @param value the value to store
     */
    public boolean setVersionNumber( @Nullable BleAdvertisementVersionNumberVal value )
    {
        mVersionNumber = value;
        // Always returns true; the value is stored as given.
        return true;
    }

    /**
     * Returns true if the given value is equal to the value stored in the version_number field
     * @param value the value to check
     */
    public boolean isVersionNumber( @NonNull BleAdvertisementVersionNumberVal value )
    {
        // By the equals contract, this is false whenever the field is unset.
        return value.equals( getVersionNumber() );
    }

    /**
     * @return the version_number field, if set, otherwise null
     */
    @Nullable
    @SerializedName("version_number")
    public BleAdvertisementVersionNumberVal getVersionNumber()
    {
        return mVersionNumber;
    }

    /**
     * @param defaultValue the default value to use, if the field hasn't been set
     * @return the version_number field if set, otherwise defaultValue
     */
    @NonNull
    public BleAdvertisementVersionNumberVal getVersionNumber( @NonNull BleAdvertisementVersionNumberVal defaultValue )
    {
        // Java evaluates arguments before the call, so the default is checked even when the field
        // is set.
        return Checks.elvis( mVersionNumber, Checks.checkNotNull( defaultValue ) );
    }

    /**
     * Stores the given value into the locus field
     * @param value the value to store
     */
    public boolean setLocus( @Nullable BleAdvertisementLocusVal value )
    {
        mLocus = value;
        return true;
    }

    /**
     * Returns true if the given value is equal to the value stored in the locus field
     * @param value the value to check
     */
    public boolean isLocus( @NonNull BleAdvertisementLocusVal value )
    {
        return value.equals( getLocus() );
    }

    /**
     * @return the locus field, if set, otherwise null
     */
    @Nullable
    @SerializedName("locus")
    public BleAdvertisementLocusVal getLocus()
    {
        return mLocus;
    }

    /**
     * @param defaultValue the default value to use, if the field hasn't been set
     * @return the locus field if set, otherwise defaultValue
     */
    @NonNull
    public BleAdvertisementLocusVal getLocus( @NonNull BleAdvertisementLocusVal defaultValue )
    {
        return Checks.elvis( mLocus, Checks.checkNotNull( defaultValue ) );
    }

    /**
     * Stores the given value into the laterality field
     * @param value the value to store
     */
    public boolean setLaterality( @Nullable BleAdvertisementLateralityVal value )
    {
        mLaterality = value;
        return true;
    }

    /**
     * Returns true if the given value is equal to the value stored in the laterality field
     * @param value the value to check
     */
    public boolean isLaterality( @NonNull BleAdvertisementLateralityVal value )
    {
        return value.equals( getLaterality() );
    }

    /**
     * @return the laterality field, if set, otherwise null
     */
    @Nullable
    @SerializedName("laterality")
    public BleAdvertisementLateralityVal getLaterality()
    {
        return mLaterality;
    }

    /**
     * @param defaultValue the default value to use, if the field hasn't been set
     * @return the laterality field if set, otherwise defaultValue
     */
    @NonNull
    public BleAdvertisementLateralityVal getLaterality( @NonNull BleAdvertisementLateralityVal defaultValue )
    {
        return Checks.elvis( mLaterality, Checks.checkNotNull( defaultValue ) );
    }

    /**
     * Stores the given value into the padding field
     * @param value the value to store
     */
    public boolean setPadding( @Nullable BleAdvertisementPaddingVal value )
    {
        mPadding = value;
        return true;
    }

    /**
     * Returns true if the given value is equal to the value stored in the padding field
     * @param value the value to check
     */
    public boolean isPadding( @NonNull BleAdvertisementPaddingVal value )
    {
        return value.equals( getPadding() );
    }

    /**
     * @return the padding field, if set, otherwise null
     */
    @Nullable
    @SerializedName("padding")
    public BleAdvertisementPaddingVal getPadding()
    {
        return mPadding;
    }

    /**
     * @param defaultValue the default value to use, if the field hasn't been set
     * @return the padding field if set, otherwise defaultValue
     */
    @NonNull
    public BleAdvertisementPaddingVal getPadding( @NonNull BleAdvertisementPaddingVal defaultValue )
    {
        return Checks.elvis( mPadding, Checks.checkNotNull( defaultValue ) );
    }

    /**
     * Stores the given value into the device_type field
     * @param value the value to store
     */
    public boolean setDeviceType( @Nullable BleAdvertisementDeviceTypeVal value )
    {
        mDeviceType = value;
        return true;
    }

    /**
     * Returns true if the given value is equal to the value stored in the device_type field
     * @param value the value to check
     */
    public boolean isDeviceType( @NonNull BleAdvertisementDeviceTypeVal value )
    {
        return value.equals( getDeviceType() );
    }

    /**
     * @return the device_type field, if set, otherwise null
     */
    @Nullable
    @SerializedName("device_type")
    public BleAdvertisementDeviceTypeVal getDeviceType()
    {
        return mDeviceType;
    }

    /**
     * @param defaultValue the default value to use, if the field hasn't been set
     * @return the device_type field if set, otherwise defaultValue
     */
    @NonNull
    public BleAdvertisementDeviceTypeVal getDeviceType( @NonNull BleAdvertisementDeviceTypeVal defaultValue )
    {
        return Checks.elvis( mDeviceType, Checks.checkNotNull( defaultValue ) );
    }

    /**
     * Stores the given value into the device_model field
     * @param value the value to store
     */
    public boolean setDeviceModel( @Nullable BleAdvertisementDeviceModelVal value )
    {
        mDeviceModel = value;
        return true;
    }

    /**
     * Returns true if the given value is equal to the value stored in the device_model field
     * @param value the value to check
     */
    public boolean isDeviceModel( @NonNull BleAdvertisementDeviceModelVal value )
    {
        return value.equals( getDeviceModel() );
    }

    /**
     * @return the device_model field, if set, otherwise null
     */
    @Nullable
    @SerializedName("device_model")
    public BleAdvertisementDeviceModelVal getDeviceModel()
    {
        return mDeviceModel;
    }

    /**
     * @param defaultValue the default value to use, if the field hasn't been set
     * @return the device_model field if set, otherwise defaultValue
     */
    @NonNull
    public BleAdvertisementDeviceModelVal getDeviceModel( @NonNull BleAdvertisementDeviceModelVal defaultValue )
    {
        return Checks.elvis( mDeviceModel, Checks.checkNotNull( defaultValue ) );
    }

    /**
     * Stores the given value into the own_id field
     * @param value the value to store
     */
    public boolean setOwnId( @Nullable BleAdvertisementOwnIdVal value )
    {
        mOwnId = value;
        return true;
    }

    /**
     * Returns true if the given value is equal to the value stored in the own_id field
     * @param value the value to check
     */
    public boolean isOwnId( @NonNull BleAdvertisementOwnIdVal value )
    {
        return value.equals( getOwnId() );
    }

    /**
     * @return the own_id field, if set, otherwise null
     */
    @Nullable
    @SerializedName("own_id")
    public BleAdvertisementOwnIdVal getOwnId()
    {
        return mOwnId;
    }

    /**
     * @param defaultValue the default value to use, if the field hasn't been set
     * @return the own_id field if set, otherwise defaultValue
     */
    @NonNull
    public BleAdvertisementOwnIdVal getOwnId( @NonNull BleAdvertisementOwnIdVal defaultValue )
    {
        return Checks.elvis( mOwnId, Checks.checkNotNull( defaultValue ) );
    }

    /**
     * Stores the given value into the other_id field
     * @param value the value to store
     */
    public boolean setOtherId( @Nullable BleAdvertisementOtherIdVal value )
    {
        mOtherId = value;
        return true;
    }

    /**
     * Returns true if the given value is equal to the value stored in the other_id field
     * @param value the value to check
     */
    public boolean isOtherId( @NonNull BleAdvertisementOtherIdVal value )
    {
        return value.equals( getOtherId() );
    }

    /**
     * @return the other_id field, if set, otherwise null
     */
    @Nullable
    @SerializedName("other_id")
    public BleAdvertisementOtherIdVal getOtherId()
    {
        return mOtherId;
    }

    /**
     * @param defaultValue the default value to use, if the field hasn't been set
     * @return the other_id field if set, otherwise defaultValue
     */
    @NonNull
    public BleAdvertisementOtherIdVal getOtherId( @NonNull BleAdvertisementOtherIdVal defaultValue )
    {
        return Checks.elvis( mOtherId, Checks.checkNotNull( defaultValue ) );
    }

    /**
     * Stores the given value into the reserved field
     * @param value the value to store
     */
    public boolean setReserved( @Nullable BleAdvertisementReservedVal value )
    {
        mReserved = value;
        return true;
    }

    /**
     * Returns true if the given value is equal to the value stored in the reserved field
     * @param value the value to check
     */
    public boolean isReserved( @NonNull BleAdvertisementReservedVal value )
    {
        return value.equals( getReserved() );
    }

    /**
     * @return the reserved field, if set, otherwise null
     */
    @Nullable
    @SerializedName("reserved")
    public BleAdvertisementReservedVal getReserved()
    {
        return mReserved;
    }

    /**
     * @param defaultValue the default value to use, if the field hasn't been set
     * @return the reserved field if set, otherwise defaultValue
     */
    @NonNull
    public BleAdvertisementReservedVal getReserved( @NonNull BleAdvertisementReservedVal defaultValue )
    {
        return Checks.elvis( mReserved, Checks.checkNotNull( defaultValue ) );
    }

    /**
     * Stores the given value into the bonding_optional field
     * @param value the value to store
     */
    public boolean setBondingOptional( @Nullable BleAdvertisementBondingOptionalVal value )
    {
        mBondingOptional = value;
        return true;
    }

    /**
     * Returns true if the given value is equal to the value stored in the bonding_optional field
     * @param value the value to check
     */
    public boolean isBondingOptional( @NonNull BleAdvertisementBondingOptionalVal value )
    {
        return value.equals( getBondingOptional() );
    }

    /**
     * @return the bonding_optional field, if set, otherwise null
     */
    @Nullable
    @SerializedName("bonding_optional")
    public BleAdvertisementBondingOptionalVal getBondingOptional()
    {
        return mBondingOptional;
    }

    /**
     * @param defaultValue the default value to use, if the field hasn't been set
     * @return the bonding_optional field if set, otherwise defaultValue
     */
    @NonNull
    public BleAdvertisementBondingOptionalVal getBondingOptional( @NonNull BleAdvertisementBondingOptionalVal defaultValue )
    {
        return Checks.elvis( mBondingOptional, Checks.checkNotNull( defaultValue ) );
    }

    /**
     * Stores the given value into the supports_asha field
     * @param value the value to store
     */
    public boolean setSupportsAsha( @Nullable BleAdvertisementSupportsAshaVal value )
    {
        mSupportsAsha = value;
        return true;
    }

    /**
     * Returns true if the given value is equal to the value stored in the supports_asha field
     * @param value the value to check
     */
    public boolean isSupportsAsha( @NonNull BleAdvertisementSupportsAshaVal value )
    {
        return value.equals( getSupportsAsha() );
    }

    /**
     * @return the supports_asha field, if set, otherwise null
     */
    @Nullable
    @SerializedName("supports_asha")
    public BleAdvertisementSupportsAshaVal getSupportsAsha()
    {
        return mSupportsAsha;
    }

    /**
     * @param defaultValue the default value to use, if the field hasn't been set
     * @return the supports_asha field if set, otherwise defaultValue
     */
    @NonNull
    public BleAdvertisementSupportsAshaVal getSupportsAsha( @NonNull BleAdvertisementSupportsAshaVal defaultValue )
    {
        return Checks.elvis( mSupportsAsha, Checks.checkNotNull( defaultValue ) );
    }

    /**
     * Parses the given input stream as a BleAdvertisementVal value
     * @param in the stream to parse
     * @return the parsed BleAdvertisementVal value
     */
    @NonNull
    public static BleAdvertisementVal fromByteArray( @NonNull ByteArrayInputStream in )
    {
        Checks.checkNotNull( in );

        // The record size is given in bits (88, which is 11 bytes), not as BYTES.
        byte[] data = readStruct( in, SIZE );

        BleAdvertisementVal value = new BleAdvertisementVal();
        value.setVersionNumber( BleAdvertisementVersionNumberVal.fromByteArray(readStream(data, VERSION_NUMBER_SEQ[0], VERSION_NUMBER_SEQ[1], VERSION_NUMBER_SEQ[2], false)) );
        value.setLocus( BleAdvertisementLocusVal.fromByteArray(readStream(data, LOCUS_SEQ[0], LOCUS_SEQ[1], LOCUS_SEQ[2], false)) );
        value.setLaterality( BleAdvertisementLateralityVal.fromByteArray(readStream(data, LATERALITY_SEQ[0], LATERALITY_SEQ[1], LATERALITY_SEQ[2], false)) );
        // The final boolean differs from field to field. It must match the one used for the same
        // field in toByteArray, or a written record will not read back the same.
        value.setPadding( BleAdvertisementPaddingVal.fromByteArray(readStream(data, PADDING_SEQ[0], PADDING_SEQ[1], PADDING_SEQ[2], true)) );
        value.setDeviceType( BleAdvertisementDeviceTypeVal.fromByteArray(readStream(data, DEVICE_TYPE_SEQ[0], DEVICE_TYPE_SEQ[1], DEVICE_TYPE_SEQ[2], false)) );
        value.setDeviceModel( BleAdvertisementDeviceModelVal.fromByteArray(readStream(data, DEVICE_MODEL_SEQ[0], DEVICE_MODEL_SEQ[1], DEVICE_MODEL_SEQ[2], false)) );
        value.setOwnId( BleAdvertisementOwnIdVal.fromByteArray(readStream(data, OWN_ID_SEQ[0], OWN_ID_SEQ[1], OWN_ID_SEQ[2], true)) );
        value.setOtherId( BleAdvertisementOtherIdVal.fromByteArray(readStream(data, OTHER_ID_SEQ[0], OTHER_ID_SEQ[1], OTHER_ID_SEQ[2], true)) );
        value.setReserved( BleAdvertisementReservedVal.fromByteArray(readStream(data, RESERVED_SEQ[0], RESERVED_SEQ[1], RESERVED_SEQ[2], true)) );
        value.setBondingOptional( BleAdvertisementBondingOptionalVal.fromByteArray(readStream(data, BONDING_OPTIONAL_SEQ[0], BONDING_OPTIONAL_SEQ[1], BONDING_OPTIONAL_SEQ[2], true)) );
        value.setSupportsAsha( BleAdvertisementSupportsAshaVal.fromByteArray(readStream(data, SUPPORTS_ASHA_SEQ[0], SUPPORTS_ASHA_SEQ[1], SUPPORTS_ASHA_SEQ[2], true)) );

        return value;
    }

    /**
     * Converts this BleAdvertisementVal into a ByteArrayOutputStream.
     *
     * Any fields that are null will be left blank.
     *
     * @param out the output stream to populate with the byte data
     * @return the same ByteArrayOutputStream for convenience
     */
    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray( @NonNull ByteArrayOutputStream out )
    {
        Checks.checkNotNull( out );

        // The buffer is sized from SIZE in bits, the same 88 bits that fromByteArray reads.
        byte[] data = createByteArrayByBits( SIZE );

        if ( mVersionNumber != null )
        {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            mVersionNumber.toByteArray( os );
            // The container width in the third slot is not passed when writing; only the bit
            // offset and bit count place the field. Fields never overlap, so these blocks may run
            // in any order.
            writeStream( data, VERSION_NUMBER_SEQ[0], VERSION_NUMBER_SEQ[1], false, os );
        }
        if ( mLocus != null )
        {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            mLocus.toByteArray( os );
            writeStream( data, LOCUS_SEQ[0], LOCUS_SEQ[1], false, os );
        }
        if ( mLaterality != null )
        {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            mLaterality.toByteArray( os );
            writeStream( data, LATERALITY_SEQ[0], LATERALITY_SEQ[1], false, os );
        }
        if ( mPadding != null )
        {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            mPadding.toByteArray( os );
            writeStream( data, PADDING_SEQ[0], PADDING_SEQ[1], true, os );
        }
        if ( mDeviceType != null )
        {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            mDeviceType.toByteArray( os );
            writeStream( data, DEVICE_TYPE_SEQ[0], DEVICE_TYPE_SEQ[1], false, os );
        }
        if ( mDeviceModel != null )
        {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            mDeviceModel.toByteArray( os );
            writeStream( data, DEVICE_MODEL_SEQ[0], DEVICE_MODEL_SEQ[1], false, os );
        }
        if ( mOwnId != null )
        {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            mOwnId.toByteArray( os );
            writeStream( data, OWN_ID_SEQ[0], OWN_ID_SEQ[1], true, os );
        }
        if ( mOtherId != null )
        {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            mOtherId.toByteArray( os );
            writeStream( data, OTHER_ID_SEQ[0], OTHER_ID_SEQ[1], true, os );
        }
        if ( mReserved != null )
        {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            mReserved.toByteArray( os );
            writeStream( data, RESERVED_SEQ[0], RESERVED_SEQ[1], true, os );
        }
        if ( mBondingOptional != null )
        {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            mBondingOptional.toByteArray( os );
            writeStream( data, BONDING_OPTIONAL_SEQ[0], BONDING_OPTIONAL_SEQ[1], true, os );
        }
        if ( mSupportsAsha != null )
        {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            mSupportsAsha.toByteArray( os );
            writeStream( data, SUPPORTS_ASHA_SEQ[0], SUPPORTS_ASHA_SEQ[1], true, os );
        }

        // Nothing reaches out until every field is placed, so out receives the whole record in one
        // write.
        writeStruct( out, data );

        return out;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o )
        {
            return true;
        }
        // Using getClass means an instance of a subclass is never equal to an instance of this
        // class.
        if ( o == null || getClass() != o.getClass() )
        {
            return false;
        }

        BleAdvertisementVal that = (BleAdvertisementVal)o;

        if ( mVersionNumber != null ? !mVersionNumber.equals( that.mVersionNumber ) : that.mVersionNumber != null )
        {
            return false;
        }
        if ( mLocus != null ? !mLocus.equals( that.mLocus ) : that.mLocus != null )
        {
            return false;
        }
        if ( mLaterality != null ? !mLaterality.equals( that.mLaterality ) : that.mLaterality != null )
        {
            return false;
        }
        // Padding and reserved are compared like the other fields, so records that differ only in
        // those bits are unequal.
        if ( mPadding != null ? !mPadding.equals( that.mPadding ) : that.mPadding != null )
        {
            return false;
        }
        if ( mDeviceType != null ? !mDeviceType.equals( that.mDeviceType ) : that.mDeviceType != null )
        {
            return false;
        }
        if ( mDeviceModel != null ? !mDeviceModel.equals( that.mDeviceModel ) : that.mDeviceModel != null )
        {
            return false;
        }
        if ( mOwnId != null ? !mOwnId.equals( that.mOwnId ) : that.mOwnId != null )
        {
            return false;
        }
        if ( mOtherId != null ? !mOtherId.equals( that.mOtherId ) : that.mOtherId != null )
        {
            return false;
        }
        if ( mReserved != null ? !mReserved.equals( that.mReserved ) : that.mReserved != null )
        {
            return false;
        }
        if ( mBondingOptional != null ? !mBondingOptional.equals( that.mBondingOptional ) : that.mBondingOptional != null )
        {
            return false;
        }
        // Two unset fields count as equal, and an unset field never equals a set one.
        return mSupportsAsha != null ? mSupportsAsha.equals( that.mSupportsAsha ) : that.mSupportsAsha == null;
    }

    @Override
    public int hashCode()
    {
        // This must cover the same eleven fields as equals, or equal records could hash
        // differently. A record with every field unset hashes to 0.
        int result = 0;
        result = 31 * result + ( mVersionNumber != null ? mVersionNumber.hashCode() : 0 );
        result = 31 * result + ( mLocus != null ? mLocus.hashCode() : 0 );
        result = 31 * result + ( mLaterality != null ? mLaterality.hashCode() : 0 );
        result = 31 * result + ( mPadding != null ? mPadding.hashCode() : 0 );
        result = 31 * result + ( mDeviceType != null ? mDeviceType.hashCode() : 0 );
        result = 31 * result + ( mDeviceModel != null ? mDeviceModel.hashCode() : 0 );
        result = 31 * result + ( mOwnId != null ? mOwnId.hashCode() : 0 );
        result = 31 * result + ( mOtherId != null ? mOtherId.hashCode() : 0 );
        result = 31 * result + ( mReserved != null ? mReserved.hashCode() : 0 );
        result = 31 * result + ( mBondingOptional != null ? mBondingOptional.hashCode() : 0 );
        result = 31 * result + ( mSupportsAsha != null ? mSupportsAsha.hashCode() : 0 );
        return result;
    }
}
