/*
 * Hosts the registration fragments in R.id.content, starting with FragmentRegistration, and
 * exposes the toolbar title and up button to them. Each startFragment replaces the content with
 * slide animations and pushes a back-stack entry. Back pops one fragment, except when only the
 * first entry remains or the car photo fragment is visible, when the whole activity finishes.
 */
package com.evdevo.activites;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.evdevo.R;
import com.evdevo.databinding.ActivityRegistrationBinding;
import com.evdevo.fragments.FragmentRegistration;
import com.evdevo.fragments.FragmentSetupCarPhotos;

public class RegistrationActivity extends AppCompatActivity {

    private ActivityRegistrationBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_registration);
        setSupportActionBar(mBinding.toolbar);

        // A recreated activity gets its fragments and back stack restored.
        if (savedInstanceState == null)
            startFragment(new FragmentRegistration(), FragmentRegistration.class.getSimpleName());
    }

    /**
     * Tag lookups depend on the tag given; onBackPressed finds the photo fragment by its simple
     * class name, so it must be started with that tag.
     */
    public void startFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left,
                        R.anim.slide_out_right,
                        R.anim.pop_enter,
                        R.anim.pop_exit)
                .replace(R.id.content, fragment, tag)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Relies on the toolbar set as action bar in onCreate, so getSupportActionBar is not null
     * here.
     */
    public void setTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void showBackButton(boolean show) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(show);
        getSupportActionBar().setDisplayShowHomeEnabled(show);
    }

    @Override
    public void onBackPressed() {
        FragmentSetupCarPhotos photos = (FragmentSetupCarPhotos) getSupportFragmentManager().findFragmentByTag(FragmentSetupCarPhotos.class.getSimpleName());
        // With one entry left, popping would empty the container, so the activity finishes
        // instead; the photo fragment also finishes it rather than going back.
        if (getSupportFragmentManager().getBackStackEntryCount() != 1 && !(photos != null && photos.isVisible()))
            super.onBackPressed();
        else
            finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow follows the same path as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
