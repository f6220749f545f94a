/*
 * Shows the user's invite promo code with a QR image of a share link for it, and lets the user
 * copy or share the code. It starts from the first stored ProfileEntity: the cached code and
 * cached link are shown at once. updatePromoCode then asks the server for the current code, stores
 * it, and builds a fresh link and QR. generateCode gets links from the Branch library and appends
 * the code as a query parameter. updateBarCode draws the QR on the main thread and closes the
 * progress dialog that showDialog opened. The callbacks in onCreateView and updatePromoCode check
 * getActivity() first, so answers that arrive after the fragment is detached are ignored.
 */
package com.evdevo.fragments;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evdevo.R;
import com.evdevo.databinding.FragmentGiftDriverBinding;
import com.evdevo.model.GetPromoModel;
import com.evdevo.model.ProfileEntity;
import com.evdevo.utils.FCMEvents;
import com.evdevo.utils.SystemUtils;
import com.evdevo.utils.UpdateData;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import io.realm.Realm;

import net.glxn.qrgen.android.QRCode;

public class FragmentGiftDriver extends Fragment {

    private FragmentGiftDriverBinding binding;
    /**
     * The Realm instance is opened when the fragment is constructed, on the thread that constructs
     * it, and closed in onDestroy. Answers that come after that are dropped.
     */
    private final Realm realm = Realm.getDefaultInstance();

    /**
     * Created lazily by showDialog and reused; onDestroyView dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Replaced on each updateBarCode call; it is used only to post work to the main looper.
     */
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_gift_driver, container, false);

        // Precondition: a ProfileEntity must already be stored, because findFirst returns null
        // when there is none and the next line dereferences the result.
        final ProfileEntity profileEntity = realm.where(ProfileEntity.class).findFirst();

        binding.promoCode.setText(profileEntity.getPromoCode());

        // Starts the server refresh now; the cached values below stay visible until its answer
        // overwrites the code, the QR image and the stored link.
        updatePromoCode();

        // A stored link lets the QR appear without waiting for Branch; updateBarCode closes the
        // dialog opened here once the bitmap is set.
        if (profileEntity.getPromoCodeURL() != null) {
            showDialog("");
            updateBarCode(profileEntity.getPromoCodeURL());
        }

        // This callback draws the QR of the link for the cached code and stores the link.
        generateCode(profileEntity.getPromoCode(), new URLCallback() {
            @Override
            public void urlGenerated(final String url) {
                if (getActivity() == null) return;
                showDialog("");
                updateBarCode(url);
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        profileEntity.setPromoCodeURL(url);
                    }
                });
            }
        });

        binding.promoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("GoGo Promo code",
                        binding.promoCode.getText().toString());
                clipboard.setPrimaryClip(clipData);

                Toast.makeText(getActivity(), getString(R.string.promo_copied), Toast.LENGTH_LONG).show();
            }
        });

        binding.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FCMEvents.INSTANCE.log("Share_bonus_button_pressed");

                // When no code is showing (the cached one was empty or missing and the refresh has
                // not answered yet), a code is fetched first and sharing continues in its
                // callback.
                if(binding.promoCode.getText().toString().length() == 0){
                    UpdateData.getInstance().getPromo(SystemUtils.getToken(FragmentGiftDriver.this.getContext()),
                            new UpdateData.CallBackGetPromo() {
                        @Override
                        public void getPromo(GetPromoModel getPromoModel) {
                            binding.promoCode.setText(getPromoModel.data.code);
                            createShareIntent(binding.promoCode.getText().toString());
                        }
                    });
                } else {
                    createShareIntent(binding.promoCode.getText().toString());
                }

            }
        });

        return binding.getRoot();
    }

    /**
     * Fetches the current promo code, shows it, writes it into the profile, then regenerates the
     * link and QR for it and stores the new link.
     */
    private void updatePromoCode(){
        UpdateData.getInstance().getPromo(SystemUtils.getToken(getActivity()), new UpdateData.CallBackGetPromo() {
            @Override
            public void getPromo(final GetPromoModel getPromoModel) {
                if (getActivity() == null) return;
                binding.promoCode.setText(getPromoModel.data.code);
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Inside the transaction the profile is queried again instead of reusing
                        // the object from onCreateView.
                        realm.where(ProfileEntity.class).findFirst()
                                .setPromoCode(getPromoModel.data.code);

                        binding.promoCode.setText(getPromoModel.data.code);
                    }
                });
                try{
                    // The link is rebuilt from the server's code, so the QR and stored link match
                    // the code now on screen.
                    generateCode(getPromoModel.data.code, new URLCallback() {
                        @Override
                        public void urlGenerated(final String url) {
                            if (getActivity() == null) return;
                            showDialog("");
                            updateBarCode(url);
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    realm.where(ProfileEntity.class).findFirst()
                                            .setPromoCodeURL(url);
                                }
                            });
                        }
                    });

                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private interface URLCallback {
        void urlGenerated(String url);
    }

    /**
     * Builds a Branch universal object carrying the code in its metadata and requests a short
     * link. On success the callback gets the link plus "?promoCode=" and the code, for example
     * code ABC gives shortUrl?promoCode=ABC. On error the callback is not called, so nothing is
     * drawn or stored.
     */
    private void generateCode(final String promoCode, final URLCallback urlCallback) {
        String description = "";
        // A missing share text resource leaves the description empty instead of stopping link
        // creation.
        try {
            description = getResources().getString(R.string.share_text);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        BranchUniversalObject buo = new BranchUniversalObject()
                .setTitle("GoGo - Taxi")
                .setContentDescription(description)
                .setContentImageUrl("https://driver-app.example/storage/app/media/appImages/driverLogo.png")
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setContentMetadata(new ContentMetadata().addCustomMetadata("promoCode", promoCode));

        LinkProperties linkProperties = new LinkProperties()
                .setFeature("sharing");

        buo.generateShortUrl(getActivity(), linkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                if (error == null) {
                    urlCallback.urlGenerated(url + "?promoCode=" + promoCode);
                    Log.e("TAG", url + "?promoCode=" + promoCode);
                }
            }
        });
    }

    /**
     * Draws url as a 1000 by 1000 pixel QR code, with black modules on a transparent background,
     * then closes the progress dialog.
     */
    private void updateBarCode(final String url) {
        int width = 1000;
        int height = 1000;
        int onColor = Color.BLACK;
        int offColor = Color.TRANSPARENT;

        // Posting to the main looper lets callers on other threads call this, while the ImageView
        // and the dialog are touched only on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = QRCode.from(url)
                        .withSize(width, height)
                        .withColor(onColor, offColor)
                        .bitmap();
                binding.rqImg.setImageBitmap(bitmap);
                hideDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.promo);
    }

    /**
     * Generates a new link for the given code on each share instead of reading the stored one,
     * then opens the system chooser with the share text followed by that link.
     */
    private void createShareIntent(String promoCode) {
        final String description = getResources().getString(R.string.share_text);

        generateCode(promoCode, new URLCallback() {
            @Override
            public void urlGenerated(String url) {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "GoGo");
                share.putExtra(Intent.EXTRA_TEXT, description + " " + url);

                startActivity(Intent.createChooser(share, "Share via"));
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is shown in the activity's window, so it is dismissed here rather than left
        // showing after the view is gone.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the field initialiser: the instance opened at construction is closed once,
        // when the fragment is destroyed, not each time its view is destroyed.
        realm.close();
    }

    private void showDialog(String message) {
        // One dialog is reused across calls; passing an empty message clears any earlier text.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    private void hideDialog() {
        // The null check lets this run before showDialog has ever created the dialog.
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
