package com.privario.lego.haapi.gn

/**
 * Private to this file, so only code here can use this key.
 */
private const val TELECOIL_KEY = "Telecoil Loop"
