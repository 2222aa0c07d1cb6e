/*
 * Declares an empty marker interface with no members to implement.
 */
package com.privario.nucleussmart.shared.domain

interface AnaemicUseCase
