/*
 * Shows the driver's name and a go-online button. The host fills the public fields before the view
 * is created: userName is read once in onCreateView, and sessionToken is read on each click. A
 * click disables the button and calls UpdateData.setWorking with true. Its callback re-enables the
 * button while the view still exists, then forwards the ApiError to the callbacks if they are set.
 */
package com.evdevo.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.R;
import com.evdevo.databinding.FragmentWorkingBinding;
import com.evdevo.model.ApiError;
import com.evdevo.utils.UpdateData;

/**
 * The offline screen: the driver's name and the go-online button, which asks the server to set
 * the driver working and hands the answer to the host's FragmentWorkingCallbacks.
 */
public class FragmentWorking extends Fragment {

    public interface FragmentWorkingCallbacks {
        void isWorking(ApiError apiError);
    }

    /**
     * May be left null; the answer is then dropped after the button is re-enabled.
     */
    public FragmentWorkingCallbacks fragmentWorkingCallbacks;
    public String sessionToken;
    public String userName;

    private FragmentWorkingBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_working, container, false);
        mBinding.textUserName.setText(userName);
        mBinding.setOnGoOnlineClick(v -> {
            // Stays disabled while a request is pending, so repeated taps do not send duplicate
            // requests.
            mBinding.btnGoOnline.setEnabled(false);
            UpdateData.getInstance().setWorking(apiError -> {
                // mBinding is null once the view is destroyed, so an answer that arrives late
                // skips the button.
                if (mBinding != null) {
                    mBinding.btnGoOnline.setEnabled(true);
                }
                if (fragmentWorkingCallbacks != null) {
                    fragmentWorkingCallbacks.isWorking(apiError);
                }
            }, sessionToken, true, getActivity());
        });
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cleared so a pending request's callback does not touch the views of a destroyed layout.
        mBinding = null;
        super.onDestroyView();
    }
}
