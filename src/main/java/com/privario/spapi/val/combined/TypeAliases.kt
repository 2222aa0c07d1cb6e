package com.privario.spapi.`val`.combined
