/*
 * Wraps a native recovery-info object behind the pointer __object and exposes its properties as
 * getter and setter pairs. Each accessor calls one native function with that pointer and then runs
 * the exception check. Booleans cross the boundary as bytes, the side as a Configuration int id,
 * and HIID as a native array copied into a new Java byte array.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;

public class FirmwareUpdateRecoveryInfo {

  public Pointer __object;

  public FirmwareUpdateRecoveryInfo(Pointer instance) {
    this.__object = instance;
  }

  /**
   * Any nonzero byte reads as true, so 1, 2 or -1 from the native side all give true, while the
   * matching setter only ever sends 1 or 0.
   */
  public boolean getCriticalChangesMade() {
    byte retval = Native_welledex.INSTANCE.sdk_FirmwareUpdateRecoveryInfo_get_CriticalChangesMade(__object);
    mono.embeddinator.Runtime.checkExceptions();
    return retval != 0;
  }

  public void setCriticalChangesMade(boolean value) {
    Native_welledex.INSTANCE.sdk_FirmwareUpdateRecoveryInfo_set_CriticalChangesMade(__object, (byte) (value ? 1 : 0));
    mono.embeddinator.Runtime.checkExceptions();
  }

  /**
   * The Java array is sized from the native length and filled with that many bytes from offset 0,
   * so each call returns a new copy that the caller can change without altering the native data.
   */
  public byte[] getHIID() {
    mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray retarray = Native_welledex.INSTANCE.sdk_FirmwareUpdateRecoveryInfo_get_HIID(__object);
    mono.embeddinator.Runtime.checkExceptions();
    mono.embeddinator.Runtime.RuntimeLibrary.GArray garray = retarray.array;
    int elementSize = garray.element_size;
    int length = garray.len;
    byte[] retval = new byte[length];
    // copy the native array contents into a Java array
    garray.data.read(0L, retval, 0, length);
    return retval;
  }

  public void setHIID(byte[] value) {
    Native_welledex.INSTANCE.sdk_FirmwareUpdateRecoveryInfo_set_HIID(__object, null);
    mono.embeddinator.Runtime.checkExceptions();
  }

  public boolean getIsInDFUMode() {
    byte retval = Native_welledex.INSTANCE.sdk_FirmwareUpdateRecoveryInfo_get_IsInDFUMode(__object);
    mono.embeddinator.Runtime.checkExceptions();
    return retval != 0;
  }

  public void setIsInDFUMode(boolean value) {
    Native_welledex.INSTANCE.sdk_FirmwareUpdateRecoveryInfo_set_IsInDFUMode(__object, (byte) (value ? 1 : 0));
    mono.embeddinator.Runtime.checkExceptions();
  }

  public Configuration getSide() {
    int retval = Native_welledex.INSTANCE.sdk_FirmwareUpdateRecoveryInfo_get_Side(__object);
    mono.embeddinator.Runtime.checkExceptions();
    return Configuration.fromOrdinal(retval);
  }

  /**
   * getValue() is called before the native call, so a null Configuration throws
   * NullPointerException in Java and the native setter is never reached.
   */
  public void setSide(Configuration value) {
    int valuevalue = value.getValue();
    Native_welledex.INSTANCE.sdk_FirmwareUpdateRecoveryInfo_set_Side(__object, valuevalue);
    mono.embeddinator.Runtime.checkExceptions();
  }

  /**
   * Asks the native side for a new object and keeps its pointer, whereas the Pointer constructor
   * above wraps an object that already exists.
   */
  public FirmwareUpdateRecoveryInfo() {
    __object = Native_welledex.INSTANCE.sdk_FirmwareUpdateRecoveryInfo_new();
    mono.embeddinator.Runtime.checkExceptions();
  }

}
