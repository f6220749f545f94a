/*
 * Supplies the pages of a tab pager: page 0 is a FragmentOrders and page 1 a TabFragmentTwo.
 * Before creating either, it reuses an instance the FragmentManager already holds. The page count
 * comes from the constructor.
 */
package com.evdevo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.evdevo.fragments.FragmentOrders;
import com.evdevo.fragments.TabFragmentTwo;

public class PagerAdapter extends FragmentPagerAdapter {
    private final int                countTabs;
    private final FragmentManager fm;

    public PagerAdapter(FragmentManager fm, int countTabs) {
        super(fm);
        this.fm = fm;
        this.countTabs = countTabs;

    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        // Each case scans the manager's fragments and takes the first instance of its type,
        // creating a new one only if none is found. Any position other than 0 and 1 returns null.
        switch (position) {
            case 0:
                for (Fragment added: fm.getFragments()) {
                    if (added instanceof FragmentOrders){
                        fragment = added;
                        break;
                    }
                }
                if (fragment == null){
                    fragment = new FragmentOrders();
                }

                return fragment;
            case 1:
                for (Fragment added: fm.getFragments()) {
                    if (added instanceof TabFragmentTwo){
                        fragment = added;
                        break;
                    }
                }
                if (fragment == null){
                    fragment = new TabFragmentTwo();
                }
                return fragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return countTabs;
    }

    /**
     * The empty body skips FragmentPagerAdapter's default detach, so a page scrolled out of range
     * keeps its fragment attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
