package com.privario.nucleussmart.shared.domain.featureavailability
