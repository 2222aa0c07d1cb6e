/*
 * Declares SoundcheckFragmentHost as a final class with no members.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.ui.fragment;

public final class SoundcheckFragmentHost {
}
