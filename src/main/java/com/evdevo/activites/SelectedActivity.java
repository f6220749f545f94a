package com.evdevo.activites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.evdevo.R;

/**
 * Hosts one fragment, named by its class, with its arguments, under the action bar. The title is
 * the arguments' "title", else the app's name.
 */
public class SelectedActivity extends AppCompatActivity {

    private static final String EXTRA_FRAGMENT = "fragment";
    private static final String EXTRA_ARGUMENTS = "arguments";

    public static void startActivityWithFragment(Context context, String fragmentClassName, Bundle arguments) {
        Intent intent = new Intent(context, SelectedActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragmentClassName);
        intent.putExtra(EXTRA_ARGUMENTS, arguments);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getIntent().getBundleExtra(EXTRA_ARGUMENTS);
        String title = arguments != null ? arguments.getString("title") : null;
        if (getSupportActionBar() != null) {
            // The window title reaches the bar, so a fragment's later setTitle shows there too.
            setTitle(title != null ? title : getString(R.string.app_name));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT), arguments);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
