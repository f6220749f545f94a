/*
 * Shows a payment page in a WebView for an amount taken from the intent, loading it from the API
 * base URL with the user token as a request header. WebView state is saved both to the
 * instance-state bundle and to a field on pause, and onCreate restores from whichever exists
 * instead of loading again. A "paymentOpen" flag in the "X" shared preferences is set true on
 * create and false on back press.
 */
package com.evdevo.activites;

import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdevo.R;
import com.evdevo.databinding.PaymentActivityBinding;
import com.evdevo.utils.SystemUtils;
import com.evdevo.utils.UpdateData;

import java.util.HashMap;
import java.util.Map;

public class PaymentActivity extends BaseActivity {

    private PaymentActivityBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.payment_activity);
        setContentView(mBinding.getRoot());

        // The "amount" extra defaults to 50; e.g. 120 yields the path ending in /amount/120.
        Integer amount = getIntent().getIntExtra("amount", 50);
        String urlWebView = UpdateData.BASE_URL + "/api/payment/index/amount/" + amount;
        Map<String, String> extraHeaders = new HashMap<>();
        // Only this first load sends the token header.
        extraHeaders.put("token", SystemUtils.getToken(getApplicationContext()));

        mBinding.webView.getSettings().setJavaScriptEnabled(true);

        if (savedInstanceState != null)
            mBinding.webView.restoreState(savedInstanceState);
        if (webViewBundle != null)
            mBinding.webView.restoreState(webViewBundle);
        if (webViewBundle == null && savedInstanceState == null) {
            // Load the page only when there is no saved WebView state
            mBinding.webView.loadUrl(urlWebView, extraHeaders);
        }
        // The client is set on a fresh load and on a restored page alike. It keeps followed links
        // inside the WebView and returns true because it has already loaded them. Those follow-up
        // loads carry no token header.
        mBinding.webView.setWebViewClient(new MyWebViewClient());

        setSupportActionBar(mBinding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Set true on every create; only onBackPressed sets it false, so leaving the screen any
        // other way leaves it true.
        SharedPreferences.Editor editor = this.getSharedPreferences("X", MODE_PRIVATE).edit();
        editor.putBoolean("paymentOpen", true);
        editor.apply();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved state is restored both in onCreate and in onRestoreInstanceState.
        mBinding.webView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mBinding.webView.restoreState(savedInstanceState);
    }

    /**
     * Filled in onPause with the WebView's current state; onCreate restores from it when it is
     * set.
     */
    private Bundle webViewBundle;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webViewBundle = new Bundle();
        mBinding.webView.saveState(webViewBundle);
    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is cleared after super has handled the back press.
        super.onBackPressed();
        SharedPreferences.Editor editor = this.getSharedPreferences("X", MODE_PRIVATE).edit();
        editor.putBoolean("paymentOpen", false);
        editor.apply();
        finish();
    }
}
