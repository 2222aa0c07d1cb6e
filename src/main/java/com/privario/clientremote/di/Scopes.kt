package com.privario.clientremote.di
