package com.privario.nucleussmart.core.manager
