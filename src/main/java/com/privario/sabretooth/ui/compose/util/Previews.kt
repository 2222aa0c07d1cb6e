package com.privario.sabretooth.ui.compose.util

// Preview devices
private const val DEVICE = "spec:width=360dp,height=640dp,dpi=160"
