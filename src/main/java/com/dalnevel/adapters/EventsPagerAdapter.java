/*
 * Supplies the pages of an event screen: page 0 is a VYEventsInfoFragment, page 1 a
 * VYEventFeedFragment, and each later page a VYAgendaFragment built with its position and a title.
 * getItem makes a new fragment on every call, and the page count is fixed at construction.
 */
package com.dalnevel.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import events.VYAgendaFragment;
import events.VYEventFeedFragment;
import events.VYEventsInfoFragment;

import java.util.ArrayList;

import utils.BaseFragment;

public class EventsPagerAdapter extends FragmentPagerAdapter {

    int pageCount;
    ArrayList<String> titles = new ArrayList<>();

    public EventsPagerAdapter(FragmentManager fm, int agendaPageCount, ArrayList<String> titles) {
        super(fm);
        // Info and feed pages come before the agenda pages
        this.pageCount = agendaPageCount + 2;
        this.titles = titles;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Fragment getItem(int position) {
        // With two agenda pages, for example, the count is 4, and position 3 gives an agenda
        // fragment with titles entry 1.
        BaseFragment fragment = null;
        if (pageCount > 0) {
            if (position == 0) {
                fragment = new VYEventsInfoFragment();
            } else if (position - 1 == 0) {
                fragment = new VYEventFeedFragment();
            } else {
                new VYAgendaFragment();
                // Page 2 takes titles index 0. titles therefore needs at least as many entries as
                // the agendaPageCount passed to the constructor.
                fragment = VYAgendaFragment.newInstance(position, titles.get(position-2));
            }
        }
        return fragment;
    }

    /**
     * Returns no tab title for any page.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
