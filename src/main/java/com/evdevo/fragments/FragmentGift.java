/*
 * Hosts two pages, FragmentGiftDriver at position 0 and FragmentGiftPassenger at position 1, in a
 * ViewPager linked to a TabLayout. The child fragment manager keeps pages across view recreation.
 * For that reason onCreateView first detaches leftover pages of those two types and only then
 * hands a new ViewPagerAdapter to the pager. The adapter creates each page from its position and
 * takes each tab label from a string resource.
 */
package com.evdevo.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.R;
import com.evdevo.databinding.FragmentGiftBinding;

import java.util.List;

public class FragmentGift extends Fragment {

    private FragmentGiftBinding mBinding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_gift, container, false);

        // The pages live in this fragment's child manager, so pages from an earlier view of this
        // fragment are still there. They are detached here before the new adapter takes over.
        FragmentManager fm = getChildFragmentManager();
        List<Fragment> fragmentList = fm.getFragments();
        for (Fragment fragment : fragmentList){
            if (fragment instanceof FragmentGiftDriver || fragment instanceof FragmentGiftPassenger)
                fm.beginTransaction().detach(fragment).commit();
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(fm);
        mBinding.pager.setAdapter(adapter);
        mBinding.tabs.setupWithViewPager(mBinding.pager);

        return mBinding.getRoot();
    }

    /**
     * A fixed two-page adapter: getItem and getPageTitle handle only positions 0 and 1 and return
     * null for any other position.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FragmentGiftDriver();
                case 1:
                    return new FragmentGiftPassenger();

            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.invite_driver);
                case 1:
                    return getString(R.string.invite_passenger);
            }
            return null;
        }

        @Override
        public int getCount() {
            // This count must match the cases in getItem and getPageTitle, so that the pager never
            // asks for a position that yields null.
            return 2;
        }
    }
}
