package com.privario.spapi.iface;

/**
 * Base of every SPAPI interface: a named group of attributes and operations. Each subclass lists
 * its entities in a static {@code getEntityDescriptions()} and hands out one object per entity.
 */
public abstract class SpapiInterface {

    protected SpapiInterface() {
    }
}
