/*
 * Exception whose message names the unrecognised view type it received.
 */
package com.privario.sabretooth.view.common

class IllegalViewTypeException(viewType: Int) : Exception("Unknown view type: $viewType")
