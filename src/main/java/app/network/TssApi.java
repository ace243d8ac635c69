/*
 * Declares the Retrofit endpoints of the monitoring REST service: OAuth token exchange, online
 * unit data, drive books, corrections, fuelling, code books, notifications, device registration
 * and logs. Each method returns an unexecuted Call, so the caller chooses execute() or enqueue().
 * Relative paths resolve against the Retrofit base URL. TokenAuthenticator runs requestAccessToken
 * synchronously to renew tokens.
 */
package app.network;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import sk.valretix.tssmonitoring.model.AccessToken;
import sk.valretix.tssmonitoring.model.Currencies.Currencies;
import sk.valretix.tssmonitoring.model.Default;
import sk.valretix.tssmonitoring.model.DriveTypes.CreateDriveType;
import sk.valretix.tssmonitoring.model.DriveTypes.DriveType;
import sk.valretix.tssmonitoring.model.DriveTypes.DriveTypes;
import sk.valretix.tssmonitoring.model.Drives.Drives;
import sk.valretix.tssmonitoring.model.DrivesBook.DrivesBook;
import sk.valretix.tssmonitoring.model.DrivesBookRead.DrivesBookRead;
import sk.valretix.tssmonitoring.model.DrivesDetail.DriveDetail;
import sk.valretix.tssmonitoring.model.Fuelings.Fuelings;
import sk.valretix.tssmonitoring.model.Logs.Logs;
import sk.valretix.tssmonitoring.model.Notifications.Notifications;
import sk.valretix.tssmonitoring.model.Notifications.OpenNotifications;
import sk.valretix.tssmonitoring.model.Products.Products;
import sk.valretix.tssmonitoring.model.Quantities.Quantities;
import sk.valretix.tssmonitoring.model.Requests.DefaultRequest;
import sk.valretix.tssmonitoring.model.Requests.DriveBooksRequest;
import sk.valretix.tssmonitoring.model.Requests.FirebaseRequest;
import sk.valretix.tssmonitoring.model.Requests.FuellingRequest;
import sk.valretix.tssmonitoring.model.Requests.Logs.LogsRequest;
import sk.valretix.tssmonitoring.model.Requests.ModeRequest;
import sk.valretix.tssmonitoring.model.Requests.MotoCorrectionRequest;
import sk.valretix.tssmonitoring.model.Requests.PasswordRequest;
import sk.valretix.tssmonitoring.model.Requests.ResetPasswordRequest;
import sk.valretix.tssmonitoring.model.Requests.TachoCorrectionRequest;
import sk.valretix.tssmonitoring.model.Requests.UnitOnlineDriveRequest;
import sk.valretix.tssmonitoring.model.UnitInformation.UnitInformation;
import sk.valretix.tssmonitoring.model.Units.OnlineIndex;
import sk.valretix.tssmonitoring.model.UserInfo.UsersMe;

public interface TssApi {
    /**
     * Sent as a form body. Retrofit leaves out fields whose value is null, so a refresh_token
     * grant carries no username or password, and a password grant carries no refresh_token.
     */
    @POST("oauth/access_token.json")
    @FormUrlEncoded
    Call<AccessToken> requestAccessToken(@Field("client_id") String clientId,
                                         @Field("client_secret") String clientSecret,
                                         @Field("username") String username,
                                         @Field("password") String password,
                                         @Field("refresh_token") String refreshToken,
                                         @Field("grant_type") String grantType);

    @GET
    Call<ResponseBody> getDocumentByUrl(@Url String url);

    @GET("v1.3/onlines/index.json")
    Call<OnlineIndex> getOnlineIndex();

    @POST("v1.3/onlines/data.json")
    Call<DriveDetail> getDriveDetail(@Body DefaultRequest defaultRequest);

    @POST("v1.3/onlines/drives.json")
    Call<Drives> getDrivesOnline(@Body DefaultRequest defaultRequest);

    @POST("v1.3/drivebooks/read.json")
    Call<DrivesBookRead> getDrivesBookRead(@Body DefaultRequest defaultRequest);

    /**
     * With encoded = true the unit id is inserted without escaping, so it must already be
     * URL-safe. from and to are written as plain decimal longs, so 1500 becomes the path segment
     * 1500.
     */
    @GET("v1.3/drivebooks/info/{unit_id}/all/{from}/{to}.json")
    Call<DrivesBook> getDrivesBookInfo(@Path(value = "unit_id", encoded = true) String unitId,
                                       @Path(value = "from", encoded = true) long from,
                                       @Path(value = "to", encoded = true) long to);

    @POST("v1.3/drivebooks/update.json")
    Call<Default> updateDrivebook(@Body DriveBooksRequest driveBooksRequest);

    @POST("v1.3/drivebooks/releaseLock.json")
    Call<Default> releaseDrivebookLock(@Body DefaultRequest defaultRequest);

    @POST("v1.3/corrections/create.json")
    Call<Default> createTachoCorrection(@Body TachoCorrectionRequest correctionRequest);

    @POST("v1.3/motoCorrections/create.json")
    Call<Default> createMotoCorrection(@Body MotoCorrectionRequest motoCorrectionRequest);

    /**
     * Sends a caller-supplied Cookie header. Its path differs from changePassword's only by the
     * capital U in Users.
     */
    @POST("v1.3/Users/changepassword.json")
    Call<Default> changePasswordWithCookie(@Header("Cookie") String cookie,
                                           @Body ResetPasswordRequest resetPasswordRequest);

    @POST("v1.3/users/changepassword.json")
    Call<Default> changePassword(@Body PasswordRequest passwordRequest);

    @GET("v1.3/codebooks/getList/currencys.json")
    Call<Currencies> getCurrencies();

    @GET("v1.3/codebooks/getList/quantitys.json")
    Call<Quantities> getQuantities();

    /**
     * The product group id is fixed in the path, so this always lists the products of that one
     * group.
     */
    @GET("v1.3/codebooks/getList/products/fk_groups_product_id/a45aa1d3-d11e-49ec-b941ed8cdba82da2.json")
    Call<Products> getProducts();

    /**
     * page and length are appended as query parameters; for example, page 2 and length 20 give
     * ?page=2&length=20.
     */
    @GET("v1.3/fuelCardsDatas/recent/{uuid}.json")
    Call<Fuelings> getRecentFuelings(@Path(value = "uuid", encoded = true) String uuid,
                                     @Query("page") int page,
                                     @Query("length") int length);

    @POST("v1.3/fuelCardsDatas/create.json")
    Call<Default> createFuelling(@Body FuellingRequest fuellingRequest);

    @GET("v1.3/onlines/index/{uuid}.json")
    Call<OnlineIndex> getOnlineIndexForUnit(@Path(value = "uuid", encoded = true) String uuid);

    /**
     * Same path as getOnlineIndexForUnit, but sent as a POST carrying a UnitOnlineDriveRequest
     * body.
     */
    @POST("v1.3/onlines/index/{uuid}.json")
    Call<OnlineIndex> postOnlineIndexForUnit(@Path(value = "uuid", encoded = true) String uuid,
                                             @Body UnitOnlineDriveRequest request);

    @POST("v1.3/units/read.json")
    Call<UnitInformation> getUnitInformation(@Body DefaultRequest defaultRequest);

    @GET("v1.3/driveTypes/getList.json")
    Call<DriveTypes> getDriveTypes();

    @POST("v1.3/driveTypes/create.json")
    Call<CreateDriveType> createDriveType(@Body DriveType driveType);

    /**
     * All three ids go into the path unescaped, so none may contain characters that need encoding.
     */
    @GET("v1.3/onlines/functions/{uuid}/{fid}/{fsid}.json")
    Call<OnlineIndex> getOnlineFunctions(@Path(value = "uuid", encoded = true) String uuid,
                                         @Path(value = "fid", encoded = true) String fid,
                                         @Path(value = "fsid", encoded = true) String fsid);

    /**
     * Unlike getDocumentByUrl, the value fills a path template and so stays relative to the base
     * URL. encoded = true keeps any slashes in it unescaped.
     */
    @GET("{url}")
    Call<ResponseBody> getByUrl(@Path(value = "url", encoded = true) String url);

    @POST("v1.3/devices/register.json")
    Call<Default> registerDevice(@Body FirebaseRequest registerRequest);

    @POST("v1.3/devices/deregister.json")
    Call<Default> deregisterDevice(@Body FirebaseRequest registerRequest);

    @GET("v1.3/unitNotifications/index/{uuid}.json")
    Call<Notifications> getUnitNotifications(@Path(value = "uuid", encoded = true) String uuid,
                                             @Query("page") int page,
                                             @Query("length") int length);

    @GET("v1.3/unitNotifications/index.json")
    Call<Notifications> getAllUnitNotifications(@Query("page") int page,
                                                @Query("length") int length);

    /**
     * Retrofit rejects a null Integer path value with IllegalArgumentException when the request is
     * built.
     */
    @PUT("v1.3/unitNotifications/open/{id}.json")
    Call<OpenNotifications> openUnitNotification(@Path(value = "id", encoded = true) Integer id);

    @PUT("v1.3/unitNotifications/openAll/{uuid}.json")
    Call<OpenNotifications> openAllUnitNotifications(@Path(value = "uuid", encoded = true) String uuid);

    @PUT("v1.3/unitNotifications/openAll.json")
    Call<OpenNotifications> openAllNotifications();

    /**
     * Same path as getOnlineIndex, but sent as a POST carrying a ModeRequest body.
     */
    @POST("v1.3/onlines/index.json")
    Call<OnlineIndex> getOnlineIndexByMode(@Body ModeRequest modeRequest);

    @POST("v1.3/deviceLogs/create.json")
    Call<Logs> createDeviceLog(@Body LogsRequest request);

    @GET("v1.3/users/me.json")
    Call<UsersMe> getCurrentUser();
}
