package com.privario.nsapi
