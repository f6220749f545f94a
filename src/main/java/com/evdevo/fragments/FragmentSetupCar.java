/*
 * Collects the car details for the registration flow, sends them with the details saved earlier as
 * one multipart registration request, and on success moves to the car photos step. onCreateView
 * starts asynchronous loads for the brand and colour spinners and gives the model spinner only its
 * prompt. Picking a brand loads that brand's models into the model spinner. The confirm button
 * validates every field, reads the selected spinner positions back into the three server lists,
 * and submits. Brand and model positions are offset by one from their lists because of the prompt
 * entry, while the colour list holds its own prompt entry.
 */
package com.evdevo.fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.evdevo.R;
import com.evdevo.activites.RegistrationActivity;
import com.evdevo.adapters.CarColorAdapter;
import com.evdevo.databinding.FragmentSetupCarBinding;
import com.evdevo.model.CarBrand;
import com.evdevo.model.CarColor;
import com.evdevo.model.CarModel;
import com.evdevo.model.RegisterAndLoginModel;
import com.evdevo.model.Registration;
import com.evdevo.utils.CameraUtil;
import com.evdevo.utils.Loger;
import com.evdevo.utils.SystemUtils;
import com.evdevo.utils.UpdateData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.Retrofit;

public class FragmentSetupCar extends Fragment {
    private FragmentSetupCarBinding mBinding;
    /**
     * Brands from the server in reply order; spinner position p (p > 0) corresponds to index p - 1
     * here.
     */
    private List<CarBrand> mCarBrands;
    /**
     * Models of the brand whose reply arrived last, replaced on each load; uses the same offset of
     * one as the brands.
     */
    private List<CarModel> mCarModels;
    /**
     * Unlike the brand and model lists, index 0 here is a placeholder colour, so spinner positions
     * index this list directly.
     */
    private List<CarColor> mCarColors;
    /**
     * Set in onAttach and cleared in onDetach; the registration callback reads it to tell whether
     * the fragment is still attached when the reply arrives.
     */
    private Context mContext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Must come before the init calls, since each of them writes into views held by mBinding.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_setup_car, container, false);
        ((RegistrationActivity) getActivity()).setTitle(getString(R.string.info_about_car));
        ((RegistrationActivity) getActivity()).showBackButton(true);
        // The brand and colour requests only start here and fill their spinners later, from their
        // callbacks.
        initCarBrand();
        initCarModel();
        initCarColors();
        initButtonConfirm();

        return mBinding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    private void initCarBrand() {
        UpdateData.getInstance().GetCars(new UpdateData.CallBackCar() {
            @Override
            public void completeCar(Response<CarBrand> response, Retrofit retrofit) {
                // The reply can arrive after the fragment is detached, when getString fails.
                if (!isAdded() || response.body().getError()) {
                    return;
                }
                mCarBrands = response.body().getData();
                List<String> dataList = new ArrayList<>();
                dataList.add(getString(R.string.please_select_car_brand));

                for (CarBrand carBrand : mCarBrands) {
                    dataList.add(carBrand.getBrand());
                }

                // The list holds the prompt followed by the brand names, so choosing the third
                // entry (position 2) selects mCarBrands.get(1).
                ArrayAdapter<String> carBrandsAdapter =
                        new ArrayAdapter<>(getActivity(), R.layout.item_spinner_text_left, dataList);
                carBrandsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mBinding.spinnerCarBrand.setAdapter(carBrandsAdapter);
                // A selection at the prompt (position 0) becomes -1 and is ignored by
                // loadModelsOfSelectedBrand.
                mBinding.spinnerCarBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // First entry is the "please select" prompt
                        loadModelsOfSelectedBrand(position-1);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            // Failures are dropped, so the brand spinner stays as it was.
            @Override
            public void error(Throwable t) {

            }
        });
    }

    /**
     * A prompt-only adapter keeps the model spinner at position 0, so checkFields rejects it until
     * a brand's models have loaded and one is picked.
     */
    private void initCarModel() {
        List<String> dataList = new ArrayList<>();
        dataList.add(getString(R.string.please_select_car_model));
        ArrayAdapter<String> carModelsAdapter =
                new ArrayAdapter<>(getActivity(), R.layout.item_spinner_text_left, dataList);
        carModelsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mBinding.spinnerCarModel.setAdapter(carModelsAdapter);
    }

    private void initCarColors() {
        UpdateData.getInstance().GetCarColors(new UpdateData.CallBackCarColors() {
            @Override
            public void completeCarColors(Response<List<CarColor>> response, Retrofit retrofit) {
                // Skips both an empty body and a reply that arrives after the fragment is
                // detached, since getString needs an attached fragment.
                if(response.body()== null || !isAdded()) return;
                mCarColors = new ArrayList<>();
                // The placeholder, with id 0 and an empty third value, takes index 0 so that
                // checkFields can reject position 0 as "nothing chosen".
                mCarColors.add(new CarColor(getString(R.string.please_select_car_color),0,""));
                mCarColors.addAll(response.body());
                CarColorAdapter carColorAdapter = new CarColorAdapter(mCarColors, getActivity());
                mBinding.spinnerCarColors.setAdapter(carColorAdapter);
            }

            @Override
            public void error(Throwable t) {

            }
        });
    }

    private void initButtonConfirm() {
        mBinding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole submit runs only when every check in checkFields passes.
                if (checkFields()) {
                    // Holds the values entered in the earlier registration steps.
                    Registration registration = Registration.get();

                    String phoneNumber = registration.getPhoneNumber();
                    String password = registration.getPassword();
                    // Name and surname are sent joined by one space as a single name field.
                    String userName = registration.getName() + " " + registration.getSurname();
                    String userEmail = registration.getEmail();
                    String carType = registration.getCarType();
                    String mobileToken = registration.getMobileToken();
                    String cityId = registration.getCityId();
                    String photo = registration.getPhoto();

                    String carNumber = mBinding.carNumber.getText().toString();
                    // With brand position 3 and model position 1, the ids come from
                    // mCarBrands.get(2) and mCarModels.get(0), while the colour id is read at the
                    // spinner position itself.
                    String carBrand = String.valueOf(mCarBrands.get(mBinding.spinnerCarBrand.getSelectedItemPosition() - 1).getId());
                    String carModel = String.valueOf(mCarModels.get(mBinding.spinnerCarModel.getSelectedItemPosition() - 1).getId());
                    String carColor = String.valueOf(mCarColors.get(mBinding.spinnerCarColors.getSelectedItemPosition()).getColorId());
                    String car = "";
                    // A readable "brand model" text built from the two spinners' selected entries;
                    // if either read throws, the field is sent empty.
                    try {
                        car = mBinding.spinnerCarBrand.getSelectedItem().toString() + " " + mBinding.spinnerCarModel.getSelectedItem().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Each value becomes a text/plain part keyed by its server field name.
                    HashMap<String, RequestBody> map = new HashMap<>();
                    // Spaces are removed from the phone number, so "+1 555 0100" is sent as
                    // "+15550100".
                    map.put("phoneNumber", RequestBody.create(MediaType.parse("text/plain"), phoneNumber.replaceAll(" ", "")));
                    map.put("password", RequestBody.create(MediaType.parse("text/plain"), password));
                    map.put("name", RequestBody.create(MediaType.parse("text/plain"), userName));
                    map.put("email", RequestBody.create(MediaType.parse("text/plain"), userEmail));
                    map.put("car", RequestBody.create(MediaType.parse("text/plain"), car));
                    map.put("carBrandId", RequestBody.create(MediaType.parse("text/plain"), carBrand));
                    map.put("carModelId", RequestBody.create(MediaType.parse("text/plain"), carModel));
                    map.put("carNumber", RequestBody.create(MediaType.parse("text/plain"), carNumber));
                    map.put("carType", RequestBody.create(MediaType.parse("text/plain"), carType));
                    // The mobile token is sent only when one exists, and the promo code only when
                    // the stored referrer is non-empty.
                    if (mobileToken != null)
                        map.put("mobileToken", RequestBody.create(MediaType.parse("text/plain"), mobileToken));
                    map.put("carColor", RequestBody.create(MediaType.parse("text/plain"), carColor));
                    if (!SystemUtils.getReferrer(getActivity()).isEmpty()) {
                        map.put("promoCode", RequestBody.create(MediaType.parse("text/plain"), SystemUtils.getReferrer(getActivity())));
                    }
                    map.put("cityId", RequestBody.create(MediaType.parse("text/plain"), cityId));

                    // If building the file part throws, photoPart stays null and the request goes
                    // out with a null photo part.
                    RequestBody photoPart = null;
                    try {
                        CameraUtil cameraUtil = new CameraUtil(getActivity());
                        cameraUtil.setImageUri(Uri.parse("file://" + photo));
                        File photoFile = cameraUtil.createImageFile();
                        photoFile.exists();
                        photoPart = RequestBody.create(MediaType.parse("image/*"), photoFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    UpdateData.getInstance().register(map, photoPart, new UpdateData.CallbackRegister() {
                        @Override
                        public void complete(Response<RegisterAndLoginModel> responseRegistration,
                                             Retrofit retrofit) {
                            RegisterAndLoginModel responseData = responseRegistration.body();
                            // mContext is null after onDetach, so a reply arriving after
                            // detachment does nothing.
                            RegistrationActivity activity = (RegistrationActivity) mContext;
                            if (activity != null && responseData != null
                                    && responseData.getProfile() != null) {
                                // The session token is stored before moving to the photos step,
                                // which is added under its class's simple name as the tag.
                                SystemUtils.setToken(activity, responseData.getProfile().getSessionToken());
                                activity.startFragment(new FragmentSetupCarPhotos(), FragmentSetupCarPhotos.class.getSimpleName());
                            }
                        }

                        @Override
                        public void error(Throwable t) {
                            // Registration failures are only logged; the user stays on this
                            // screen.
                            Loger.Log(t.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Receives the brand spinner position minus one, so -1 stands for the prompt and loads
     * nothing.
     */
    private void loadModelsOfSelectedBrand(int position) {
        if (position == -1) {
            return;
        }
        final CarBrand selectedCarBrand = mCarBrands.get(position);
        // Each brand choice fires a new request, and the reply that completes last replaces
        // mCarModels and the model adapter, which resets the model selection to its prompt.
        UpdateData.getInstance().GetCarModels(selectedCarBrand.getId(), new UpdateData.CallBackCarModel() {
                    @Override
                    public void completeCarModel(Response<CarModel> response, Retrofit retrofit) {
                        if (!isAdded() || response.body().getError()) {
                            return;
                        }
                        mCarModels = response.body().getData();
                        List<String> dataList = new ArrayList<>();
                        dataList.add(getString(R.string.please_select_car_model));
                        for (CarModel carModel : mCarModels) {
                            dataList.add(carModel.getName());
                        }
                        ArrayAdapter<String> carModelsAdapter =
                                new ArrayAdapter<>(getActivity(), R.layout.item_spinner_text_left, dataList);
                        carModelsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        mBinding.spinnerCarModel.setAdapter(carModelsAdapter);
                    }

                    @Override
                    public void error(Throwable t) {

                    }
                }
        );
    }

    /**
     * Every check runs even after one fails, so all errors appear at once; the result is true only
     * if none failed.
     */
    private boolean checkFields() {
        boolean noErrorFlag = true;
        if (mBinding.carNumber.getText().toString().equals("")) {
            mBinding.carNumberLayout.setError(getResources().getString(R.string.errorEmptyField));
            noErrorFlag = false;
        } else {
            // Clears an error left over from an earlier failed confirm.
            mBinding.carNumberLayout.setErrorEnabled(false);
        }
        if (mBinding.spinnerCarBrand.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), getString(R.string.please_select_car_brand), Toast.LENGTH_SHORT).show();
            noErrorFlag = false;
        }
        if (mBinding.spinnerCarModel.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), getString(R.string.please_select_car_model), Toast.LENGTH_SHORT).show();
            noErrorFlag = false;
        }
        if (mBinding.spinnerCarColors.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), getString(R.string.please_select_car_color), Toast.LENGTH_SHORT).show();
            noErrorFlag = false;
        }
        return noErrorFlag;
    }
}
