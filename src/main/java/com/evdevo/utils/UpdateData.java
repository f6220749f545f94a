package com.evdevo.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evdevo.BuildConfig;
import com.evdevo.api.GoGoApiService;
import com.evdevo.app;
import com.evdevo.model.ActiveOrder;
import com.evdevo.model.ApiError;
import com.evdevo.model.BranchResponse;
import com.evdevo.model.CarBrand;
import com.evdevo.model.CarColor;
import com.evdevo.model.CarModel;
import com.evdevo.model.CityModel;
import com.evdevo.model.CustomerComments;
import com.evdevo.model.DriverImagesModel;
import com.evdevo.model.DriverNewsEntity;
import com.evdevo.model.DriverNewsModel;
import com.evdevo.model.GeoCityPath;
import com.evdevo.model.GetPromoModel;
import com.evdevo.model.Order;
import com.evdevo.model.OrderWithError;
import com.evdevo.model.OrdersHistory;
import com.evdevo.model.Register;
import com.evdevo.model.RegisterAndLoginModel;
import com.evdevo.model.RequiredPhotoModel;
import com.evdevo.model.ResetCodeModel;
import com.evdevo.model.Support;
import com.evdevo.model.SupportEntity;
import com.evdevo.model.Tariff;
import com.evdevo.model.TariffData;
import com.evdevo.model.Transaction;
import com.evdevo.model.Trip;
import com.evdevo.model.centrifug.SettingsCentrifuge;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;

import io.realm.Realm;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every call to the server goes through here. Each method starts one request and hands its
 * outcome to the caller's callback on the main thread. Methods without a token argument use the
 * session token saved by SystemUtils.
 *
 * The server is the one the "evdevo.baseUrl" system property names (no trailing slash); without
 * it, a placeholder host. An HTTP error whose body is the expected JSON reaches the callback like
 * any other answer, with the error flag and code the body carries (403 for an unknown token). A
 * request that never got an answer reaches the callback's error path; when the connection itself
 * failed, the description given ends with "No internet connection".
 */
public class UpdateData {

    public static final String BASE_URL = trimSlash(System.getProperty("evdevo.baseUrl", "https://api.driver-app.example"));

    /**
     * The link service createLinkPassenger posts to. When the "evdevo.linkUrl" property is set,
     * that call goes to the URL it names instead.
     */
    private static final String LINK_SERVICE_URL = "https://api.branch.io/v1/url";
    private static final String LINK_URL = System.getProperty("evdevo.linkUrl");
    private static final String LINK_KEY = System.getProperty("evdevo.linkKey", "key_placeholder");

    private static final String NO_INTERNET = "No internet connection";
    private static final MediaType TEXT = MediaType.parse("text/plain");

    private static UpdateData instance;

    /**
     * Context for reading saved settings; the application context when nobody set one.
     */
    public Context context;

    private final Gson gson = new Gson();
    private final Retrofit retrofit;
    private final GoGoApiService api;

    public static synchronized UpdateData getInstance() {
        if (instance == null) {
            instance = new UpdateData();
        }
        return instance;
    }

    private UpdateData() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        if (LINK_URL != null && request.url().toString().equals(LINK_SERVICE_URL)) {
                            request = request.newBuilder().url(LINK_URL).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
        api = retrofit.create(GoGoApiService.class);
    }

    // ---------------------------------------------------------------------------------------------
    // Callbacks

    public interface CallBackR {
        void complete(Response<Register> response, Retrofit retrofit);

        void error(Throwable t);
    }

    public interface CallBackLR {
        void completeRegisterAndLogin(Response<RegisterAndLoginModel> response, Retrofit retrofit);

        void error(Throwable t);
    }

    public interface CallBackProfile {
        void completeProfile(Response<Register> response, Retrofit retrofit);

        void error(Throwable t);
    }

    /**
     * The answer of a call whose reply is an error flag and description; on failure an error with
     * the reason as description.
     */
    public interface CallBackComplete<T, E extends ApiError> {
        void completeWithError(E error);
    }

    public interface CallBackWorking {
        void completeWithError(ApiError apiError);
    }

    public interface CallBackPassReset {
        void passReset(ResetCodeModel model);
    }

    public interface CallBackPassSubmit {
        void passSubmit(ApiError model);
    }

    public interface CallBackGetPromo {
        void getPromo(GetPromoModel model);
    }

    public interface CallbackBranch {
        void onResult(BranchResponse response);
    }

    public interface CallBackCitiesAll {
        void error(Throwable t);

        void completeCityModel(CityModel cityModel);
    }

    public interface CallbackValidatePhone {
        void completeWithError(ApiError error);
    }

    public interface CallBackCheckPromo {
        void checkPromoCode(ApiError apiError);
    }

    public interface CallBackAddPromo {
        void addPromo(ApiError error);
    }

    public interface CallBackCar {
        void completeCar(Response<CarBrand> response, Retrofit retrofit);

        void error(Throwable t);
    }

    public interface CallBackCarModel {
        void completeCarModel(Response<CarModel> response, Retrofit retrofit);

        void error(Throwable t);
    }

    public interface CallBackCarColors {
        void completeCarColors(Response<List<CarColor>> response, Retrofit retrofit);

        void error(Throwable t);
    }

    public interface CallbackRegister {
        void complete(Response<RegisterAndLoginModel> response, Retrofit retrofit);

        void error(Throwable t);
    }

    public interface CallbackRequiredPhotos {
        void onResponse(RequiredPhotoModel model);

        void onFailure(Throwable ex);
    }

    public interface CallbackGetDriverImages {
        void onResponse(DriverImagesModel model);

        void onFailure(Throwable ex);
    }

    public interface CallbackAddImage {
        void completeWithError(ApiError apiError);
    }

    public interface CallBackOrdersHistory {
        void complete(Response<OrdersHistory> response, Retrofit retrofit);

        void error(Throwable t);
    }

    public interface TransactionCallback {
        void transaction(Transaction transaction);
    }

    public interface CallbackActiveOrder {
        void onResult(ActiveOrder activeOrder);

        void onError(ApiError apiError);
    }

    public interface CallBackOrder {
        void loaded(boolean error, Order order);
    }

    public interface CallbackCustomerComments {
        void onResult(CustomerComments customerComments);
    }

    public interface CallBackSupport {
        void support(Support support);
    }

    public interface CallSettingsCentrifuge {
        void settingsCentrifuge(SettingsCentrifuge settings);
    }

    public interface OrderCallBackComplete {
        void completeWithError(OrderWithError result);
    }

    /**
     * failed() is called when no answer came, so the step can go on offline.
     */
    public interface OrderComplete {
        void completeWithError(OrderWithError result);

        void failed();
    }

    // ---------------------------------------------------------------------------------------------
    // Driver account

    /**
     * api/driver/login with the phoneNumber and password fields.
     */
    public void Login(final CallBackLR callBack, HashMap<String, String> body) {
        api.login(headers(), body).enqueue(new Reply<RegisterAndLoginModel>(RegisterAndLoginModel.class) {
            @Override
            void answered(Response<RegisterAndLoginModel> response) {
                callBack.completeRegisterAndLogin(response, retrofit);
            }

            @Override
            void failed(Throwable t) {
                callBack.error(t);
            }
        });
    }

    /**
     * api/driver/register. parts are the form parts by name; photo may be null.
     */
    public void register(HashMap<String, RequestBody> parts, RequestBody photo, final CallbackRegister callBack) {
        api.register(headers(), photo,
                parts.get("name"),
                parts.get("phoneNumber"),
                parts.get("password"),
                parts.get("email"),
                parts.get("car"),
                parts.get("carNumber"),
                parts.get("carType"),
                parts.get("mobileToken"),
                parts.get("promoCode"),
                parts.get("carColor"),
                parts.get("cityId"),
                language()
        ).enqueue(new Reply<RegisterAndLoginModel>(RegisterAndLoginModel.class) {
            @Override
            void answered(Response<RegisterAndLoginModel> response) {
                callBack.complete(response, retrofit);
            }

            @Override
            void failed(Throwable t) {
                callBack.error(t);
            }
        });
    }

    /**
     * api/driver/me: the profile of the session.
     */
    public void profileMe(String token, final CallBackLR callBack) {
        api.driverMe(headers(), token).enqueue(new Reply<RegisterAndLoginModel>(RegisterAndLoginModel.class) {
            @Override
            void answered(Response<RegisterAndLoginModel> response) {
                callBack.completeRegisterAndLogin(response, retrofit);
            }

            @Override
            void failed(Throwable t) {
                callBack.error(t);
            }
        });
    }

    public void UpdateProfile(final CallBackProfile callBack, String token, HashMap<String, String> fields, RequestBody photo) {
        updateProfile(token, fields, photo).enqueue(new Reply<Register>(Register.class) {
            @Override
            void answered(Response<Register> response) {
                callBack.completeProfile(response, retrofit);
            }

            @Override
            void failed(Throwable t) {
                callBack.error(t);
            }
        });
    }

    public void UpdateProfile(String token, final CallBackR callBack, HashMap<String, String> fields, RequestBody photo) {
        updateProfile(token, fields, photo).enqueue(new Reply<Register>(Register.class) {
            @Override
            void answered(Response<Register> response) {
                callBack.complete(response, retrofit);
            }

            @Override
            void failed(Throwable t) {
                callBack.error(t);
            }
        });
    }

    /**
     * api/driver/update: form fields, or multipart parts when there is a photo.
     */
    private Call<Register> updateProfile(String token, HashMap<String, String> fields, RequestBody photo) {
        if (photo == null) {
            return api.update(headers(), token, fields);
        }
        HashMap<String, RequestBody> parts = new HashMap<>();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            parts.put(field.getKey(), RequestBody.create(TEXT, field.getValue()));
        }
        return api.update(headers(), token, photo, parts);
    }

    /**
     * api/driver/update with the mobileToken field, for the saved session. Nothing is sent when no
     * driver is signed in.
     */
    public void updateToken(String mobileToken) {
        String token = token();
        if (token.isEmpty()) {
            return;
        }
        HashMap<String, String> body = new HashMap<>();
        body.put("mobileToken", mobileToken);
        api.updateToken(token, body).enqueue(new Reply<Register>(Register.class) {
            @Override
            void answered(Response<Register> response) {
            }

            @Override
            void failed(Throwable t) {
                Loger.printE("updateToken " + t.getMessage());
            }
        });
    }

    /**
     * api/driver/validate: whether the phone number may register.
     */
    public void validatePhoneNumber(String phoneNumber, final CallbackValidatePhone callBack) {
        api.validatePhoneNumber(phoneNumber).enqueue(new ApiErrorReply() {
            @Override
            void result(ApiError apiError) {
                callBack.completeWithError(apiError);
            }
        });
    }

    /**
     * api/driver/passwordreset: asks for a reset code for the phone number.
     */
    public void passReset(String phoneNumber, final CallBackPassReset callBack) {
        HashMap<String, String> body = new HashMap<>();
        body.put("phoneNumber", phoneNumber);
        api.passwordReset(headers(), body).enqueue(new Reply<ResetCodeModel>(ResetCodeModel.class) {
            @Override
            void answered(Response<ResetCodeModel> response) {
                callBack.passReset(response.body());
            }

            @Override
            void failed(Throwable t) {
                ResetCodeModel model = new ResetCodeModel();
                model.error = true;
                model.description = describe(t);
                callBack.passReset(model);
            }
        });
    }

    /**
     * api/driver/passwordsubmit: the new password with the code and the reset session id.
     */
    public void passSubmit(String password, String passwordRepeat, String code, String sessionId, String phoneNumber, final CallBackPassSubmit callBack) {
        HashMap<String, String> body = new HashMap<>();
        body.put("password", password);
        body.put("passwordRepeat", passwordRepeat);
        body.put("code", code);
        body.put("sessionId", sessionId);
        body.put("phoneNumber", phoneNumber);
        api.passwordSubmit(headers(), body).enqueue(new ApiErrorReply() {
            @Override
            void result(ApiError apiError) {
                callBack.passSubmit(apiError);
            }
        });
    }

    /**
     * api/driver/setworking with working 1 or 0. callBack may be null.
     */
    public void setWorking(final CallBackWorking callBack, String token, boolean working, Activity activity) {
        api.setWorking(headers(), token, working ? 1 : 0,
                SystemUtils.osVersion(), SystemUtils.appVersion(), SystemUtils.deviceModel()
        ).enqueue(new ApiErrorReply() {
            @Override
            void result(ApiError apiError) {
                if (callBack != null) {
                    callBack.completeWithError(apiError);
                }
            }
        });
    }

    /**
     * api/driver/updateposition; longitude comes first, as in the path.
     */
    public void updatePosition(String token, double longitude, double latitude) {
        api.updatePosition(headers(), token, longitude, latitude).enqueue(new Reply<OrderWithError>(OrderWithError.class) {
            @Override
            void answered(Response<OrderWithError> response) {
            }

            @Override
            void failed(Throwable t) {
                Loger.printE("updatePosition " + t.getMessage());
            }
        });
    }

    /**
     * api/drivetariffs/get. The tariffs and the city boundary replace the stored ones before the
     * callback runs.
     */
    public void updateTariff(final CallBackComplete<?, ? super ApiError> callBack, String token, Activity activity) {
        api.driveTariff(headers(), token, language()).enqueue(new Reply<Tariff>(Tariff.class) {
            @Override
            void answered(Response<Tariff> response) {
                final TariffData data = response.body().getData();
                if (!response.body().getError() && data != null) {
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            if (data.getTariff() != null) {
                                realm.copyToRealmOrUpdate(data.getTariff());
                            }
                            if (data.getGeoCityPath() != null) {
                                realm.delete(GeoCityPath.class);
                                realm.copyToRealm(data.getGeoCityPath());
                            }
                        }
                    });
                    realm.close();
                }
                callBack.completeWithError(response.body());
            }

            @Override
            void failed(Throwable t) {
                callBack.completeWithError(failure(ApiError.class, t));
            }
        });
    }

    /**
     * api/driver/Requiredphotos: the photos a new driver uploads.
     */
    public void getRequiredPhotos(String token, final CallbackRequiredPhotos callBack) {
        api.getRequiredPhotos(token, language()).enqueue(new Reply<RequiredPhotoModel>(RequiredPhotoModel.class) {
            @Override
            void answered(Response<RequiredPhotoModel> response) {
                callBack.onResponse(response.body());
            }

            @Override
            void failed(Throwable t) {
                callBack.onFailure(t);
            }
        });
    }

    /**
     * api/driver/images: the photos already uploaded.
     */
    public void getDriverImages(String token, final CallbackGetDriverImages callBack) {
        api.getDriverImages(token, language()).enqueue(new Reply<DriverImagesModel>(DriverImagesModel.class) {
            @Override
            void answered(Response<DriverImagesModel> response) {
                callBack.onResponse(response.body());
            }

            @Override
            void failed(Throwable t) {
                callBack.onFailure(t);
            }
        });
    }

    /**
     * api/driver/addImage: one photo with the key of what it shows.
     */
    public void addImage(String token, RequestBody photo, RequestBody purpose, final CallbackAddImage callBack) {
        api.addImage(token, photo, purpose).enqueue(new ApiErrorReply() {
            @Override
            void result(ApiError apiError) {
                callBack.completeWithError(apiError);
            }
        });
    }

    // ---------------------------------------------------------------------------------------------
    // Lists for registration

    /**
     * api/city/getall. The callback gets null when the answer had no body.
     */
    public void getCitiesAll(final CallBackCitiesAll callBack) {
        api.getCitiesAll(token(), language()).enqueue(new Callback<CityModel>() {
            @Override
            public void onResponse(Call<CityModel> call, Response<CityModel> response) {
                callBack.completeCityModel(response.body());
            }

            @Override
            public void onFailure(Call<CityModel> call, Throwable t) {
                callBack.error(t);
            }
        });
    }

    /**
     * api/car/getcars: the car brands.
     */
    public void GetCars(final CallBackCar callBack) {
        api.cars(headers(), token(), language()).enqueue(new Reply<CarBrand>(CarBrand.class) {
            @Override
            void answered(Response<CarBrand> response) {
                callBack.completeCar(response, retrofit);
            }

            @Override
            void failed(Throwable t) {
                callBack.error(t);
            }
        });
    }

    /**
     * api/car/getcarmodel: the models of one brand.
     */
    public void GetCarModels(int brandId, final CallBackCarModel callBack) {
        api.carsModel(headers(), token(), brandId, language()).enqueue(new Reply<CarModel>(CarModel.class) {
            @Override
            void answered(Response<CarModel> response) {
                callBack.completeCarModel(response, retrofit);
            }

            @Override
            void failed(Throwable t) {
                callBack.error(t);
            }
        });
    }

    /**
     * api/carcolor/get: the car colours, a JSON array.
     */
    public void GetCarColors(final CallBackCarColors callBack) {
        Type type = new TypeToken<List<CarColor>>() {
        }.getType();
        api.carColors(headers(), token(), language()).enqueue(new Reply<List<CarColor>>(type) {
            @Override
            void answered(Response<List<CarColor>> response) {
                callBack.completeCarColors(response, retrofit);
            }

            @Override
            void failed(Throwable t) {
                callBack.error(t);
            }
        });
    }

    // ---------------------------------------------------------------------------------------------
    // Promo codes and the referral link

    /**
     * api/promo/check with the promoCode field, for the saved session.
     */
    public void checkPromoCode(String promoCode, final CallBackCheckPromo callBack) {
        HashMap<String, String> body = new HashMap<>();
        body.put("promoCode", promoCode);
        api.checkPromoCode(headers(), token(), body).enqueue(new ApiErrorReply() {
            @Override
            void result(ApiError apiError) {
                callBack.checkPromoCode(apiError);
            }
        });
    }

    /**
     * api/promo/add: attaches the promo code to the driver.
     */
    public void addPromo(String promoCode, String token, final CallBackAddPromo callBack) {
        HashMap<String, String> body = new HashMap<>();
        body.put("promoCode", promoCode);
        api.promoAdd(headers(), token, body).enqueue(new ApiErrorReply() {
            @Override
            void result(ApiError apiError) {
                callBack.addPromo(apiError);
            }
        });
    }

    /**
     * api/promo/get: the driver's own code. The callback runs only when the code came.
     */
    public void getPromo(String token, final CallBackGetPromo callBack) {
        api.getPromoCode(headers(), token).enqueue(new Reply<GetPromoModel>(GetPromoModel.class) {
            @Override
            void answered(Response<GetPromoModel> response) {
                if (response.body().data != null) {
                    callBack.getPromo(response.body());
                }
            }

            @Override
            void failed(Throwable t) {
                Loger.printE("getPromo " + describe(t));
            }
        });
    }

    /**
     * The link service: a link carrying the promo code. The callback runs only on an answer.
     */
    public void createLinkPassenger(String promoCode, final CallbackBranch callBack) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("promoCode", promoCode);
        HashMap<String, Object> body = new HashMap<>();
        body.put("branch_key", LINK_KEY);
        body.put("data", data);
        api.createLinkPassenger(body).enqueue(new Reply<BranchResponse>(BranchResponse.class) {
            @Override
            void answered(Response<BranchResponse> response) {
                callBack.onResult(response.body());
            }

            @Override
            void failed(Throwable t) {
                Loger.printE("createLinkPassenger " + describe(t));
            }
        });
    }

    // ---------------------------------------------------------------------------------------------
    // Orders

    /**
     * api/order/getactive for the saved session.
     */
    public void getActiveOrder(final CallbackActiveOrder callBack) {
        api.getActiveOrder(token(), language()).enqueue(new Reply<ActiveOrder>(ActiveOrder.class) {
            @Override
            void answered(Response<ActiveOrder> response) {
                callBack.onResult(response.body());
            }

            @Override
            void failed(Throwable t) {
                callBack.onError(failure(ApiError.class, t));
            }
        });
    }

    /**
     * api/order/get for the saved session. error is true when the order could not be had.
     */
    public void getOrder(int orderId, final CallBackOrder callBack) {
        api.getOrder(headers(), token(), orderId, language()).enqueue(new Reply<OrderWithError>(OrderWithError.class) {
            @Override
            void answered(Response<OrderWithError> response) {
                OrderWithError result = response.body();
                callBack.loaded(result.isError() || result.getOrder() == null, result.getOrder());
            }

            @Override
            void failed(Throwable t) {
                callBack.loaded(true, null);
            }
        });
    }

    /**
     * api/driver/submitOrder: the driver takes the order.
     */
    public void submitOrder(final OrderCallBackComplete callBack, String token, int orderId) {
        api.submitOrder(headers(), token, orderId, language()).enqueue(new OrderReply() {
            @Override
            void result(OrderWithError result) {
                callBack.completeWithError(result);
            }
        });
    }

    /**
     * api/order/cancelrequest: the driver declines the order.
     */
    public void cancelOrder(String token, int orderId, final CallBackComplete<?, ? super ApiError> callBack) {
        api.cancelOrder(token, orderId).enqueue(new ApiErrorReply() {
            @Override
            void result(ApiError apiError) {
                callBack.completeWithError(apiError);
            }
        });
    }

    /**
     * api/order/DriverDiscard with the comment field: the driver drops the order, giving a reason.
     */
    public void updateStatus(String comment, int orderId, final OrderCallBackComplete callBack) {
        HashMap<String, String> body = new HashMap<>();
        body.put("comment", comment);
        api.updateStatus(headers(), token(), orderId, body).enqueue(new OrderReply() {
            @Override
            void result(OrderWithError result) {
                callBack.completeWithError(result);
            }
        });
    }

    /**
     * api/driver/drivercame; time is in seconds.
     */
    public void driverCame(int orderId, long time, final OrderComplete callBack) {
        api.driverCame(headers(), token(), orderId, time).enqueue(orderStep(callBack));
    }

    /**
     * api/driver/starttrip; time is in seconds.
     */
    public void startTrip(int orderId, long time, final OrderComplete callBack) {
        api.startTrip(headers(), token(), orderId, time).enqueue(orderStep(callBack));
    }

    /**
     * api/driver/endOrder with the finish point, the trip totals and the price the app counted;
     * time is in seconds.
     */
    public void endOrder(int orderId, String addressFinish, double latitudeFinish, double longitudeFinish, Trip trip,
                         float priceMultiplier, long time, final OrderComplete callBack) {
        HashMap<String, String> body = new HashMap<>();
        if (addressFinish != null) {
            body.put("addressFinish", addressFinish);
        }
        body.put("latitudeFinish", String.valueOf(latitudeFinish));
        body.put("longitudeFinish", String.valueOf(longitudeFinish));
        body.put("cost", String.valueOf(trip.getPrice()));
        body.put("distance", String.valueOf(trip.getDistance()));
        body.put("fullTime", String.valueOf(trip.getFullTime()));
        body.put("stayTime", String.valueOf(trip.getStopTime()));
        body.put("priceMultiplier", String.valueOf(priceMultiplier));
        api.endOrder(headers(), token(), orderId, body, time).enqueue(orderStep(callBack));
    }

    /**
     * api/order/route: the GPS log of an order at the given status.
     */
    public void sendRoute(String route, int orderId, int orderStatus, final CallBackComplete<?, ? super ApiError> callBack) {
        HashMap<String, String> body = new HashMap<>();
        body.put("route", route);
        body.put("orderId", String.valueOf(orderId));
        body.put("status", String.valueOf(orderStatus));
        api.sendLogLocation(token(), body).enqueue(new ApiErrorReply() {
            @Override
            void result(ApiError apiError) {
                callBack.completeWithError(apiError);
            }
        });
    }

    /**
     * api/order/AddRatingCustomer: the driver's rating of the customer, with a comment.
     */
    public void leaveComment(int orderId, Float rating, String comment, final CallBackComplete<?, ? super ApiError> callBack) {
        HashMap<String, String> body = new HashMap<>();
        body.put("orderId", String.valueOf(orderId));
        body.put("rating", String.valueOf(rating == null ? 0f : rating));
        body.put("comment", comment == null ? "" : comment);
        api.leaveComment(headers(), token(), body).enqueue(new ApiErrorReply() {
            @Override
            void result(ApiError apiError) {
                callBack.completeWithError(apiError);
            }
        });
    }

    /**
     * api/driver/MarkOrderAsDelivered: tells the server the offer reached the phone, and by which
     * way ("notification" or "socket").
     */
    public void markOrderAsDelivered(String token, int orderId, String via) {
        api.markOrderAsDelivered(headers(), token, orderId, via).enqueue(new ApiErrorReply() {
            @Override
            void result(ApiError apiError) {
                if (apiError.getError()) {
                    Loger.printE("markOrderAsDelivered " + apiError.getDescription());
                }
            }
        });
    }

    /**
     * api/customer/getcomments: one page of comments about a customer. The callback runs only when
     * the page came.
     */
    public void getCustomerComments(String token, int customerId, int page, final CallbackCustomerComments callBack) {
        api.getCustomerComments(token, customerId, language(), page).enqueue(new Reply<CustomerComments>(CustomerComments.class) {
            @Override
            void answered(Response<CustomerComments> response) {
                if (response.body().getComments() != null) {
                    callBack.onResult(response.body());
                }
            }

            @Override
            void failed(Throwable t) {
                Loger.printE("getCustomerComments " + describe(t));
            }
        });
    }

    /**
     * api/driver/MyOrders: the driver's order history.
     */
    public void myOrders(String token, final CallBackOrdersHistory callBack) {
        api.myOrders(headers(), token, language()).enqueue(new Reply<OrdersHistory>(OrdersHistory.class) {
            @Override
            void answered(Response<OrdersHistory> response) {
                callBack.complete(response, retrofit);
            }

            @Override
            void failed(Throwable t) {
                callBack.error(t);
            }
        });
    }

    // ---------------------------------------------------------------------------------------------
    // Balance, news, support, settings

    /**
     * api/payment/history for the saved session. The callback runs only when the list came.
     */
    public void getTransactions(final TransactionCallback callBack) {
        api.getTransaction(token(), language()).enqueue(new Reply<Transaction>(Transaction.class) {
            @Override
            void answered(Response<Transaction> response) {
                callBack.transaction(response.body());
            }

            @Override
            void failed(Throwable t) {
                Loger.printE("getTransactions " + describe(t));
            }
        });
    }

    /**
     * api/news/get for the saved session. The news replaces the stored DriverNewsEntity rows; a
     * row keeps its read mark, which only the app knows.
     */
    public void getDriverNews() {
        api.getDriverNews(headers(), token(), language()).enqueue(new Reply<DriverNewsModel>(DriverNewsModel.class) {
            @Override
            void answered(Response<DriverNewsModel> response) {
                final List<DriverNewsEntity> news = response.body().getData();
                if (news == null) {
                    return;
                }
                Realm realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        List<Integer> ids = new ArrayList<>();
                        for (DriverNewsEntity item : news) {
                            DriverNewsEntity stored = realm.where(DriverNewsEntity.class).equalTo("id", item.getId()).findFirst();
                            if (stored != null) {
                                item.setRead(stored.getRead());
                            }
                            ids.add(item.getId());
                        }
                        realm.copyToRealmOrUpdate(news);
                        for (DriverNewsEntity stored : new ArrayList<>(realm.where(DriverNewsEntity.class).findAll())) {
                            if (!ids.contains(stored.getId())) {
                                stored.deleteFromRealm();
                            }
                        }
                    }
                });
                realm.close();
            }

            @Override
            void failed(Throwable t) {
                Loger.printE("getDriverNews " + describe(t));
            }
        });
    }

    /**
     * api/support/get: the support contacts of a city, stored for that city as a SupportEntity.
     */
    public void support(String token, final int cityId, final CallBackSupport callBack) {
        api.support(headers(), token, cityId, language()).enqueue(new Reply<Support>(Support.class) {
            @Override
            void answered(Response<Support> response) {
                final Support support = response.body();
                if (!support.isError() && support.getData() != null) {
                    final SupportEntity entity = support.getData();
                    entity.setCityId(cityId);
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.copyToRealmOrUpdate(entity);
                        }
                    });
                    realm.close();
                }
                callBack.support(support);
            }

            @Override
            void failed(Throwable t) {
                callBack.support(failure(Support.class, t));
            }
        });
    }

    /**
     * api/settings/get: where the socket is and which channels to join. The callback runs only
     * when the settings came.
     */
    public void settingsCentrifuge(final CallSettingsCentrifuge callBack) {
        api.getSettingsCentrifuge(token(), language()).enqueue(new Reply<SettingsCentrifuge>(SettingsCentrifuge.class) {
            @Override
            void answered(Response<SettingsCentrifuge> response) {
                callBack.settingsCentrifuge(response.body());
            }

            @Override
            void failed(Throwable t) {
                Loger.printE("settingsCentrifuge " + describe(t));
            }
        });
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    /**
     * Hands on a call's answer. A body that came with an HTTP error is read from the error body,
     * so callers see its error flag and code as with any answer. failed() gets a transport failure,
     * or an HttpException when the answer had no usable body.
     */
    private abstract class Reply<T> implements Callback<T> {

        private final Type type;

        Reply(Type type) {
            this.type = type;
        }

        /**
         * response.body() is not null here.
         */
        abstract void answered(Response<T> response);

        abstract void failed(Throwable t);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (response.isSuccessful() && response.body() != null) {
                answered(response);
                return;
            }
            T body = readErrorBody(response);
            if (body != null) {
                // Response.success wants a 2xx raw response; the error code travels in the body.
                answered(Response.success(body, response.raw().newBuilder().code(HttpURLConnection.HTTP_OK).build()));
            } else {
                failed(new HttpException(response));
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            failed(t);
        }

        private T readErrorBody(Response<T> response) {
            if (response.errorBody() == null) {
                return null;
            }
            try {
                return gson.fromJson(response.errorBody().charStream(), type);
            } catch (Exception e) {
                return null;
            } finally {
                response.errorBody().close();
            }
        }
    }

    /**
     * For calls answered by an ApiError: a failure becomes an ApiError with the reason.
     */
    private abstract class ApiErrorReply extends Reply<ApiError> {

        ApiErrorReply() {
            super(ApiError.class);
        }

        abstract void result(ApiError apiError);

        @Override
        void answered(Response<ApiError> response) {
            result(response.body());
        }

        @Override
        void failed(Throwable t) {
            result(failure(ApiError.class, t));
        }
    }

    /**
     * For order calls answered by an OrderWithError: a failure becomes one with the reason.
     */
    private abstract class OrderReply extends Reply<OrderWithError> {

        OrderReply() {
            super(OrderWithError.class);
        }

        abstract void result(OrderWithError result);

        @Override
        void answered(Response<OrderWithError> response) {
            result(response.body());
        }

        @Override
        void failed(Throwable t) {
            result(failure(OrderWithError.class, t));
        }
    }

    /**
     * For the ride steps: an answer, even an error one, goes to completeWithError; no answer to
     * failed().
     */
    private Reply<OrderWithError> orderStep(final OrderComplete callBack) {
        return new Reply<OrderWithError>(OrderWithError.class) {
            @Override
            void answered(Response<OrderWithError> response) {
                callBack.completeWithError(response.body());
            }

            @Override
            void failed(Throwable t) {
                if (t instanceof HttpException) {
                    callBack.completeWithError(failure(OrderWithError.class, t));
                } else {
                    callBack.failed();
                }
            }
        };
    }

    /**
     * A response object with the error flag set and the reason as description, and for an
     * ApiError the HTTP status as code.
     */
    private <T> T failure(Class<T> type, Throwable t) {
        JsonObject json = new JsonObject();
        json.addProperty("error", true);
        json.addProperty("description", describe(t));
        if (ApiError.class.isAssignableFrom(type) && t instanceof HttpException) {
            json.addProperty("code", ((HttpException) t).code());
        }
        return gson.fromJson(json, type);
    }

    /**
     * The reason of a failure; when the connection itself failed it ends with "No internet
     * connection".
     */
    private static String describe(Throwable t) {
        if (t instanceof UnknownHostException || t instanceof SocketException || t instanceof InterruptedIOException) {
            return t.getMessage() == null ? NO_INTERNET : t.getMessage() + ": " + NO_INTERNET;
        }
        return t.getMessage() == null ? t.getClass().getSimpleName() : t.getMessage();
    }

    /**
     * The headers the server reads on every call: the app's language, version and OS version.
     * The session token goes in its own header.
     */
    private Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("language", language());
        headers.put("appVersion", BuildConfig.VERSION_NAME);
        headers.put("osVersion", SystemUtils.osVersion());
        return headers;
    }

    private static String language() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The saved session token, "" when there is none.
     */
    private String token() {
        return SystemUtils.getToken(context != null ? context : app.getAppContext());
    }

    private static String trimSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
