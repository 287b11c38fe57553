package com.pelvalin.septem.adapters;

import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * FragmentStatePagerAdapter whose pages change with the data (its subclasses answer POSITION_NONE):
 * saved state naming pages that no longer exist is dropped instead of failing the restore, and the
 * pages are made again from the current data.
 */
public abstract class FixedFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public FixedFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        } catch (IllegalStateException e) {
            // a saved page's fragment is gone: the pager asks for the pages anew
        }
    }
}
