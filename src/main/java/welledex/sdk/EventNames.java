/*
 * Exposes a set of named string values kept on the native side as static Java getter and setter
 * pairs, each forwarding to its own native function through Native_welledex.INSTANCE. Every read
 * or write is followed by mono.embeddinator.Runtime.checkExceptions() before the method returns,
 * so the check runs right after the native call it guards. None of the static accessors touch
 * __object. That pointer is set only by the two constructors: one wraps an existing native
 * instance and the other asks the native side for a new one.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;

public class EventNames {

  /**
   * Handle to the native EventNames instance this wrapper stands for; it is public and mutable,
   * and no accessor here reads it, since every accessor is static and passes no object to its
   * native call.
   */
  public Pointer __object;

  /**
   * Wraps a native instance that already exists, storing the pointer with no native call and no
   * exception check, so a null pointer is kept as given.
   */
  public EventNames(Pointer instance) {
    this.__object = instance;
  }

  /**
   * The native string is kept in retval so the exception check can run before the method returns;
   * if that check throws, the fetched value is discarded and never reaches the caller.
   */
  public static String getAccessoryManager_DeviceAdded() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_AccessoryManager_DeviceAdded();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  /**
   * No null or empty check is done here, so the given string goes straight to the native setter,
   * and because no object pointer is passed, the value is not tied to any EventNames instance.
   */
  public static void setAccessoryManager_DeviceAdded(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_AccessoryManager_DeviceAdded(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  /**
   * Reading this name is a single native call, so a caller that reads it twice pays for two
   * crossings of the native boundary and gets two separate String objects.
   */
  public static String getAccessoryManager_DeviceDeleted() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_AccessoryManager_DeviceDeleted();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setAccessoryManager_DeviceDeleted(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_AccessoryManager_DeviceDeleted(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  /**
   * Reads DeviceRenamed through its own native function, so this getter never reads the
   * DeviceAdded or DeviceDeleted values next to it.
   */
  public static String getAccessoryManager_DeviceRenamed() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_AccessoryManager_DeviceRenamed();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  /**
   * Setting DeviceRenamed calls only its own native setter, and the exception check afterwards is
   * the only failure signal, since the method returns nothing.
   */
  public static void setAccessoryManager_DeviceRenamed(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_AccessoryManager_DeviceRenamed(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  /**
   * A set followed by this get is two independent native calls, each followed by its own exception
   * check, so a failure in the set is raised before the get runs.
   */
  public static String getAccessoryScanManager_OnDeviceFound() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_AccessoryScanManager_OnDeviceFound();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setAccessoryScanManager_OnDeviceFound(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_AccessoryScanManager_OnDeviceFound(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  /**
   * The result is returned exactly as the native side gives it, with no trimming or empty-string
   * handling on the Java side.
   */
  public static String getAccessoryScanManager_ScanningChanged() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_AccessoryScanManager_ScanningChanged();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setAccessoryScanManager_ScanningChanged(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_AccessoryScanManager_ScanningChanged(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  /**
   * This name has no manager prefix, unlike the AccessoryManager and AccessoryScanManager pairs
   * above, but the access works the same way: one native read, then the exception check.
   */
  public static String getAdvancedDataLogging() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_AdvancedDataLogging();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setAdvancedDataLogging(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_AdvancedDataLogging(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  /**
   * The BLEManagerState and ConnectionManagerState pairs are separate native values, so changing
   * one through its setter does not go through the other's native functions.
   */
  public static String getBLEManagerState() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_BLEManagerState();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setBLEManagerState(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_BLEManagerState(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  public static String getCloud() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_Cloud();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setCloud(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_Cloud(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  /**
   * Reads ConnectionManagerState with the same read-then-check order as the getters above, so an
   * exception raised by the native read surfaces here and not on a later call.
   */
  public static String getConnectionManagerState() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_ConnectionManagerState();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setConnectionManagerState(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_ConnectionManagerState(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  /**
   * DiscoverIdleStatus, DiscoverProgress and DiscoverState each call only their own native
   * functions, so reading one of the three never calls the native getter of another.
   */
  public static String getDiscoverIdleStatus() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_DiscoverIdleStatus();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setDiscoverIdleStatus(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_DiscoverIdleStatus(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  public static String getDiscoverProgress() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_DiscoverProgress();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setDiscoverProgress(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_DiscoverProgress(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  public static String getDiscoverState() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_DiscoverState();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  /**
   * Writing DiscoverState hands the string across unchanged; any validation of the value can only
   * happen on the native side, since none is done here.
   */
  public static void setDiscoverState(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_DiscoverState(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  /**
   * Four FittingRating pairs follow (Failed, Loaded, Send, SendFailed), each mapped one to one
   * onto a native getter and setter with matching names.
   */
  public static String getFittingRatingFailed() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_FittingRatingFailed();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setFittingRatingFailed(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_FittingRatingFailed(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  public static String getFittingRatingLoaded() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_FittingRatingLoaded();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setFittingRatingLoaded(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_FittingRatingLoaded(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  public static String getFittingRatingSend() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_FittingRatingSend();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setFittingRatingSend(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_FittingRatingSend(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  /**
   * FittingRatingSendFailed is a separate native value from FittingRatingFailed and
   * FittingRatingSend, so each of the three must be read through its own getter.
   */
  public static String getFittingRatingSendFailed() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_FittingRatingSendFailed();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setFittingRatingSendFailed(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_FittingRatingSendFailed(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  /**
   * HearingAttachFailed and HearingAttached each go through their own native pair, so one cannot
   * be read through the other.
   */
  public static String getHearingAttachFailed() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_HearingAttachFailed();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setHearingAttachFailed(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_HearingAttachFailed(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  public static String getHearingAttached() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_HearingAttached();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setHearingAttached(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_HearingAttached(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  /**
   * Reads InstrumentStateChanged through its own native getter, with the exception check run
   * before the value is returned.
   */
  public static String getInstrumentStateChanged() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_InstrumentStateChanged();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setInstrumentStateChanged(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_InstrumentStateChanged(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  /**
   * Namespace is read and written like every other name here, through its own native pair; this
   * class does not combine it with the other values.
   */
  public static String getNamespace() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_Namespace();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  /**
   * Replacing Namespace affects only the native Namespace value as far as this class goes, since
   * no other accessor here calls the Namespace native functions.
   */
  public static void setNamespace(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_Namespace(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  /**
   * Eleven RFT pairs follow, from RFTDownloadFailed through RFTSucces, and each maps one to one
   * onto native functions that carry the same suffix.
   */
  public static String getRFTDownloadFailed() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_RFTDownloadFailed();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setRFTDownloadFailed(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_RFTDownloadFailed(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  public static String getRFTFailed() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_RFTFailed();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setRFTFailed(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_RFTFailed(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  public static String getRFTListDownloadFailed() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_RFTListDownloadFailed();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setRFTListDownloadFailed(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_RFTListDownloadFailed(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  public static String getRFTPackages() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_RFTPackages();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setRFTPackages(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_RFTPackages(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  public static String getRFTProgress() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_RFTProgress();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setRFTProgress(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_RFTProgress(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  public static String getRFTStatusFailed() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_RFTStatusFailed();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setRFTStatusFailed(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_RFTStatusFailed(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  public static String getRFTStatusSuccess() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_RFTStatusSuccess();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setRFTStatusSuccess(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_RFTStatusSuccess(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  /**
   * The member and its native functions both use the spelling RFTSucces, so a caller must match
   * that spelling exactly when calling either accessor.
   */
  public static String getRFTSucces() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_RFTSucces();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setRFTSucces(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_RFTSucces(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  /**
   * The four RFU pairs (DownloadFailed, DownloadedSuccess, StatusUpdateFailed,
   * StatusUpdateSuccess) follow the same one-to-one mapping onto native functions.
   */
  public static String getRFUDownloadFailed() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_RFUDownloadFailed();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setRFUDownloadFailed(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_RFUDownloadFailed(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  public static String getRFUDownloadedSuccess() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_RFUDownloadedSuccess();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setRFUDownloadedSuccess(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_RFUDownloadedSuccess(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  public static String getRFUStatusUpdateFailed() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_RFUStatusUpdateFailed();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setRFUStatusUpdateFailed(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_RFUStatusUpdateFailed(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  public static String getRFUStatusUpdateSuccess() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_RFUStatusUpdateSuccess();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setRFUStatusUpdateSuccess(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_RFUStatusUpdateSuccess(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  /**
   * TrustedBondPhase and WaitingForConsent close the list; both use the same read-then-check and
   * write-then-check order.
   */
  public static String getTrustedBondPhase() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_TrustedBondPhase();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  public static void setTrustedBondPhase(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_TrustedBondPhase(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  public static String getWaitingForConsent() {
    String retval = Native_welledex.INSTANCE.sdk_EventNames_get_WaitingForConsent();
    mono.embeddinator.Runtime.checkExceptions();
    return retval;
  }

  /**
   * As with every setter here, the method returns nothing, so the exception check after the native
   * call is its only way to report a failure.
   */
  public static void setWaitingForConsent(String value) {
    Native_welledex.INSTANCE.sdk_EventNames_set_WaitingForConsent(value);
    mono.embeddinator.Runtime.checkExceptions();
  }

  /**
   * Creates a new native object and stores its pointer. The exception check runs after the
   * assignment, so a failure during native construction is raised from this constructor and the
   * caller never receives the instance.
   */
  public EventNames() {
    __object = Native_welledex.INSTANCE.sdk_EventNames_new();
    mono.embeddinator.Runtime.checkExceptions();
  }

}
