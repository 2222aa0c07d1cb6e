package com.privario.lego.compattooth.bluetooth
