package com.privario.sabretooth.di
