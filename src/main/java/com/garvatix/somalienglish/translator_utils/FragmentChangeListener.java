/*
 * Callback through which a component asks its host to swap in another fragment.
 */
package com.garvatix.somalienglish.translator_utils;

import androidx.fragment.app.Fragment;

public interface FragmentChangeListener {
    public void replaceFragment(Fragment fragment);
}
