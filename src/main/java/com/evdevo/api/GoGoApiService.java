/*
 * Declares the HTTP endpoints of the driver backend as a Retrofit interface. A Retrofit instance
 * turns each method into a Call that is executed or enqueued to send the request and parse the
 * reply. The calls cover registration, login, profile updates, order steps, position reports,
 * promo codes, payments, settings, news, support, photos, cities, password reset and one external
 * link-creation call. Most authenticate with a token header, and many add a header map and a
 * language query.
 */
package com.evdevo.api;

import com.evdevo.model.ActiveOrder;
import com.evdevo.model.ApiError;
import com.evdevo.model.BranchResponse;
import com.evdevo.model.CarBrand;
import com.evdevo.model.CarColor;
import com.evdevo.model.CarModel;
import com.evdevo.model.CityModel;
import com.evdevo.model.CustomerComments;
import com.evdevo.model.DriverImagesModel;
import com.evdevo.model.DriverNewsModel;
import com.evdevo.model.GetPromoModel;
import com.evdevo.model.LastedOrders;
import com.evdevo.model.OrderWithError;
import com.evdevo.model.OrdersHistory;
import com.evdevo.model.Register;
import com.evdevo.model.RegisterAndLoginModel;
import com.evdevo.model.RequiredPhotoModel;
import com.evdevo.model.ResetCodeModel;
import com.evdevo.model.Support;
import com.evdevo.model.Tariff;
import com.evdevo.model.Transaction;
import com.evdevo.model.centrifug.SettingsCentrifuge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GoGoApiService {

    /**
     * Interface fields are implicitly public static final, so this constant is shared by all
     * callers and cannot be reassigned.
     */
    String staticToken = "YOUR_STATIC_TOKEN";

    /**
     * The part name carries a filename into the Content-Disposition header, so the server sees a
     * part named photo with filename pp.png. Each text field travels as its own part.
     */
    @Multipart
    @POST("api/driver/register?platform=android")
    Call<RegisterAndLoginModel> register(
            @HeaderMap Map<String, String> header,
            @Part("photo\"; filename=\"pp.png\" ") RequestBody photo,
            @Part("name") RequestBody name,
            @Part("phoneNumber") RequestBody phoneNumber,
            @Part("password") RequestBody password,
            @Part("email") RequestBody email,
            @Part("car") RequestBody car,
            @Part("carNumber") RequestBody carNumber,
            @Part("carType") RequestBody carType,
            @Part("mobileToken") RequestBody mobileToken,
            @Part("promoCode") RequestBody promoCode,
            @Part("carColor") RequestBody carColor,
            @Part("cityId")RequestBody cityId,
            @Query("language") String language
    );


    /**
     * The leading slash makes this path resolve from the host root, dropping any path segment of
     * the base URL; the same holds for the other slash-prefixed endpoints.
     */
    @GET("/api/order/cancelrequest")
    Call<ApiError> cancelOrder(
            @Header("token") String token,
            @Query("orderId") int orderId
    );

    @GET("/api/order/get")
    Call<OrderWithError> getOrder(
            @HeaderMap Map<String, String> headers,
            @Header("token") String token,
            @Query("id") int id,
            @Query("language") String language
    );

    @GET("/api/order/getactive")
    Call<ActiveOrder> getActiveOrder(
            @Header("token") String token,
            @Query("language") String language
    );

    @GET("/api/customer/getcomments")
    Call<CustomerComments> getCustomerComments(
            @Header("token") String token,
            @Query("customerId") int customerId,
            @Query("language") String language,
            @Query("page") int page
    );

    /**
     * A query string written into the relative URL is kept, and the language query is appended
     * after platform=android.
     */
    @GET("api/car/getcars?platform=android")
    Call<CarBrand> cars(
            @HeaderMap Map<String, String> header,
            @Header("token" ) String token,
            @Query("language") String language
    );

    @GET("api/order/getlatest")
    Call<LastedOrders> getLatest(
            @Header("token" ) String token,
            @Query("language") String language
    );

    /**
     * The language fills the path and is URL-encoded by Retrofit; a null value makes Retrofit
     * throw instead of sending the request.
     */
    @GET("api/carcolor/get/language/{language}?platform=android")
    Call<List<CarColor>> carColors(
            @HeaderMap Map<String, String> header,
            @Header("token" ) String token,
            @Path("language") String language
    );

    @GET("api/car/getcarmodel/id/{id}?platform=android")
    Call<CarModel> carsModel(
            @HeaderMap Map<String, String> header,
            @Header("token" ) String token,
            @Path("id") int id,
            @Query("language") String language
    );

    /**
     * Each map entry becomes one form field; Retrofit rejects a null key or value in the map with
     * an exception.
     */
    @FormUrlEncoded
    @POST("api/driver/login")
    Call<RegisterAndLoginModel> login(
            @HeaderMap Map<String, String> header,
            @FieldMap HashMap<String, String> body
    );

    /**
     * Four overloads named update post to api/driver/update and are told apart by their parameter
     * types. This one sends form fields plus the header map; updateToken below sends form fields
     * without it.
     */
    @FormUrlEncoded
    @POST("api/driver/update")
    Call<Register> update(
            @HeaderMap Map<String, String> header,
            @Header("token" ) String token,
            @FieldMap HashMap<String, String> body
    );

    @FormUrlEncoded
    @POST("api/driver/update")
    Call<Register> updateToken(
            @Header("token" ) String token,
            @FieldMap HashMap<String, String> body
    );

    /**
     * Multipart form: photo carries a filename as in register. The email String is turned into a
     * part body by Retrofit's converter rather than passed as a RequestBody.
     */
    @Multipart
    @POST("api/driver/update")
    Call<Register> update(
            @HeaderMap Map<String, String> header,
            @Header("token") String token,
            @Part("photo\"; filename=\"pp.png\" ") RequestBody photo,
            @Part("email") String email
    );
    /**
     * Each map entry becomes one part named by its key, sent alongside the photo part.
     */
    @Multipart
    @POST("api/driver/update")
    Call<Register> update(
            @HeaderMap Map<String, String> header,
            @Header("token") String token,
            @Part("photo\"; filename=\"pp.png\" ") RequestBody photo,
            @PartMap HashMap<String, RequestBody> body
    );

    @Multipart
    @POST("api/driver/update")
    Call<Register> update(
            @HeaderMap Map<String, String> header,
            @Header("token") String token,
            @Part("photo\"; filename=\"pp.png\" ") RequestBody photo,
            @Part("name") RequestBody name,
            @Part("phoneNumber") RequestBody phoneNumber,
            @Part("password") RequestBody password
    );

    @FormUrlEncoded
    @POST("api/order/AddRatingCustomer")
    Call<ApiError> leaveComment(
            @HeaderMap Map<String, String> header,
            @Header("token" ) String token,
            @FieldMap HashMap<String, String> body
    );

    @FormUrlEncoded
    @POST("api/promo/check")
    Call<ApiError> checkPromoCode(
            @HeaderMap Map<String, String> header,
            @Header("token" ) String token,
            @FieldMap HashMap<String, String> body
    );

    @GET("api/promo/get")
    Call<GetPromoModel> getPromoCode(
            @HeaderMap Map<String, String> header,
            @Header("token" ) String token
    );

    @FormUrlEncoded
    @POST("api/promo/add")
    Call<ApiError> promoAdd(
            @HeaderMap Map<String, String> header,
            @Header("token" ) String token,
            @FieldMap HashMap<String, String> body
    );

    @GET("api/payment/history")
    Call<Transaction> getTransaction(
            @Header("token" ) String token,
            @Query("language") String language
    );

    @GET("api/settings/get")
    Call<SettingsCentrifuge> getSettingsCentrifuge(
            @Header("token" ) String token,
            @Query("language") String language
    );

    @GET("api/driver/me?platform=android")
    Call<RegisterAndLoginModel> driverMe(
            @HeaderMap Map<String, String> header,
            @Header("token" ) String token
    );


    @GET("api/driver/MyOrders?platform=android")
    Call<OrdersHistory> myOrders(
            @HeaderMap Map<String, String> header,
            @Header("token") String token,
            @Query("language") String language
    );

    /**
     * Retrofit omits null query values, so a null working value is left out of the URL; the String
     * queries are dropped the same way.
     */
    @GET("api/driver/setworking?platform=android")
    Call<ApiError> setWorking(
            @HeaderMap Map<String, String> header,
            @Header("token" ) String token,
            @Query("working") Integer working,
            @Query("osVersion") String osVersion,
            @Query("appVersion") String appVersion,
            @Query("deviceModel") String deviceModel
    );


    /**
     * Coordinates go into the path via Double.toString, so 30.5 stays 30.5 but 0.0001 becomes
     * 1.0E-4. A null coordinate makes Retrofit throw.
     */
    @GET("api/driver/updateposition/longitude/{longitude}/latitude/{latitude}?platform=android")
    Call<OrderWithError> updatePosition(
            @HeaderMap Map<String, String> header,
            @Header("token" ) String token,
            @Path("longitude") Double longitude,
            @Path("latitude") Double latitude
    );


    /**
     * For id 42 the relative URL becomes api/driver/submitOrder/id/42?platform=android&language=
     * followed by the language value.
     */
    @GET("api/driver/submitOrder/id/{id}?platform=android")
    Call<OrderWithError> submitOrder(
            @HeaderMap Map<String, String> header,
            @Header("token") String token,
            @Path("id") Integer id,
            @Query("language") String language
    );

    /**
     * time is a primitive long, so it is always sent, unlike the boxed query values that disappear
     * when null.
     */
    @GET("api/driver/drivercame/id/{id}?platform=android")
    Call<OrderWithError> driverCame(
            @HeaderMap Map<String, String> header,
            @Header("token" ) String token,
            @Path("id") Integer id,
            @Query("time") long time
    );

    @GET("api/driver/images")
    Call<DriverImagesModel> getDriverImages(
            @Header("token" ) String token,
            @Query("language") String language
    );
    @GET("api/news/get")
    Call<DriverNewsModel> getDriverNews(
            @HeaderMap Map<String, String> header,
            @Header("token" ) String token,
            @Query("language") String language
    );
    /**
     * Authenticates with a customerToken header instead of token; a null token leaves the header
     * out, as Retrofit skips null header values.
     */
    @GET("api/support/get")
    Call<Support> support(
            @HeaderMap Map<String, String> header,
            @Header("customerToken" ) String token,
            @Query("cityId") int cityId,
            @Query("language") String language
    );

    @GET("api/drivetariffs/get?platform=android")
    Call<Tariff> driveTariff(
            @HeaderMap Map<String, String> header,
            @Header("token" ) String token,
            @Query("language") String language
    );

    @GET("api/driver/starttrip/id/{id}?platform=android")
    Call<OrderWithError> startTrip(
            @HeaderMap Map<String, String> header,
            @Header("token") String token,
            @Path("id") Integer id,
            @Query("time") long time
    );

    /**
     * Form-encoded POST: the id goes in the path, time goes in the query, and the map's entries
     * form the body.
     */
    @FormUrlEncoded
    @POST("api/driver/endOrder/id/{id}?platform=android")
    Call<OrderWithError> endOrder(
            @HeaderMap Map<String, String> header,
            @Header("token" ) String token,
            @Path("id") Integer id,
            @FieldMap HashMap<String, String> body,
            @Query("time") long time
    );

    @GET("api/driver/Requiredphotos?language=uk")
    Call<RequiredPhotoModel> getRequiredPhotos(
            @Header("token" ) String token,
            @Query("language") String language
    );

    /**
     * Uses the same filename-in-part-name form as register, naming the file pp.jpg; photoPurpose
     * is sent as a second part.
     */
    @Multipart
    @POST("api/driver/addImage")
    Call<ApiError> addImage(
            @Header("token") String token,
            @Part("photo\"; filename=\"pp.jpg\" ") RequestBody photo,
            @Part("photoPurpose") RequestBody photoPurpose
    );

    @FormUrlEncoded
    @POST("api/order/route")
    Call<ApiError> sendLogLocation(
            @Header("token") String token,
            @FieldMap HashMap<String, String> body
    );

    /**
     * Posts to the DriverDiscard path with the order id in the path and the map's entries as form
     * fields.
     */
    @FormUrlEncoded
    @POST("api/order/DriverDiscard/id/{id}?platform=android")
    Call<OrderWithError> updateStatus(
            @HeaderMap Map<String, String> header,
            @Header("token" ) String token,
            @Path("id") Integer id,
            @FieldMap HashMap<String, String> body
    );

    @GET("api/city/getall")
    Call<CityModel> getCitiesAll(
            @Header("token" ) String token,
            @Query("language") String language
    );

    @GET("api/driver/MarkOrderAsDelivered?platform=android")
    Call<ApiError> markOrderAsDelivered(
            @HeaderMap Map<String, String> header,
            @Header("token") String token,
            @Query("idOrder") Integer idOrder,
            @Query("via") String via
    );

    /**
     * Like passwordSubmit below, sends a form map with only the header map and no token header.
     */
    @FormUrlEncoded
    @POST("api/driver/passwordreset")
    Call<ResetCodeModel> passwordReset(
            @HeaderMap Map<String, String> header,
            @FieldMap HashMap<String, String> body
    );

    /**
     * Sends one form field, phoneNumber, with no header map or token header.
     */
    @FormUrlEncoded
    @POST("api/driver/validate")
    Call<ApiError> validatePhoneNumber(
            @Field("phoneNumber") String phoneNumber
    );

    @FormUrlEncoded
    @POST("api/driver/passwordsubmit")
    Call<ApiError> passwordSubmit(
            @HeaderMap Map<String, String> header,
            @FieldMap HashMap<String, String> body
    );

    /**
     * An absolute URL overrides the Retrofit base URL, so this request goes to that external host.
     * The converter serializes the map as the request body.
     */
    @POST("https://api.branch.io/v1/url")
    Call<BranchResponse> createLinkPassenger(
            @Body HashMap<String, Object> body
    );

}
