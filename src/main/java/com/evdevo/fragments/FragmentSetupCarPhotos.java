/*
 * Lets the user fill a list of required car photos, one row each, and upload a photo taken or
 * picked for each row. When the view is created, the required photo list is fetched and turned
 * into rows, and only then are the stored images fetched and matched onto rows by key. A row click
 * opens a camera-or-gallery choice. The returned file is scaled by Picasso into the target,
 * written to disk on a worker thread and uploaded from the main thread with the row's key as its
 * purpose. mPhotos is shared by every step and by the adapter, which sees changes only through
 * notifyDataSetChanged.
 */
package com.evdevo.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evdevo.R;
import com.evdevo.adapters.CarPhotoAdapter;
import com.evdevo.databinding.FragmentSetupCarPhotosBinding;
import com.evdevo.databinding.ItemCarPhotoBinding;
import com.evdevo.model.ApiError;
import com.evdevo.model.DriverImagesModel;
import com.evdevo.model.RequiredPhotoModel;
import com.evdevo.utils.FileUtil;
import com.evdevo.utils.Loger;
import com.evdevo.utils.Permissions;
import com.evdevo.utils.SystemUtils;
import com.evdevo.utils.UpdateData;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class FragmentSetupCarPhotos extends Fragment implements CarPhotoAdapter.OnItemClickListener {


    /**
     * Argument key read in onCreateView; true hides the confirm button.
     */
    private static final String OPENED_FROM_PROFILE = "profile";
    private static final String LIST_STATE_KEY = "list_key";
    private static final String SELECTED_POSITION_KEY = "selected_position";
    /**
     * Row limit, checked only by showExtraPlaceholderIfNeeded: no blank extra row is added while
     * the list holds exactly this many.
     */
    private static final int MAX_PHOTOS = 20;
    /**
     * Both bounds of the Picasso resize; with centerInside a 4000x3000 photo becomes 1920x1440,
     * keeping its aspect ratio.
     */
    private static final int MAX_SIZE = 1920;
    /**
     * Quality passed to FileUtil.saveBitmap when the scaled bitmap is written before upload.
     */
    private static final int IMAGE_QUALITY = 90;
    private FragmentSetupCarPhotosBinding mBinding;
    private boolean mOpenedFromProfile;
    private CarPhotoAdapter mAdapter;
    /**
     * Rows shown by the adapter, which is given this same list; the first mRequiredPhotos.size()
     * rows are the required photos in server order, and any later rows are extra ones.
     */
    private List<CarPhotoAdapter.ImageData> mPhotos;
    private LinearLayoutManager mLayoutManager;
    /**
     * Last clicked row, saved across recreation and copied into mPickedPosition when an image
     * comes back.
     */
    private int mSelectedPosition;
    /** The row the image being loaded or saved was picked for; later clicks don't change it. */
    private int mPickedPosition;
    /**
     * Binding of the last clicked row, used only to show and hide its progress bar; null until a
     * row is clicked, including after recreation.
     */
    private ItemCarPhotoBinding mSelectedBinding;
    /**
     * Empty until the required-photos request succeeds; the confirm check walks only this many
     * rows, so while it is empty confirm finishes at once.
     */
    private List<RequiredPhotoModel.RequiredPhoto> mRequiredPhotos = new ArrayList<>();

    private Target target = new Target() {
        // Picasso delivers the scaled bitmap here on the main thread; it holds targets only
        // weakly, which is why this one lives in a field.
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            saveAndLoadImage(bitmap);
        }

        // On a failed load only the spinner is hidden; the row keeps its previous state and can be
        // picked again.
        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            Loger.Log("onBitmapFailed");
            if (mSelectedBinding != null)
                mSelectedBinding.progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {}
    };

    public static FragmentSetupCarPhotos newInstance(boolean openedFromProfile) {
        FragmentSetupCarPhotos fragment = new FragmentSetupCarPhotos();
        Bundle args = new Bundle();
        args.putBoolean(OPENED_FROM_PROFILE, openedFromProfile);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_setup_car_photos, container, false);
        Bundle args = getArguments();
        if (args != null && args.getBoolean(OPENED_FROM_PROFILE)) {
            mOpenedFromProfile = true;
            mBinding.btnConfirm.setVisibility(View.GONE);
        }

        // The adapter must exist before getRequiredPhotos, whose callback adds to mPhotos and
        // notifies mAdapter.
        initRecyclerView();
        initConfirmButton();
        // After recreation the scroll position and the clicked row (for a photo the camera or
        // gallery returns later) are restored, and the required photos are fetched again, as
        // mPhotos starts empty from initRecyclerView.
        if (savedInstanceState != null) {
            Parcelable savedRecyclerLayoutState = savedInstanceState.getParcelable(LIST_STATE_KEY);
            mBinding.rvCarPhotos.getLayoutManager().onRestoreInstanceState(savedRecyclerLayoutState);
            mSelectedPosition = savedInstanceState.getInt(SELECTED_POSITION_KEY);
            getRequiredPhotos();
        }
        else {
        getRequiredPhotos();
    }


        return mBinding.getRoot();
    }

    /**
     * Only the scroll state and the clicked row are kept; upload state is rebuilt from the server
     * on recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(LIST_STATE_KEY, mLayoutManager.onSaveInstanceState());
        outState.putInt(SELECTED_POSITION_KEY, mSelectedPosition);
    }

    private void initRecyclerView() {
        mPhotos = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(getActivity());
        mBinding.rvCarPhotos.setLayoutManager(mLayoutManager);
        mAdapter = new CarPhotoAdapter(mPhotos, this);
        mBinding.rvCarPhotos.setAdapter(mAdapter);
    }

    /**
     * Confirm lists the descriptions of required rows not yet uploaded, one per line, then
     * finishes the activity if there are none or asks whether to leave anyway. For example, with A
     * uploaded and B and C not, the message is B, C, a blank line, then the warning text.
     */
    private void initConfirmButton() {
        mBinding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder stringBuilder = new StringBuilder();
                // One index fits both lists because getRequiredPhotos adds one row per required
                // photo, in order, before anything is appended; extra rows past them are never
                // checked.
                for (int i = 0; i < mRequiredPhotos.size(); i++) {
                    if (!mPhotos.get(i).isLoadedToServer()) {
                        stringBuilder.append(mPhotos.get(i).getDescription());
                        stringBuilder.append("\n");
                    }
                }

                if (stringBuilder.toString().equals("")) {
                    getActivity().finish();
                } else {
                    // Button text uses the oil color on a light theme and white otherwise.
                    int buttonColor;
                    if (SystemUtils.isLightTheme(getActivity())) {
                        buttonColor = ContextCompat.getColor(getContext(), R.color.oil);
                    }
                    else {
                        buttonColor = ContextCompat.getColor(getContext(), R.color.white);
                    }

                    AlertDialog dialog = new AlertDialog.Builder(getContext())
                            .setTitle(getResources().getString(R.string.photo))
                            .setMessage(stringBuilder + "\n" +
                                    getResources().getString(R.string.alert_not_all_photos))
                            .setPositiveButton(getResources().getString(R.string.alert_yes),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getActivity().finish();
                                            dialog.dismiss();
                                        }
                                    })
                            .setNegativeButton(getResources().getString(R.string.alert_no),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                            .setIcon(android.R.drawable.ic_dialog_info).create();

                    dialog.show();

                    // Dialog buttons exist only once the dialog is shown, so their colors are set
                    // after show().
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(buttonColor);
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(buttonColor);
                }
            }
        });
    }


    /**
     * Fetches the required photo list with the stored token. On success it appends one row per
     * entry (key and text, no image), refreshes the list and then fetches stored images, which
     * needs the rows in place so purposes can match keys. An error response or a failure is only
     * logged, and the list stays empty.
     */
    private void getRequiredPhotos() {

        UpdateData.getInstance().getRequiredPhotos(SystemUtils.getToken(getActivity()),new UpdateData.CallbackRequiredPhotos() {
            @Override
            public void onResponse(RequiredPhotoModel requiredPhotoModel) {

                if( ! requiredPhotoModel.isError()) {
                    mRequiredPhotos = requiredPhotoModel.getRequiredPhotos();
                    for (int i = 0 ; i < mRequiredPhotos.size() ; i++){
                        RequiredPhotoModel.RequiredPhoto requiredPhoto = mRequiredPhotos.get(i);
                        mPhotos.add(new CarPhotoAdapter.ImageData(requiredPhoto.getKey(),requiredPhoto.getText(),""));
                        System.out.println("getRequiredPhotos " + requiredPhoto.getKey());
                    }
                    mAdapter.notifyDataSetChanged();
                    getPhotosFromServer();}
                else {
                    Loger.Log("getRequiredPhotos failed " + requiredPhotoModel.getDescription());

                }
            }

            @Override
            public void onFailure(Throwable ex) {
                Loger.Log("getRequiredPhotos failed " + ex.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onItemClicked(int position, ItemCarPhotoBinding itemCarPhotoBinding) {
        // Stored before the uploaded check, so a click on an uploaded row still becomes the
        // selection, though not for an image already picked and still being loaded or saved.
        mSelectedPosition = position;
        mSelectedBinding = itemCarPhotoBinding;
        // An uploaded row cannot be replaced; the click only shows a toast.
        if (mPhotos.get(position).isLoadedToServer()) {
            Toast.makeText(getActivity(), getString(R.string.cant_change_image), Toast.LENGTH_SHORT).show();
            return;
        }

        int buttonColor;
        if (SystemUtils.isLightTheme(getActivity())) {
            buttonColor = ContextCompat.getColor(getContext(), R.color.oil);
        }
        else {
            buttonColor = ContextCompat.getColor(getContext(), R.color.white);
        }

        new MaterialDialog.Builder(getActivity())
                .title(getResources().getString(R.string.select_photo_title))
                .items(R.array.camera)
                .itemsCallback(
                        new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                String[] array = getResources().getStringArray(R.array.camera);
                                // The choice is found by comparing the tapped text with the array
                                // entries: the first leads to the camera, the second to the
                                // gallery.
                                if (text.equals(array[0])) {
                                    launchCamera();
                                    dialog.dismiss();
                                }
                                else if (text.equals(array[1])) {
                                    // When the permission helper returns false, the gallery is not
                                    // opened and the dialog still closes, so the row has to be
                                    // clicked again.
                                    if (Permissions.requestPhotoPermissions(getActivity())) {
                                        loadImageFromGallery();
                                    }
                                    dialog.dismiss();
                                }
                            }
                        })
                .positiveColor(buttonColor)
                .negativeColor(buttonColor)
                .positiveText(android.R.string.cancel)
                .show();
    }

    /**
     * The 0 is the type EasyImage hands back to the result callback, which does not read it.
     */
    private void loadImageFromGallery() {
        EasyImage.openGallery(FragmentSetupCarPhotos.this, 0);
    }

    /**
     * Opens the camera only if the camera permission helper returns true; otherwise nothing
     * happens.
     */
    private void launchCamera() {
        if (Permissions.requestCameraPermissions(getActivity())) {
            EasyImage.openCamera(FragmentSetupCarPhotos.this, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // EasyImage turns the result into files. Only the first file is used, and picker errors
        // are dropped.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                mPickedPosition = mSelectedPosition;
                // The load is asynchronous and its bitmap reaches the target field, so the row is
                // resolved later from mPickedPosition.
                Picasso.get().load(Uri.fromFile(imageFiles.get(0))).resize(MAX_SIZE, MAX_SIZE).centerInside().into(target);
                // After a recreation no row view has been clicked yet.
                if (mSelectedBinding != null)
                    mSelectedBinding.progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {}
        });
    }


    /**
     * Writes the bitmap on a new thread to keep disk work off the main thread, then posts back to
     * the main looper, because mPhotos, the adapter and the upload call are used there.
     */
    private void saveAndLoadImage(Bitmap bitmap) {
        // Read now on the main thread; the worker and the posted runnable see only this copy.
        final int position = mPickedPosition;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File imageFile = FileUtil.saveBitmap(bitmap, IMAGE_QUALITY);
                Handler uiHandler = new Handler(Looper.getMainLooper());
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The row is the one the image was picked for, even if another row was
                        // clicked in the meantime. After a recreation the rows may not be back
                        // yet; the photo is then picked again.
                        if (position >= mPhotos.size()) return;
                        CarPhotoAdapter.ImageData imageData = mPhotos.get(position);
                        imageData.setImagePath(imageFile.getPath());
                        loadToServer(imageData);
                    }
                });
            }
        }).start();
    }

    private void loadToServer(final CarPhotoAdapter.ImageData imageData) {
        RequestBody requestFile = null;

        try {
            File file = new File(imageData.getImagePath());
            requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        }
        catch(Exception e) {e.printStackTrace();
        }

        RequestBody purpose = RequestBody.create(MediaType.parse("text/plain"), imageData.getKey());


        UpdateData.getInstance().addImage(SystemUtils.getToken(getActivity()), requestFile, purpose, new UpdateData.CallbackAddImage() {
            @Override
            public void completeWithError(ApiError apiError) {
                // A null result is ignored, leaving the spinner visible.
                if (apiError == null) return;
                if (! apiError.getError()) {
                    Loger.Log(imageData.getDescription() + " image has been load successfully");
                    // Must come before showExtraPlaceholderIfNeeded, which adds a row only when
                    // every row is uploaded, this one included.
                    imageData.setLoadedToServer(true);
                    showExtraPlaceholderIfNeeded();
                    if (mSelectedBinding != null)
                        mSelectedBinding.progressBar.setVisibility(View.INVISIBLE);

                    mAdapter.notifyDataSetChanged();
                } else {
                    Loger.Log("failed to load image " + apiError.getDescription());
                    if (mSelectedBinding != null)
                        mSelectedBinding.progressBar.setVisibility(View.INVISIBLE);

                }
            }
        });
    }

    /**
     * Matches each stored image to rows. An image with an empty purpose becomes a new uploaded
     * extra row. One with a purpose fills the first row whose key equals it, and one matching no
     * key is dropped. Example: with rows front and back and stored purposes back and empty, back
     * gets its URL and a third, extra row is appended.
     */
    private void getPhotosFromServer() {
        UpdateData.getInstance().getDriverImages(SystemUtils.getToken(getActivity()), new UpdateData.CallbackGetDriverImages() {
            @Override
            public void onResponse(DriverImagesModel images) {
                List<DriverImagesModel.DriverImage> imageList = images.getData();
                if (imageList == null) return;
                for (DriverImagesModel.DriverImage image : imageList) {
                    for (int i = 0; i < mPhotos.size(); i++) {
                        CarPhotoAdapter.ImageData imageData = mPhotos.get(i);
                        // Blank extra rows upload with an empty key, so their images come back
                        // with an empty purpose. The check sits inside the row loop and breaks on
                        // its first pass, so each such image adds one row, or none when mPhotos is
                        // empty.
                        if (image.getPurpose().equals("")) {
                            //special placeholder
                            CarPhotoAdapter.ImageData extraRow = new CarPhotoAdapter.ImageData("", "", "");
                            extraRow.setImageUrl(image.getImage());
                            extraRow.setLoadedToServer(true);
                            mPhotos.add(extraRow);
                            System.out.println("getPhotosFromServer (empty)"
                            );
                            // Breaking right after the add stops the index loop from walking onto
                            // the row just appended.
                            break;
                        }
                        else if (image.getPurpose().equals(imageData.getKey())) {
                            imageData.setImageUrl(image.getImage());
                            imageData.setLoadedToServer(true);
                            System.out.println("getPhotosFromServer " +
                                    imageData.getKey());
                            break;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                // Runs after matching, so a fully uploaded set gets its blank row for one more
                // photo.
                showExtraPlaceholderIfNeeded();
            }

            @Override
            public void onFailure(Throwable ex) {
                Loger.Log(ex.getMessage());
            }
        });
    }

    /**
     * Appends one blank, not-uploaded row with an empty key when every row is uploaded and the
     * list is not exactly MAX_PHOTOS long. With 5 uploaded rows a sixth blank row appears, and
     * uploading it adds a seventh, and so on up to 20. An empty list counts as all uploaded and
     * gets a blank row.
     */
    private void showExtraPlaceholderIfNeeded() {
        if (mPhotos.size() == MAX_PHOTOS) return;
        for (CarPhotoAdapter.ImageData imageData : mPhotos) {
            if (!imageData.isLoadedToServer()) return;
        }
        CarPhotoAdapter.ImageData extraRow = new CarPhotoAdapter.ImageData("","","");
        mPhotos.add(extraRow);
        mAdapter.notifyDataSetChanged();
    }
}
