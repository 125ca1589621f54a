/*
 * Supplies the two home pages, posts at position 0 and events at position 1. Each fragment is
 * created new when the pager asks for it, and neither page has a title.
 */
package com.dalnevel.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fragments.VYEventsFragment;
import fragments.VYPostFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) return new VYPostFragment();
        else if (position == 1) return new VYEventsFragment();
        // Reached only for positions other than 0 and 1, which a count of 2 keeps the pager from
        // requesting.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
