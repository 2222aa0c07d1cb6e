/*
 * ClassCastException whose message states that target must implement the contract class.
 */
package com.privario.sabretooth.util

import kotlin.reflect.KClass

class TargetCastException(target: Any, contract: KClass<*>) :
        ClassCastException("$target must implement $contract")
