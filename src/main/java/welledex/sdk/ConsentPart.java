/*
 * Wraps a native consent-part object held through a JNA Pointer and exposes its text fields and
 * its required flag as Java getters and setters. Each accessor passes the stored handle to the
 * matching function on Native_welledex.INSTANCE and then calls Runtime.checkExceptions before
 * returning. Every call therefore depends on __object referring to a live native object.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;
import mono.embeddinator.Runtime;

public class ConsentPart {
    /**
     * Native handle passed to every call. It is public, so code that replaces it redirects all
     * later reads and writes.
     */
    public Pointer __object;
    /**
     * Wraps an existing native object without allocating one, unlike the no-argument constructor.
     */
    public ConsentPart(Pointer cPointer){
        __object = cPointer;
    }
    public String getAccepted() {
        String result = Native_welledex.INSTANCE.sdk_ConsentPart_get_Accepted(__object);
        Runtime.checkExceptions();
        return result;
    }
    public String getBody() {
        String result = Native_welledex.INSTANCE.sdk_ConsentPart_get_Body(__object);
        Runtime.checkExceptions();
        return result;
    }
    public String getFooter() {
        String result = Native_welledex.INSTANCE.sdk_ConsentPart_get_Footer(__object);
        Runtime.checkExceptions();
        return result;
    }
    public String getHeader() {
        String result = Native_welledex.INSTANCE.sdk_ConsentPart_get_Header(__object);
        Runtime.checkExceptions();
        return result;
    }
    public String getId() {
        String result = Native_welledex.INSTANCE.sdk_ConsentPart_get_Id(__object);
        Runtime.checkExceptions();
        return result;
    }
    public boolean getRequired() {
        byte internalReturn = Native_welledex.INSTANCE.sdk_ConsentPart_get_Required(__object);
        Runtime.checkExceptions();
        // The native side reports the flag as a byte, and any nonzero value reads as true, so 2
        // gives true and 0 gives false.
        boolean result = internalReturn != 0;
        return result;
    }
    public String getTitle() {
        String result = Native_welledex.INSTANCE.sdk_ConsentPart_get_Title(__object);
        Runtime.checkExceptions();
        return result;
    }

    public void setAccepted(String value) {
        Native_welledex.INSTANCE.sdk_ConsentPart_set_Accepted(__object, value);
        Runtime.checkExceptions();
    }
    public void setBody(String value) {
        Native_welledex.INSTANCE.sdk_ConsentPart_set_Body(__object, value);
        Runtime.checkExceptions();
    }
    public void setFooter(String value) {
        Native_welledex.INSTANCE.sdk_ConsentPart_set_Footer(__object, value);
        Runtime.checkExceptions();
    }
    public void setHeader(String value) {
        Native_welledex.INSTANCE.sdk_ConsentPart_set_Header(__object, value);
        Runtime.checkExceptions();
    }
    public void setId(String value) {
        Native_welledex.INSTANCE.sdk_ConsentPart_set_Id(__object, value);
        Runtime.checkExceptions();
    }
    public void setRequired(boolean value) {
        // Encodes true as 1 and false as 0 to match the byte that getRequired decodes.
        byte internalValue = (byte)(value? 1 : 0);
        Native_welledex.INSTANCE.sdk_ConsentPart_set_Required(__object, internalValue);
        Runtime.checkExceptions();
    }
    public void setTitle(String value) {
        Native_welledex.INSTANCE.sdk_ConsentPart_set_Title(__object, value);
        Runtime.checkExceptions();
    }

    public ConsentPart(){
        // Allocates a fresh native object and keeps its handle.
        __object = Native_welledex.INSTANCE.sdk_ConsentPart_new();
        Runtime.checkExceptions();
    }

}
