/*
 * Shows a two-tab pager, with profile first and car photos second, and adds a sign-out action to
 * the options menu. The selected tab is kept in private SharedPreferences named after the class's
 * simple name: it is read back in onCreateView and saved in onDestroyView. Signing out tells the
 * server the user is no longer working, wipes Realm, clears the token, stops DataService and
 * restarts at MainActivity.
 */
package com.evdevo.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.R;
import com.evdevo.activites.MainActivity;
import com.evdevo.databinding.FragmentDriverDataBinding;
import com.evdevo.model.ProfileEntity;
import com.evdevo.services.DataService;
import com.evdevo.utils.SystemUtils;
import com.evdevo.utils.UpdateData;

import io.realm.Realm;

public class FragmentDriverData extends Fragment {

    private static final String TAG = FragmentDriverData.class.getSimpleName();
    private FragmentDriverDataBinding mBinding;
    private static final String POSITION = "position";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_driver_data, container, false);

        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be called.
        setHasOptionsMenu(true);

        // Uses the child manager, so page fragments go with this fragment but outlive its view.
        // That is why they are detached below.
        FragmentManager fm = getChildFragmentManager();

        // Detach page fragments left over from a previous view so the pager recreates them
        for (Fragment f : fm.getFragments())
            if (f instanceof FragmentProfile || f instanceof FragmentSetupCarPhotos)
                fm.beginTransaction().detach(f).commit();

        ViewPagerAdapter adapter = new ViewPagerAdapter(fm);
        mBinding.pager.setAdapter(adapter);
        mBinding.tabs.setupWithViewPager(mBinding.pager);

        SharedPreferences prefs = getActivity().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // The first visit, with nothing saved yet, opens tab 0, the profile.
        int position = prefs.getInt(POSITION, 0);

        mBinding.pager.setCurrentItem(position);

        return mBinding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.profile_menu, menu);

        if (SystemUtils.isLightTheme(getActivity())) {
            // Item 0 of profile_menu gets the logout icon matching the theme: black on a light
            // theme, grey otherwise.
            MenuItem menuItem = menu.getItem(0);
            menuItem.setIcon(R.drawable.ic_logout_black);
        } else {
            MenuItem menuItem = menu.getItem(0);
            menuItem.setIcon(R.drawable.ic_logout_grey);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.button_exit) {
            int color;
            // The button text color follows the theme in the same way: oil on a light theme, white
            // otherwise.
            if (SystemUtils.isLightTheme(getActivity())) {
                color = ContextCompat.getColor(getContext(), R.color.oil);
            } else {
                color = ContextCompat.getColor(getContext(), R.color.white);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getResources().getString(R.string.alert_sign_out_title));
            builder.setMessage(getResources().getString(R.string.alert_sign_out));
            builder.setPositiveButton(getResources().getString(R.string.alert_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    signOut();
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton(getResources().getString(R.string.alert_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setIcon(android.R.drawable.ic_dialog_info);
            AlertDialog alert = builder.create();
            alert.show();
            // The colors are set after show() because the dialog's buttons can be fetched only
            // once it has been shown.
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
            alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
        }
        return super.onOptionsItemSelected(item);
    }

    private void signOut() {
        // This runs before the token is cleared, so the request still carries the current session
        // token.
        UpdateData.getInstance().setWorking(null, SystemUtils.getToken(getActivity()), false, getActivity());

        try {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            final ProfileEntity profileEntity = realm.where(ProfileEntity.class).findFirst();
            if (profileEntity != null) profileEntity.deleteFromRealm();
            // deleteAll empties every Realm table inside the same transaction as the profile
            // delete.
            realm.deleteAll();
            realm.commitTransaction();
            realm.close();

            // If any Realm step throws, the catch skips this and everything after it, so the token
            // stays and no navigation happens.
            SystemUtils.setToken(getActivity(), "");

            getActivity().stopService(new Intent(getActivity(), DataService.class));
            // The whole task is finished, and MainActivity is then started fresh.
            getActivity().finishAffinity();
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has exactly two pages. getItem builds a new page only when the manager holds none for that
     * position.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FragmentProfile();
                case 1:
                    return FragmentSetupCarPhotos.newInstance(true);

                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.profile);
                case 1:
                    return getString(R.string.photo);
                default:
                    return null;
            }
        }
    }

    @Override
    public void onDestroyView() {
        FragmentActivity activity = getActivity();
        SharedPreferences prefs = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // The current tab is saved before super.onDestroyView(), while the binding and pager still
        // exist.
        prefs.edit().putInt(POSITION, mBinding.pager.getCurrentItem()).apply();
        super.onDestroyView();
    }
}
