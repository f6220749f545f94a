/*
 * Shows the passenger's promo code and a QR code of a share link for it, and lets the user copy or
 * share that code. onCreateView reads the first stored ProfileEntity and shows its code and any
 * cached link at once. It then asks the server for a fresh code through updatePromoCode, and in
 * parallel builds a link for the stored code. Every link goes through generateCode, which adds a
 * promoCode query before handing it on. updateBarCode then draws it off the main thread. The
 * fragment's Realm field is shared by the callbacks that write the code and link back into the
 * profile.
 */
package com.evdevo.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.R;
import com.evdevo.databinding.FragmentGiftPassengerBinding;
import com.evdevo.model.BranchResponse;
import com.evdevo.model.GetPromoModel;
import com.evdevo.model.ProfileEntity;
import com.evdevo.utils.FCMEvents;
import com.evdevo.utils.SystemUtils;
import com.evdevo.utils.UpdateData;

import io.realm.Realm;

import net.glxn.qrgen.android.QRCode;

public class FragmentGiftPassenger extends Fragment{
    private FragmentGiftPassengerBinding mBinding;
    /** Opened at construction and closed in onDestroy; answers that come after that are dropped. */
    private final Realm realm = Realm.getDefaultInstance();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_gift_passenger, container, false);
        final ProfileEntity profileEntity = realm.where(ProfileEntity.class).findFirst();
        mBinding.promoCode.setText(profileEntity.getPromoCode());
        updatePromoCode();
        setOnClickListeners();
        // Drawing the cached link first lets a QR code appear before any network answer comes
        // back.
        if (profileEntity.getPromoCodeURL()!=null) {
            updateBarCode(profileEntity.getPromoCodeURL());
        }
        generateCode(profileEntity.getPromoCode(), new URLCallback() {
            @Override
            public void urlGenerated(String url) {
                updateBarCode(url);
                // This callback opens its own Realm reference and closes it in finally, so the
                // reference is released even when the transaction throws; by then the QR code has
                // already been redrawn.
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            profileEntity.setPromoCodeURL(url);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
            }
        });
        return mBinding.getRoot();
    }

    /**
     * Fetches the current code from the server, shows and stores it, then builds and caches a link
     * for it. The fragment's instance is used by both later callbacks.
     */
    private void updatePromoCode() {
        UpdateData.getInstance().getPromo(SystemUtils.getToken(getActivity()), new UpdateData.CallBackGetPromo() {
            @Override
            public void getPromo(final GetPromoModel model) {
                // A null activity means the fragment is no longer attached, so the answer is
                // dropped before it touches the binding or the Realm.
                if (getActivity() == null) return;
                mBinding.promoCode.setText(model.data.code);
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // The profile is queried again inside the transaction because writes must
                        // go through the Realm passed to execute.
                        final ProfileEntity profileEntity = realm.where(ProfileEntity.class).findFirst();
                        profileEntity.setPromoCode(model.data.code);
                        mBinding.promoCode.setText(model.data.code);
                    }
                });
                try {
                    // Only exceptions thrown while starting the request are caught here; the inner
                    // callback runs later and outside this try.
                    generateCode(model.data.code, new URLCallback() {
                        @Override
                        public void urlGenerated(final String url) {
                        if (getActivity() == null) return;
                        updateBarCode(url);
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                final  ProfileEntity profileEntity = realm.where(ProfileEntity.class).findFirst();
                                profileEntity.setPromoCodeURL(url);
                            }
                        });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A new link is generated on every share; if the server returns no URL, generateCode never
     * calls back and no chooser appears.
     */
    private void createShareIntent(final String promoCode) {
        final String description = getResources().getString(R.string.share_text);
        generateCode(promoCode, new URLCallback() {
            @Override
            public void urlGenerated(String url) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "GoGo");
                // The shared text is the localized share_text, a space, then the link, for example
                // "<share text> <link>?promoCode=ABC".
                sendIntent.putExtra(Intent.EXTRA_TEXT, description + " " + url);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });
    }

    private void setOnClickListeners() {
        // Tapping the code copies whatever text is currently shown, which may be the cached code
        // until the server's answer replaces it.
        mBinding.promoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("GoGo Promo code", mBinding.promoCode.getText().toString());
                clipboard.setPrimaryClip(clip);
            }
        });
        mBinding.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FCMEvents.INSTANCE.log("Share_bonus_button_pressed");
                // When no code is shown yet, one is fetched from the server and displayed before
                // sharing; otherwise the displayed code is shared directly.
                if (mBinding.promoCode.getText().toString().length()==0) {
                    UpdateData.getInstance().getPromo(SystemUtils.getToken(getContext()), new UpdateData.CallBackGetPromo() {
                        @Override
                        public void getPromo(GetPromoModel model) {
                            mBinding.promoCode.setText(model.data.code);
                            createShareIntent(mBinding.promoCode.getText().toString());
                        }
                    });
                } else {
                    createShareIntent(mBinding.promoCode.getText().toString());
                }
            }
        });
    }

    /**
     * Receives the finished share link, which already carries the promoCode query.
     */
    private interface URLCallback {
        void urlGenerated(String url);
    }

    /**
     * Asks for a passenger link and completes only when the response has a URL: for code "ABC" and
     * URL "<link>", the callback gets "<link>?promoCode=ABC".
     */
    private void generateCode(final String promoCode, final URLCallback urlCallback) {
        UpdateData.getInstance().createLinkPassenger(promoCode, new UpdateData.CallbackBranch() {
            @Override
            public void onResult(BranchResponse response) {
                if (response.getUrl() != null) {
                    urlCallback.urlGenerated(response.getUrl() + "?promoCode=" + promoCode);
                }
            }
        });
    }

    /**
     * Encoding a 1000 by 1000 QR bitmap, black on transparent, runs on a new thread so the UI does
     * not stall. The result is posted back to the UI thread because views may only be changed
     * there, and it is skipped if the fragment has been detached.
     */
    private void updateBarCode(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
        final Bitmap qrCode = QRCode.from(url).withSize(1000, 1000).withColor(Color.BLACK, Color.TRANSPARENT).bitmap();
                if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.rqImg.setImageBitmap(qrCode);
                    }
                });}
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing here ends the fragment's use of the shared Realm instance that its callbacks
        // write through.
        realm.close();
    }
}
