/*
 * Shows the help page: onCreateView loads the driver instructions from the server's base URL with
 * isMobile=true into the web view, and onResume sets the activity title to the help string each
 * time the fragment comes back to the foreground.
 */
package com.evdevo.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.R;
import com.evdevo.databinding.FragmentInfoBinding;
import com.evdevo.utils.UpdateData;

public class FragmentInfo extends Fragment {
    private FragmentInfoBinding mBinding;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_info, container, false);
        rootView = mBinding.getRoot();
        String url = UpdateData.BASE_URL + "/driverinstructions?isMobile=true";
        mBinding.webView.loadUrl(url);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getResources().getString(R.string.help));
    }
}
