package com.privario.sabretooth.service.base.location
