package com.privario.spapi.attr;

/**
 * Base of every SPAPI attribute: an entity identified by its SPAPI id that is read, written or
 * notified through the interfaces {@link ReadableAttribute}, {@link WritableAttribute} and
 * {@link NotifiableAttribute}.
 */
public abstract class SpapiAttribute {

    /**
     * @return the SPAPI entity id of this attribute
     */
    public abstract int getEntityId();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(entityId = " + String.format("0x%04X", getEntityId()) + ")";
    }
}
