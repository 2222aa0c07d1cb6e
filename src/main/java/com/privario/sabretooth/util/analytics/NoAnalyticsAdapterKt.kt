package com.privario.sabretooth.util.analytics
