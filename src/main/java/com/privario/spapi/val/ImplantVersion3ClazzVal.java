/*
 * Holds one implant record made of seven optional members and converts it to and from a byte
 * stream. It follows the same scheme as ImplantVersion2ClazzVal but adds IdCheckEnabled after
 * Locus and Model after DeviceNumber, and its resistor member is an ImplantResistorId3Val, so the
 * two byte layouts differ. fromByteArray reads the members from a shared ByteArrayInputStream, and
 * toByteArray writes them to a ByteArrayOutputStream in the same order. equals, hashCode,
 * getMemberValue and setMemberValue follow that order too, so a new member has to be added to all
 * six in the same place.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Mutable: all seven fields start null and change only through the setters, which any caller may
 * use.
 */
@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
public class ImplantVersion3ClazzVal extends ClassValue {
   // VERSION is 0 here just as in ImplantVersion2ClazzVal, so the two classes can't be told apart
   // by this constant.
   public static final int VERSION = 0;
   public static final String BASE_NAME = "ImplantVersion3ClazzVal";
   // 552 bits gives 69 bytes, 16 bits more than the 536 of ImplantVersion2ClazzVal. The value is
   // kept by hand and is never compared with the bytes that fromByteArray consumes.
   public static final int SIZE = 552;
   public static final int BYTES = Converters.bitsToBytes(ImplantVersion3ClazzVal.SIZE);
   @Nullable private ImplantUuidVal mUniqueIdentifier;
   @Nullable private LocusVal mLocus;
   @Nullable private ImplantIdCheckEnabledVal mIdCheckEnabled;
   @Nullable private ImplantResistorId3Val mResistorId;
   @Nullable private ElectrodeFlaggingState1ValArray mFlaggingState;
   @Nullable private DeviceNumberVal mDeviceNumber;
   @Nullable private ImplantModelVal mModel;

   // Each member reader takes its bytes from the shared stream and leaves it positioned for the
   // next one. A member read out of order would therefore take its neighbour's bytes and shift
   // every member after it. IdCheckEnabled is read third, between Locus and ResistorId, and Model
   // is read last. No length check is made; a short stream is left to each member type's reader.
   @NonNull
   public static ImplantVersion3ClazzVal fromByteArray(@NonNull final ByteArrayInputStream inputStream) {
      Checks.checkNotNull(inputStream);
      final ImplantVersion3ClazzVal rval = new ImplantVersion3ClazzVal();
      // Members are read in wire order
      rval.setUniqueIdentifier(ImplantUuidVal.fromByteArray(inputStream));
      rval.setLocus(LocusVal.fromByteArray(inputStream));
      rval.setIdCheckEnabled(ImplantIdCheckEnabledVal.fromByteArray(inputStream));
      rval.setResistorId(ImplantResistorId3Val.fromByteArray(inputStream));
      rval.setFlaggingState(ElectrodeFlaggingState1ValArray.fromByteArray(inputStream));
      rval.setDeviceNumber(DeviceNumberVal.fromByteArray(inputStream));
      rval.setModel(ImplantModelVal.fromByteArray(inputStream));
      return rval;
   }

   // getClass is used rather than instanceof, so a subclass instance never equals an instance of
   // this class. Null fields compare equal only to null fields, and the comparison stops at the
   // first member that differs.
   public boolean equals(final Object object) {
      if (this == object) {return true;}
      if (object == null || getClass() != object.getClass()) {return false;}
      final ImplantVersion3ClazzVal that = (ImplantVersion3ClazzVal) object;
      if (mUniqueIdentifier != null ? !mUniqueIdentifier.equals(that.mUniqueIdentifier) : that.mUniqueIdentifier != null) {return false;}
      if (mLocus != null ? !mLocus.equals(that.mLocus) : that.mLocus != null) {return false;}
      if (mIdCheckEnabled != null ? !mIdCheckEnabled.equals(that.mIdCheckEnabled) : that.mIdCheckEnabled != null) {return false;}
      if (mResistorId != null ? !mResistorId.equals(that.mResistorId) : that.mResistorId != null) {return false;}
      if (mFlaggingState != null ? !mFlaggingState.equals(that.mFlaggingState) : that.mFlaggingState != null) {return false;}
      if (mDeviceNumber != null ? !mDeviceNumber.equals(that.mDeviceNumber) : that.mDeviceNumber != null) {return false;}
      return mModel != null ? mModel.equals(that.mModel) : that.mModel == null;
   }

   @Nullable
   @SerializedName("device_number")
   public DeviceNumberVal getDeviceNumber() {
      return mDeviceNumber;
   }

   @Nullable
   @SerializedName("flagging_state")
   public ElectrodeFlaggingState1ValArray getFlaggingState() {
      return mFlaggingState;
   }

   @Nullable
   @SerializedName("id_check_enabled")
   public ImplantIdCheckEnabledVal getIdCheckEnabled() {
      return mIdCheckEnabled;
   }

   @Nullable
   @SerializedName("locus")
   public LocusVal getLocus() {
      return mLocus;
   }

   // Names are matched ignoring case, so "idcheckenabled" returns getIdCheckEnabled(). An unknown
   // name returns null, which callers can't tell apart from a known member that is unset.
   @Nullable
   public SpapiValue getMemberValue(@NonNull final String memberName) {
      if ("UniqueIdentifier".equalsIgnoreCase(memberName)) { return getUniqueIdentifier(); }
      if ("Locus".equalsIgnoreCase(memberName)) { return getLocus(); }
      if ("IdCheckEnabled".equalsIgnoreCase(memberName)) { return getIdCheckEnabled(); }
      if ("ResistorId".equalsIgnoreCase(memberName)) { return getResistorId(); }
      if ("FlaggingState".equalsIgnoreCase(memberName)) { return getFlaggingState(); }
      if ("DeviceNumber".equalsIgnoreCase(memberName)) { return getDeviceNumber(); }
      if ("Model".equalsIgnoreCase(memberName)) { return getModel(); }

      return null;
   }

   @Nullable
   @SerializedName("model")
   public ImplantModelVal getModel() {
      return mModel;
   }

   @Nullable
   @SerializedName("resistor_id")
   public ImplantResistorId3Val getResistorId() {
      return mResistorId;
   }

   @Nullable
   @SerializedName("unique_identifier")
   public ImplantUuidVal getUniqueIdentifier() {
      return mUniqueIdentifier;
   }

   // Folds the members with 31 as the multiplier, in the order equals uses, with 0 for null. If
   // only mModel is set, the six zero terms before it keep the result at 0, so the result is just
   // mModel.hashCode(). If every member is unset, the result is 0.
   public int hashCode() {
      int result = 0;
      result = 31 * result + (mUniqueIdentifier != null ? mUniqueIdentifier.hashCode() : 0);
      result = 31 * result + (mLocus != null ? mLocus.hashCode() : 0);
      result = 31 * result + (mIdCheckEnabled != null ? mIdCheckEnabled.hashCode() : 0);
      result = 31 * result + (mResistorId != null ? mResistorId.hashCode() : 0);
      result = 31 * result + (mFlaggingState != null ? mFlaggingState.hashCode() : 0);
      result = 31 * result + (mDeviceNumber != null ? mDeviceNumber.hashCode() : 0);
      result = 31 * result + (mModel != null ? mModel.hashCode() : 0);
      return result;
   }

   // This and each isX below call equals on the argument, so a null argument fails at once. An
   // unset member compares the argument with null, and for that Object's contract gives false.
   public boolean isDeviceNumber(@NonNull final DeviceNumberVal deviceNumber) {
      return deviceNumber.equals(getDeviceNumber());
   }

   public boolean isFlaggingState(@NonNull final ElectrodeFlaggingState1ValArray flaggingState) {
      return flaggingState.equals(getFlaggingState());
   }

   public boolean isIdCheckEnabled(@NonNull final ImplantIdCheckEnabledVal idCheckEnabled) {
      return idCheckEnabled.equals(getIdCheckEnabled());
   }

   public boolean isLocus(@NonNull final LocusVal locus) {
      return locus.equals(getLocus());
   }

   public boolean isModel(@NonNull final ImplantModelVal model) {
      return model.equals(getModel());
   }

   public boolean isResistorId(@NonNull final ImplantResistorId3Val resistorId) {
      return resistorId.equals(getResistorId());
   }

   public boolean isUniqueIdentifier(@NonNull final ImplantUuidVal uniqueIdentifier) {
      return uniqueIdentifier.equals(getUniqueIdentifier());
   }

   // Setters take null to clear a member and always return true, so the return value carries no
   // information.
   public boolean setDeviceNumber(@Nullable final DeviceNumberVal deviceNumber) {
      mDeviceNumber = deviceNumber;
      return true;
   }

   public boolean setFlaggingState(@Nullable final ElectrodeFlaggingState1ValArray flaggingState) {
      mFlaggingState = flaggingState;
      return true;
   }

   public boolean setIdCheckEnabled(@Nullable final ImplantIdCheckEnabledVal idCheckEnabled) {
      mIdCheckEnabled = idCheckEnabled;
      return true;
   }

   public boolean setLocus(@Nullable final LocusVal locus) {
      mLocus = locus;
      return true;
   }

   // Every test runs even after a match, but the seven names differ, so at most one setter is
   // called. An unknown name is ignored without error, and null clears the named member. A value
   // whose type doesn't fit the named member fails its cast with ClassCastException.
   public void setMemberValue(@NonNull final String memberName, @Nullable final SpapiValue memberValue) {
      if ("UniqueIdentifier".equalsIgnoreCase(memberName)) { setUniqueIdentifier((ImplantUuidVal)memberValue); }
      if ("Locus".equalsIgnoreCase(memberName)) { setLocus((LocusVal)memberValue); }
      if ("IdCheckEnabled".equalsIgnoreCase(memberName)) { setIdCheckEnabled((ImplantIdCheckEnabledVal)memberValue); }
      if ("ResistorId".equalsIgnoreCase(memberName)) { setResistorId((ImplantResistorId3Val)memberValue); }
      if ("FlaggingState".equalsIgnoreCase(memberName)) { setFlaggingState((ElectrodeFlaggingState1ValArray)memberValue); }
      if ("DeviceNumber".equalsIgnoreCase(memberName)) { setDeviceNumber((DeviceNumberVal)memberValue); }
      if ("Model".equalsIgnoreCase(memberName)) { setModel((ImplantModelVal)memberValue); }
   }

   public boolean setModel(@Nullable final ImplantModelVal model) {
      mModel = model;
      return true;
   }

   public boolean setResistorId(@Nullable final ImplantResistorId3Val resistorId) {
      mResistorId = resistorId;
      return true;
   }

   public boolean setUniqueIdentifier(@Nullable final ImplantUuidVal uniqueIdentifier) {
      mUniqueIdentifier = uniqueIdentifier;
      return true;
   }

   // Returns the stream it was given so calls can be chained. An unset member adds no bytes and
   // leaves no placeholder, so fromByteArray can restore the same members from the output only
   // when all seven are set.
   @NonNull
   public ByteArrayOutputStream toByteArray(@NonNull final ByteArrayOutputStream outputStream) {
      Checks.checkNotNull(outputStream);
      // Each local holds only what the write needs: the UniqueIdentifier member is held as a
      // UuidValue and the flagging state as an ArrayValue. Each field is read once, so the value
      // tested for null is the value written.
      final UuidValue uniqueIdentifier = mUniqueIdentifier;
      if (uniqueIdentifier != null) { uniqueIdentifier.toByteArray(outputStream); }
      final LocusVal locusVal = mLocus;
      if (locusVal != null) { locusVal.toByteArray(outputStream); }
      final ImplantIdCheckEnabledVal implantIdCheckEnabledVal = mIdCheckEnabled;
      if (implantIdCheckEnabledVal != null) { implantIdCheckEnabledVal.toByteArray(outputStream); }
      final ImplantResistorId3Val implantResistorId3Val = mResistorId;
      if (implantResistorId3Val != null) { implantResistorId3Val.toByteArray(outputStream); }
      final ArrayValue flaggingState = mFlaggingState;
      if (flaggingState != null) { flaggingState.toByteArray(outputStream); }
      final DeviceNumberVal deviceNumberVal = mDeviceNumber;
      if (deviceNumberVal != null) { deviceNumberVal.toByteArray(outputStream); }
      final ImplantModelVal implantModelVal = mModel;
      if (implantModelVal != null) { implantModelVal.toByteArray(outputStream); }
      return outputStream;
   }

   // This and each getX(default) below check the default before the stored member is used, so a
   // null default is caught even when the member is set. Both the member and the checked default
   // are then passed to Checks.elvis.
   @NonNull
   public DeviceNumberVal getDeviceNumber(@NonNull final DeviceNumberVal defaultDeviceNumber) {
      return Checks.elvis(mDeviceNumber, Checks.checkNotNull(defaultDeviceNumber));
   }

   @NonNull
   public ElectrodeFlaggingState1ValArray getFlaggingState(@NonNull final ElectrodeFlaggingState1ValArray defaultFlaggingState) {
      return Checks.elvis(mFlaggingState, Checks.checkNotNull(defaultFlaggingState));
   }

   @NonNull
   public ImplantIdCheckEnabledVal getIdCheckEnabled(@NonNull final ImplantIdCheckEnabledVal defaultIdCheckEnabled) {
      return Checks.elvis(mIdCheckEnabled, Checks.checkNotNull(defaultIdCheckEnabled));
   }

   @NonNull
   public LocusVal getLocus(@NonNull final LocusVal defaultLocus) {
      return Checks.elvis(mLocus, Checks.checkNotNull(defaultLocus));
   }

   @NonNull
   public ImplantModelVal getModel(@NonNull final ImplantModelVal defaultModel) {
      return Checks.elvis(mModel, Checks.checkNotNull(defaultModel));
   }

   @NonNull
   public ImplantResistorId3Val getResistorId(@NonNull final ImplantResistorId3Val defaultResistorId) {
      return Checks.elvis(mResistorId, Checks.checkNotNull(defaultResistorId));
   }

   @NonNull
   public ImplantUuidVal getUniqueIdentifier(@NonNull final ImplantUuidVal defaultUniqueIdentifier) {
      return Checks.elvis(mUniqueIdentifier, Checks.checkNotNull(defaultUniqueIdentifier));
   }
}
