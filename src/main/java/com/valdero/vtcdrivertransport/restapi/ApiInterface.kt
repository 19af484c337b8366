/*
 * Declares the Retrofit service contract for the app's backend. Each abstract method pairs an HTTP
 * verb and a relative path with a request built from its arguments, sent as headers, URL-encoded
 * form fields, multipart parts or, in one case, a serialized body, and it names the model class
 * the reply is converted into. Retrofit generates the implementation at runtime, and each method
 * only returns a Call, which does nothing until the caller runs execute() or enqueue(). The
 * interface holds no state, so the token, coordinates, language, version and device values must be
 * passed again as header arguments on every call.
 */
package com.valdero.vtcdrivertransport.restapi

import com.valdero.vtcdrivertransport.model.BankAccountModel.BankListResponse
import com.valdero.vtcdrivertransport.model.BidChatModel.BidChatResponse
import com.valdero.vtcdrivertransport.model.BidChatModel.NotificationBidChatResponse
import com.valdero.vtcdrivertransport.model.ChatHistoryModel.ChatHistoryResponse
import com.valdero.vtcdrivertransport.model.ChatModel.BidChatThreadResponse
import com.valdero.vtcdrivertransport.model.ChatModel.ChatResponse
import com.valdero.vtcdrivertransport.model.CommanSucessResponse
import com.valdero.vtcdrivertransport.model.ContryPicker.CountryListDCM.CountryDCM
import com.valdero.vtcdrivertransport.model.ContryPicker.StateListDCM.StateDCM
import com.valdero.vtcdrivertransport.model.CreateCardMangopay.CreateCardMangopayDCM
import com.valdero.vtcdrivertransport.model.CreateNewOrder.CreateNewOrderResponseModel
import com.valdero.vtcdrivertransport.model.EditModel.EditResponse
import com.valdero.vtcdrivertransport.model.ForgotPassword.ForgotResponse
import com.valdero.vtcdrivertransport.model.GetCarInfoModel.ResponsegetCarMakeByDeliveryMethodIdDCM
import com.valdero.vtcdrivertransport.model.GetFormByCountry.GetFormByCountryResponse
import com.valdero.vtcdrivertransport.model.GetHotLine.GetHotLineDCM
import com.valdero.vtcdrivertransport.model.GetPlan.GetPlanResponse
import com.valdero.vtcdrivertransport.model.GetRechargePlan.RechargeGetPlanResponse
import com.valdero.vtcdrivertransport.model.GetRegion.GetRegionResponse
import com.valdero.vtcdrivertransport.model.GetRequestMarkerList.GetResponseMarker
import com.valdero.vtcdrivertransport.model.GetSubcategoryWithCountry.GetSubcategoryWithCountryResponse
import com.valdero.vtcdrivertransport.model.NotificationType.BidAcceptRejectResponse
import com.valdero.vtcdrivertransport.model.NotificationType.NotificationTypeResponse
import com.valdero.vtcdrivertransport.model.PaymentHistory.PaymentDCM
import com.valdero.vtcdrivertransport.model.PlaceBid.PlaceBidResponse
import com.valdero.vtcdrivertransport.model.PointHistoryModel.PointHistoryResponse
import com.valdero.vtcdrivertransport.model.PostTicketModel.PostTicketResponse
import com.valdero.vtcdrivertransport.model.PriceRefresh.RefreshPrice
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse
import com.valdero.vtcdrivertransport.model.SaveTransporterForm.SaveTransporterFormResponse
import com.valdero.vtcdrivertransport.model.SeeLessBid.SeeLessBidResponse
import com.valdero.vtcdrivertransport.model.ShowDuration.ShowDurationResponse
import com.valdero.vtcdrivertransport.model.SocialLogin.SocialLoginResponse
import com.valdero.vtcdrivertransport.model.StatisticModel.GetSuccess.GetSuccessDCM
import com.valdero.vtcdrivertransport.model.StatisticModel.GetYear.GetStatisticYearDCM
import com.valdero.vtcdrivertransport.model.SyncAPi.SyncAPiResponse
import com.valdero.vtcdrivertransport.model.TicketListModel.TicketListResponse
import com.valdero.vtcdrivertransport.model.TrackingModel.TrackingResponseModel
import com.valdero.vtcdrivertransport.model.UploadTransporterImages.UploadTransporterImages
import com.valdero.vtcdrivertransport.model.VerifyEmailMobile.VerifyEmailMobileResponse
import com.valdero.vtcdrivertransport.model.radisModel.RedisRequest
import com.valdero.vtcdrivertransport.model.radisModel.RedisResponse
import com.valdero.vtcdrivertransport.model.sendOtp.SendOtpResponse

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ApiInterface {


    /**
     * The leading slash makes Retrofit resolve this path against the host root of the base URL and
     * drop any path segments the base URL carries. The relative paths below, such as
     * master/countries.json, are instead appended to the base URL's path. The method takes no
     * token or device header arguments, and the reply is parsed into GetRegionResponse.
     */
    @GET("/json")
    fun GetRegionAPI(): Call<GetRegionResponse>

    // <--------------------------------------------------Countries List------------------------------------------>

    @GET("master/countries.json")
    fun CountryList(): Call<List<CountryDCM>>

    // <--------------------------------------------------STATE List------------------------------------------>

    @GET("master/states.json")
    fun StateList(): Call<List<StateDCM>>


    // <--------------------------------------------------Verify Email Mobile------------------------------------------>


    @FormUrlEncoded
    @POST("user/VerifyEmailMobile")
    fun VerifyEmailMobile(
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("vEmail") vEmail: String,
        @Field("vMobile") vMobile: String,
        @Field("user_referral_code") user_referral_code: String
    ): Call<VerifyEmailMobileResponse>


    // <--------------------------------------------------SEND OTP------------------------------------------>

    @FormUrlEncoded
    @POST("user/sendOtp")
    fun sendOtp(
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") user_type: String,
        @Field("mobile") mobile: String
    ): Call<SendOtpResponse>

    // <--------------------------------------------------REGISTRATION------------------------------------------>


    @Multipart
    @POST("user/Registration")
    fun registrationMultipart(
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Part file: MultipartBody.Part?,
        @Part("name") name: RequestBody?,
        @Part("email") email: RequestBody?,
        @Part("mobile") mobile: RequestBody?,
        @Part("country_code") country_code: RequestBody?,
        @Part("country") country: RequestBody?,
        @Part("password") password: RequestBody?,
        @Part("latitude") latitude: RequestBody?,
        @Part("longitude") longitude: RequestBody?,
        @Part("eDeviceType") eDeviceType: RequestBody?,
        @Part("gender") gender: RequestBody?,
        @Part("date_of_birth") date_of_birth: RequestBody?,
        @Part("vPushToken") vPushToken: RequestBody?,
        @Part("user_referral_code") user_referral_code: RequestBody?,
        @Part("app_model") appModel: RequestBody?,
        @Part("app_version") appVersion: RequestBody?,
        @Part("app_imei_no") appImeiNo: RequestBody?,
        @Part("image_url") imageUrl: RequestBody?,
        @Part("user_type") user_type: RequestBody?,
        @Part("lang") lang: RequestBody?

    ): Call<RegistrationResponse>


    // <--------------------------------------------------SOCIAL LOGIN------------------------------------------>


    @FormUrlEncoded
    @POST("user/social_login")
    fun socialLoginMultipartWithOutFile(
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("social_type") social_type: String,
        @Field("facebook_id") facebook_id: String,
        @Field("email") email: String,
        @Field("name") name: String,
        @Field("username") username: String,
        @Field("mobile") mobile: String,
        @Field("country_code") country_code: String,
        @Field("country") country: String,
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String,
        @Field("eDeviceType") eDeviceType: String,
        @Field("gender") gender: String,
        @Field("date_of_birth") date_of_birth: String,
        @Field("vPushToken") vPushToken: String,
        @Field("google_id") google_id: String,
        @Field("user_referral_code") user_referral_code: String,
        @Field("app_model") appModel: String,
        @Field("app_version") appVersion: String,
        @Field("app_imei_no") appImeiNo: String,
        @Field("image_url") image_url: String,
        @Field("user_type") user_type: String,
        @Field("lang") lang: String



    ): Call<SocialLoginResponse>


    // <--------------------------------------------------SOCIAL LOGIN------------------------------------------>


    @Multipart
    @POST("user/social_login")
    fun socialLoginMultipart(
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Part file: MultipartBody.Part?,
        @Part("social_type") social_type: RequestBody?,
        @Part("facebook_id") facebook_id: RequestBody?,
        @Part("email") email: RequestBody?,
        @Part("name") name: RequestBody?,
        @Part("username") username: RequestBody?,
        @Part("mobile") mobile: RequestBody?,
        @Part("country_code") country_code: RequestBody?,
        @Part("country") country: RequestBody?,
        @Part("latitude") latitude: RequestBody?,
        @Part("longitude") longitude: RequestBody?,
        @Part("eDeviceType") eDeviceType: RequestBody?,
        @Part("gender") gender: RequestBody?,
        @Part("date_of_birth") date_of_birth: RequestBody?,
        @Part("vPushToken") vPushToken: RequestBody?,
        @Part("google_id") google_id: RequestBody?,
        @Part("user_referral_code") user_referral_code: RequestBody?,
        @Part("app_model") appModel: RequestBody?,
        @Part("app_version") appVersion: RequestBody?,
        @Part("app_imei_no") appImeiNo: RequestBody?,
        @Part("image_url") image_url: RequestBody?,
        @Part("user_type") user_type: RequestBody?,
        @Part("lang") lang: RequestBody?

    ): Call<SocialLoginResponse>


    // <--------------------------------------------------Log in------------------------------------------>


    @FormUrlEncoded
    @POST("user/login")
    fun login(
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("email_phone") email_phone: String,
        @Field("password") password: String,
        @Field("eDeviceType") eDeviceType: String,
        @Field("vPushToken") vPushToken: String,
        @Field("app_model") appModel: String,
        @Field("app_version") appVersion: String,
        @Field("app_imei_no") appImeiNo: String,
        @Field("user_type") user_type: String,
        @Field("lang") lang: String
    ): Call<RegistrationResponse>


    // <--------------------------------------------------Forgot Password------------------------------------------>


    @FormUrlEncoded
    @POST("user/ForgotPassword")
    fun forgotPassword(
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("vEmail") vEmail: String
    ): Call<ForgotResponse>


    // <--------------------------------------------------Set Language---------------------------------------------->

    @FormUrlEncoded
    @POST("user/set_lang")
    fun SetLanguage(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("lang") lang: String
    ): Call<CommanSucessResponse>


    // <--------------------------------------------------Set Currency---------------------------------------------->

    @FormUrlEncoded
    @POST("user/set_currency")
    fun SetCurrency(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("currency_name") currency_name: String,
        @Field("currency_symbol") currency_symbol: String,
        @Field("currency_code") currency_code: String
    ): Call<RegistrationResponse>

    // <--------------------------------------------------LOg out------------------------------------------>

    @POST("user/logout")
    fun LogOut(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String
    ): Call<CommanSucessResponse>


    // <--------------------------------------------------My Profile ------------------------------------------>

    @POST("user/my_profile")
    fun MyProfile(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String
    ): Call<RegistrationResponse>


    // <--------------------------------------------------Get Profile ------------------------------------------>

    @FormUrlEncoded
    @POST("user/get_profile")
    fun GetProfile(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("id") id: String
    ): Call<RegistrationResponse>


    // <--------------------------------------------------Create Card Mangopay ------------------------------------------>


    @POST("payment_mongo/createCard")
    fun createCardMangopay(
    ): Call<CreateCardMangopayDCM>

    /**
     * Sends only card_id and RegistrationData as form fields, without any of the Vauthtoken,
     * language, version or device headers that the user endpoints pass. It decodes into the same
     * CreateCardMangopayDCM model as createCardMangopay, so one model parses both replies. Both
     * parameters are non-null Strings, so Retrofit always writes both keys and URL-encodes each
     * value; a RegistrationData value of a=b, for example, is sent as RegistrationData=a%3Db.
     */
    @FormUrlEncoded
    @POST("payment_mongo/updateCard")
    fun updateCardMangopay(
        @Field("card_id") card_id: String,
        @Field("RegistrationData") RegistrationData: String

    ): Call<CreateCardMangopayDCM>

    // <--------------------------------------------------Card Registration Token ------------------------------------------>

    @FormUrlEncoded
    @POST("webpayment/getToken")
    fun CardRegPaylinePostUrl(
        @Field("data") data: String,
        @Field("accessKeyRef") accessKeyRef: String,
        @Field("returnURL") returnURL: String,
        @Field("cardNumber") cardNumber: String,
        @Field("cardExpirationDate") cardExpirationDate: String,
        @Field("cardCvx") cardCvx: String
    ): Call<String>

    // <--------------------------------------------------Edit Profile ------------------------------------------>

    @FormUrlEncoded
    @POST("user/edit_profile")
    fun editProfile(
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("name") name: String,
        @Field("email") email: String,
        @Field("country_code") country_code: String,
        @Field("mobile") mobile: String,
        @Field("profile_image") profile_image: String
    ): Call<RegistrationResponse>


    // <--------------------------------------------------Edit Profile With File ------------------------------------------>

    @Multipart
    @POST("user/edit_profile")
    fun editProfileWithFile(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Part file: MultipartBody.Part?

    ): Call<RegistrationResponse>


    // <--------------------------------------------------Edit Profile With email ------------------------------------------>


    @FormUrlEncoded
    @POST("user/edit_profile")
    fun editProfileEmail(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("email") email: String
    ): Call<RegistrationResponse>


    // <--------------------------------------------------Edit Profile With Mobile Number ------------------------------------------>


    @FormUrlEncoded
    @POST("user/edit_profile")
    fun editProfileMobileNumber(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("country_code") country_code: String,
        @Field("mobile") mobile: String
    ): Call<RegistrationResponse>



    // <--------------------------------------------------Edit Profile With name ------------------------------------------>


    @FormUrlEncoded
    @POST("user/edit_profile")
    fun editProfileName(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("name") name: String
    ): Call<RegistrationResponse>


    // <--------------------------------------------------Get Point ------------------------------------------>

    @FormUrlEncoded
    @POST("user/get_point")
    fun GetPoint(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("point_type") point_type: String
    ): Call<RegistrationResponse>


    // <--------------------------------------------------Notification On Off ------------------------------------------>

    @FormUrlEncoded
    @POST("user/notification_on_off")
    fun NotificationOnOff(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("type") type: Int?,
        @Field("notification") notification: Int?
    ): Call<RegistrationResponse>


    // <--------------------------------------------------Sync API ------------------------------------------>

    @POST("Home/SyncAPi")
    fun SyncAPi(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String
    ): Call<SyncAPiResponse>

    // <--------------------------------------------------Sync API Without Login------------------------------------------>

    @GET("Home/SyncAPi")
    fun SyncAPiReg(
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String
    ): Call<SyncAPiResponse>

    // <--------------------------------------------------Sync API ------------------------------------------>
    @FormUrlEncoded
    @POST("Home/SyncAPi")
    fun SyncAPiWithType(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("type") type: String
    ): Call<SyncAPiResponse>

    // <--------------------------------------------------Create New Order----------------------------------------->
    @FormUrlEncoded
    @POST("Home/CreateNewOrder")
    fun OrderCreatedDepart(
        @Header("Vauthtoken") token: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("TransportType") TransportType: String,
        @Field("from") from: String,
        @Field("to") to: String,
        @Field("TransportMethod") TransportMethod: String,
        @Field("depart_datetime_min") depart_datetime_min: String,
        @Field("depart_datetime_max") depart_datetime_max: String,
        @Field("arrival_datetime_min") arrival_datetime_min: String,
        @Field("arrival_datetime_max") arrival_datetime_max: String,
        @Field("keyword") keyword: String,
        @Field("note") note: String,
        @Field("PaymentMethod") PaymentMethod: String,
        @Field("from_latitude") from_latitude: String,
        @Field("from_longitude") from_longitude: String,
        @Field("to_latitude") to_latitude: String,
        @Field("to_longitude") to_longitude: String,
        @Field("id") id: String,
        @Field("from_city") from_city: String,
        @Field("from_country") from_country: String,
        @Field("to_city") to_city: String,
        @Field("to_country") to_country: String,
        @Field("distance_in_km") distance_in_km: String,
        @Field("estimate_time_minutes") estimate_time_minutes: String,
        @FieldMap dynamicAddControllerName: MutableMap<String, String>
    ): Call<CreateNewOrderResponseModel>

    // <--------------------------------------------------Create New Order New----------------------------------------->
    @FormUrlEncoded
    @POST("Home/CreateNewOrder")
    fun createNewOrderWithDynamic(
        @Header("Vauthtoken") token: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("TransportType") TransportType: String,
        @Field("from") from: String,
        @Field("to") to: String,
        @Field("TransportMethod") TransportMethod: String,
        @Field("mail_type") mail_type: String,
        @Field("depart_datetime_min") depart_datetime_min: String,
        @Field("depart_datetime_max") depart_datetime_max: String,
        @Field("arrival_datetime_min") arrival_datetime_min: String,
        @Field("arrival_datetime_max") arrival_datetime_max: String,
        @Field("keyword") keyword: String,
        @Field("note") note: String,
        @Field("PaymentMethod") PaymentMethod: String,
        @Field("from_latitude") from_latitude: String,
        @Field("from_longitude") from_longitude: String,
        @Field("to_latitude") to_latitude: String,
        @Field("to_longitude") to_longitude: String,
        @Field("distance_in_km") distance_in_km: String,
        @Field("estimate_time_minutes") estimate_time_minutes: String,
        @FieldMap dynamicAddControllerName: MutableMap<String, String>
    ): Call<CreateNewOrderResponseModel>


    // <--------------------------------------------------Create New Order With Height Width Weight------------------------------------------>
    @FormUrlEncoded
    @POST("Home/CreateNewOrder")
    fun createNewOrder(
        @Header("Vauthtoken") token: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("TransportType") TransportType: Int?,
        @Field("from") from: String,
        @Field("to") to: String,
        @Field("TransportMethod") TransportMethod: String,
        @Field("mail_type") mail_type: String,
        @Field("height") height: String,
        @Field("width") width: String,
        @Field("weight") weight: String,
        @Field("depart_datetime_min") depart_datetime_min: String,
        @Field("depart_datetime_max") depart_datetime_max: String,
        @Field("arrival_datetime_min") arrival_datetime_min: String,
        @Field("arrival_datetime_max") arrival_datetime_max: String,
        @Field("keyword") keyword: String,
        @Field("note") note: String,
        @Field("PaymentMethod") PaymentMethod: Int?,
        @Field("from_latitude") from_latitude: String,
        @Field("from_longitude") from_longitude: String,
        @Field("to_latitude") to_latitude: String,
        @Field("to_longitude") to_longitude: String,
    ): Call<CreateNewOrderResponseModel>


    // <--------------------------------------------------Create New Order New ------------------------------------------>
    @FormUrlEncoded
    @POST("Home/CreateNewOrder_dev")
    fun OrderCreatedDepartNew(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("TransportType") TransportType: String,
        @Field("from") from: String,
        @Field("to") to: String,
        @Field("TransportMethod") TransportMethod: String,
        @Field("depart_datetime_min") depart_datetime_min: String,
        @Field("depart_datetime_max") depart_datetime_max: String,
        @Field("arrival_datetime_min") arrival_datetime_min: String,
        @Field("arrival_datetime_max") arrival_datetime_max: String,
        @Field("keyword") keyword: String,
        @Field("note") note: String,
        @Field("PaymentMethod") PaymentMethod: String,
        @Field("from_latitude") from_latitude: String,
        @Field("from_longitude") from_longitude: String,
        @Field("to_latitude") to_latitude: String,
        @Field("to_longitude") to_longitude: String,
        @Field("id") id: String,
        @Field("from_city") from_city: String,
        @Field("from_country") from_country: String,
        @Field("to_city") to_city: String,
        @Field("to_country") to_country: String,
        @Field("distance_in_km") distance_in_km: String,
        @Field("estimate_time_minutes") estimate_time_minutes: String,
        @Field("transport_type_data") transport_type_data: String?,
        @Field("map_route_data") map_route_data: String,
        @FieldMap dynamicAddControllerName: MutableMap<String, String>
    ): Call<CreateNewOrderResponseModel>


    // <--------------------------------------------------Car Make By Delivery Method ----------------------------------------->
    @FormUrlEncoded
    @POST("Home/get_car_make_by_delivery_method_id")
    fun GetCarMakeByDeliveryMethodId(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("id") id: String,
        @Field("limit") limit: String,
        @Field("offset") offset: String
    ): Call<ResponsegetCarMakeByDeliveryMethodIdDCM>


    // <--------------------------------------------------Car Model By CarId ----------------------------------------->

    @FormUrlEncoded
    @POST("Home/get_car_model_by_make_id")
    fun GetCarModelByMakeId(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("id") id: String,
        @Field("limit") limit: String,
        @Field("offset") offset: String
    ): Call<ResponsegetCarMakeByDeliveryMethodIdDCM>


    // <--------------------------------------------------Clear Filter Data ------------------------------------------>
    @POST("user/reset_filter")
    fun ResetFilter(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String
    ): Call<RegistrationResponse>



    // <--------------------------------------------------Get Subcategory with country ------------------------------------------>
    @FormUrlEncoded
    @POST("Home/get_subcategory_with_country")
    fun GetSubcategoryWithCountry(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("id") id: String,
        @Field("country") start_date: String
    ): Call<GetSubcategoryWithCountryResponse>


    // <--------------------------------------------------Get Form by country ------------------------------------------>
    @FormUrlEncoded
    @POST("Home/get_form_by_country")
    fun GetFormByCountry(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("id") id: String,
        @Field("country") start_date: String
    ): Call<GetFormByCountryResponse>


    // <----------------------------------------------  save transporter form ------------------------------------------>
    @FormUrlEncoded
    @POST("user/save_transporterform")
    fun SaveTransporterform(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("country") country: String,
        @Field("sub_category_id") sub_category_id: String,
        @Field("id") save_id: String,
        @Field("category") category: String,
        @FieldMap form_type: HashMap<String, String>,
        @FieldMap form_lable: HashMap<String, String>,
        @FieldMap is_required: HashMap<String, String>,
        @FieldMap form_value: HashMap<String, String>,
        @FieldMap element_value: HashMap<String, String>,
        @FieldMap for_mangopay: HashMap<String, String>,
        @FieldMap mongopay_value: HashMap<String, String>

    ): Call<SaveTransporterFormResponse>


    // <--------------------------------------------------Gte Plan ------------------------------------------>
    @FormUrlEncoded
    @POST("user/get_plan")
    fun GetPlan(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("plan_type") method_id: Int?
    ): Call<GetPlanResponse>


    // <--------------------------------------------------get Upload Transporter Images ------------------------------------------>
    @Multipart
    @POST("user/upload_transporter_images")
    fun UploadTransporterImages(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Part files: MutableList<MultipartBody.Part>

    ): Call<UploadTransporterImages>


    // <--------------------------------------------------get Notification list------------------------------------------>
    @FormUrlEncoded
    @POST("user/get_notifications")
    fun GetNotificationsList(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("notification_type") notification_type: String,
        @Field("limit") limit: String,
        @Field("offset") offset: String,
        @Field("sorting") sorting: String,
        @Field("session_delivery_method") session_delivery_method: String
    ): Call<NotificationTypeResponse>


    // <--------------------------------------------------Get Statistic ------------------------------------------>
    @FormUrlEncoded
    @POST("user/get_statistic")
    fun GetStatistic(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("start_date") start_date: String,
        @Field("end_date") end_date: String,
        @Field("type") type: String
    ): Call<GetSuccessDCM>


    // <--------------------------------------------------Get Statistic By year ------------------------------------------>
    @FormUrlEncoded
    @POST("user/get_statistic_by_year")
    fun GetStatisticYear(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("year") start_date: String,
        @Field("type") type: String
    ): Call<GetStatisticYearDCM>


    // <---------------------------------------------- User Success Statistics by Date------------------------------>
    @FormUrlEncoded
    @POST("user/get_success_statistic")
    fun GetSuccessStatistic(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("start_date") start_date: String,
        @Field("end_date") end_date: String
    ): Call<GetSuccessDCM>


    // <--------------------------------------------Get Success Statistic By year ------------------------------------------->
    @FormUrlEncoded
    @POST("user/get_success_statistic_by_year")
    fun GetSuccessStatisticYear(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("year") start_date: String
    ): Call<GetStatisticYearDCM>

    // <--------------------------------------------DELETE DELIVERY METHOD IMAGE------------------------------------------>
    @FormUrlEncoded
    @POST("user/deleteDeliveryMethodImage")
    fun DeleteDeliveryMethodImage(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("id") latitude: String
    ): Call<CommanSucessResponse>


    // <--------------------------------------------Bid By User ------------------------------------------>
    @FormUrlEncoded
    @POST("user/accept_reject_bid_by_user")
    fun AcceptRejectBidByUser(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("request_id") request_id: String,
        @Field("accept") accept: String

    ): Call<BidAcceptRejectResponse>


    // <------------------------------------------Get Notification by request id ------------------------------------------>
    @FormUrlEncoded
    @POST("user/get_notification_by_req_id")
    fun GetNotificationByReqId(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("id") latitude: String
    ): Call<NotificationBidChatResponse>


    // <------------------------------------------Accept Reject bY Tansporter------------------------------------------>

    @FormUrlEncoded
    @POST("user/accept_reject_order_by_transporter")
    fun AcceptRejectBidByTransporter(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("request_id") request_id: String,
        @Field("accept") accept: String

        ): Call<BidAcceptRejectResponse>

    // <------------------------------------------Refresh  Pricing------------------------------------------>

    @FormUrlEncoded
    @POST("user/get_sub_category_pricing")
    fun RefreshPricing(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("id") id: String
        ): Call<RefreshPrice>

    // <------------------------------------------Set Location  Transporter------------------------------------------>

    @FormUrlEncoded
    @POST("user/set_location")
    fun SetLocationTransporter(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("lat") latitude: String,
        @Field("lng") longitude: String

    ): Call<TrackingResponseModel>


    // <------------------------------------------Change ride Status------------------------------------------>

    @FormUrlEncoded
    @POST("user/start_ride")
    fun RideStatusChange(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("order_id") order_id: String,
        @Field("request_status") request_status: String,
        @Field("arrival_distance_km") arrival_distance_km: String


        ): Call<CommanSucessResponse>


    // <------------------------------------------Block/Report ------------------------------------------>

    @FormUrlEncoded
    @POST("user/report_block_user")
    fun ReportBlockUser(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("type") type: String,
        @Field("to_user_id") to_user_id: String,
        @Field("description") description: String,
        @Field("ws_lang") ws_lang: String


    ): Call<CommanSucessResponse>


    // <------------------------------------------Read notification------------------------------------------>

    @FormUrlEncoded
    @POST("user/read_notification")
    fun ReadNotification(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("id") id: String
    ): Call<CommanSucessResponse>


    // <------------------------------------------Get Premium Recharge------------------------------------------>
    @FormUrlEncoded
    @POST("user/get_premium_recharge")
    fun GetPremiumRecharge(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("plan_type") plan_type: String,
        @Field("plan_id") plan_id: String,
        @Field("nonce") nonce: String
    ): Call<RegistrationResponse>

    // <------------------------------------------Get Premium Recharge GooglePay------------------------------------------>
    @FormUrlEncoded
    @POST("user/get_premium_recharge_ios")
    fun GetPremiumRechargeGooglePay(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("plan_type") plan_type: String,
        @Field("plan_id") plan_id: String,
        @Field("purchaseToken") purchaseToken: String,
        @Field("developerPayload") developerPayload: String
    ): Call<RegistrationResponse>

    // <------------------------------------------get_trusted     ------------------------------------------> submit
    @Multipart
    @POST("user/get_trusted")
    fun GetTrustedSubmit(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Part files: MultipartBody.Part,
        @Part files1: MultipartBody.Part,
        @Part("purchase_type") purchase_type: RequestBody?,
        @Part("first_name") first_name: RequestBody?,
        @Part("last_name") last_name: RequestBody?,
        @Part("address") address: RequestBody?,
        @Part("address1") address1: RequestBody?,
        @Part("city") city: RequestBody?,
        @Part("state") state: RequestBody?,
        @Part("postal_code") postal_code: RequestBody?,
        @Part("country") country: RequestBody?,
        @Part("plan_id") plan_id: RequestBody?,
        @Part("nonce") nonce: RequestBody?,
        @Part("agreement_check") agreement_check: RequestBody?,
        @Part("country_code") country_code: RequestBody?,
        @Part("is_user_trusted") is_user_trusted: RequestBody?


    ): Call<RegistrationResponse>


    @Multipart
    @POST("user/get_trusted")
    fun GetTrustedSubmitAgreement(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Part files: MultipartBody.Part,
        @Part files1: MultipartBody.Part,
        @Part files2: MultipartBody.Part,
        @Part("purchase_type") purchase_type: RequestBody?,
        @Part("first_name") first_name: RequestBody?,
        @Part("last_name") last_name: RequestBody?,
        @Part("address") address: RequestBody?,
        @Part("address1") address1: RequestBody?,
        @Part("city") city: RequestBody?,
        @Part("state") state: RequestBody?,
        @Part("postal_code") postal_code: RequestBody?,
        @Part("country") country: RequestBody?,
        @Part("plan_id") plan_id: RequestBody?,
        @Part("nonce") nonce: RequestBody?,
        @Part("agreement_check") agreement_check: RequestBody?,
        @Part("country_code") country_code: RequestBody?,
        @Part("is_user_trusted") is_user_trusted: RequestBody?

    ): Call<RegistrationResponse>


    // <-------------------------------------------Get Hotline Data------------------------------------->

    @FormUrlEncoded
    @POST("home/get_hotline_by_country")
    fun GetHotline_by_country(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("country") country: String
    ): Call<GetHotLineDCM>


    // <--------------------------------------------IS REGION AVAILABLE --------------------------------------------->
    @FormUrlEncoded
    @POST("user/is_region_available")
    fun IsregionAvailable(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("country") start_date: String,
        @Field("region") end_date: String
    ): Call<CommanSucessResponse>


    // <--------------------------------------------Delivery Method Change--------------------------------------------->


    @FormUrlEncoded
    @POST("user/set_default_delivery_method")
    fun SetDefaultDeliveryMethod(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("id") id: String
    ): Call<RegistrationResponse>


    // <--------------------------------------------Add Edit Delievry Method ID Without Image------------------------------------------>

    @FormUrlEncoded
    @POST("user/add_edit_delivery_method")
    fun AddEditDeliveryMethod(
        @Header("Vauthtoken") token: String,

        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("method_id") method_id: Int?,
        @Field("referance_name") referance_name: String
    ): Call<RegistrationResponse>


    // <--------------------------------------------Add Edit Delievry method With Multipart------------------------------------------>


    @Multipart
    @POST("user/add_edit_delivery_method")
    fun AddEditDeliveryMethodWithMultipart(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,

        @Part files: List<MultipartBody.Part>,
        @Part("id") id: RequestBody,
        @Part("method_id") method_id: RequestBody,
        @Part("referance_name") referance_name: RequestBody,
        @Part("reg_number") reg_number: RequestBody,
        @Part("keyword") keyword: RequestBody,
        @Part("car_make_id") car_make_id: RequestBody,
        @Part("car_model_id") car_model_id: RequestBody,
        @Part("year") year: RequestBody,
        @Part("is_defualt") is_defualt: RequestBody,
        @Part("transporter_form_id") transporter_form_id: RequestBody


    ): Call<RegistrationResponse>


    // <--------------------------------------------Delete Delievry Method ------------------------------------------>
    @FormUrlEncoded
    @POST("user/delete_delivery_method")
    fun DeleteDeliveryMethod(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("id") method_id: String,
        @Field("transporter_form_id") transporter_form_id: String
    ): Call<RegistrationResponse>



    // <--------------------------------------------Edit Bid ------------------------------------------>

    @FormUrlEncoded
    @POST("user/edit_bid")
    fun EditBid(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("request_id") request_id: Int?,
        @Field("bid_price") bid_price: String,
        @Field("departure_date_time") departure_date_time: String,
        @Field("arrival_date_time") arrival_date_time: String,
        @Field("keyword") keyword: String,
        @Field("transporter_comment") transporter_comment: String

    ): Call<EditResponse>


    // <--------------------------------------------AUTOMATIC BID SETTING------------------------------------------->

    @FormUrlEncoded
    @POST("user/automatic_bid_settings")
    fun AutomaticBidSettings(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("is_automatic_bid_on") is_automatic_bid_on: String

    ): Call<CommanSucessResponse>



    // <--------------------------------------------pricing on off------------------------------------------>

    @FormUrlEncoded
    @POST("user/pricing_on_off")
    fun PricingOnOff(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("pricing_on") pricing_on: String
    ): Call<CommanSucessResponse>

    // <--------------------------------------------set default payment method------------------------------------------>

    @FormUrlEncoded
    @POST("user/set_default_payment_method")
    fun SetDefaultPaymentMethod(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("id") method_id: Int?


    ): Call<RegistrationResponse>


    // <--------------------------------------------Add Bank Account------------------------------------------>


    @FormUrlEncoded
    @POST("user/add_bank_account")
    fun AddBankAccount(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("account_name") account_name: String,
        @Field("address_line") address_line: String,
        @Field("postal_code") postal_code: String,
        @Field("short_code") short_code: String,
        @Field("account_number") account_number: String,
        @Field("address_line2") address_line2: String,
        @Field("region") region: String,
        @Field("country") country: String,
        @Field("city") city: String
    ): Call<BankListResponse>

    @POST("user/user_banks")
    fun userBankList(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String
    ): Call<BankListResponse>


    // <--------------------------------------------AddEdit Bid Pricing------------------------------------------>

    @FormUrlEncoded
    @POST("user/add_edit_bid_pricing")
    fun AddEditBidPricing(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("min_price") min_price: String,
        @Field("km_price") km_price: String,
        @Field("price_of_minute") price_of_minute: String,
        @Field("pricing_on") pricing_on: String,
        @Field("transporter_form_id") transporter_form_id: String,
        @Field("id") id: String,
        @Field("delivery_method_id") delivery_method_id: String,
        @Field("is_taxi_meter_on") is_taxi_meter_on: String

    ): Call<RegistrationResponse>


    /**
     * Sent as a POST with no body, carrying only the seven headers. GetPlan, by contrast, selects
     * plans through a plan_type field and decodes into GetPlanResponse. This call decodes into
     * RechargeGetPlanResponse, so the two results are distinct types and callers cannot swap one
     * for the other.
     */
    @POST("user/get_recharge_plan")
    fun RechargeGetPlan(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String
    ): Call<RechargeGetPlanResponse>


    // <--------------------------------------------Set Minimum Pricing Transporter Settings------------------------------------------>
    @FormUrlEncoded
    @POST("user/set_min_pricing")
    fun SetMinPricing(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,

        @Field("min_price") min_price: String,
        @Field("km_price") km_price: String,
        @Field("price_of_minute") price_of_minute: String

    ): Call<RegistrationResponse>

    /**
     * Targets the same user/set_min_pricing endpoint as SetMinPricing and differs only by adding
     * the pricing_on field, so the caller chooses whether the request also carries that flag. With
     * min_price 5, km_price 1.2, price_of_minute 0.3 and pricing_on 1, the form body is
     * min_price=5&km_price=1.2&price_of_minute=0.3&pricing_on=1. All four values are Strings, so
     * their number formatting reaches the server exactly as the caller built it. A decimal comma,
     * for example, is only percent-encoded as %2C and is not converted to a point.
     */
    @FormUrlEncoded
    @POST("user/set_min_pricing")
    fun SetMinPricingFirst(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,

        @Field("min_price") min_price: String,
        @Field("km_price") km_price: String,
        @Field("price_of_minute") price_of_minute: String,

        @Field("pricing_on") pricing_on: String

    ): Call<RegistrationResponse>



    // <-------------------------------------------Point History------------------------------------------->

    @FormUrlEncoded
    @POST("user/point_history")
    fun PointHistory(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("limit") limit: Int?,
        @Field("offset") offset: Int?
    ): Call<PointHistoryResponse>


    // <-------------------------------------------Chat History------------------------------------------->

    @FormUrlEncoded
    @POST("user/chat_history")
    fun ChatHistory(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("thread_id") thread_id: Int?,
        @Field("limit") limit: String,
        @Field("offset") offset: String


        ): Call<ChatHistoryResponse>


    // <------------------------------------------ Request Chat------------------------------------------->


    @Multipart
    @POST("user/request_chat")
    fun RequestChat(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Part files: MultipartBody.Part,

        @Part("to_user_id") to_user_id: RequestBody?,
        @Part("message") message: RequestBody?,
        @Part("request_id") request_id: RequestBody?,
        @Part("type") type: RequestBody?


        ): Call<BidChatThreadResponse>

    // <-------------------------------------------Bid Chat History ------------------------------------------->

    @FormUrlEncoded
    @POST("user/request_chat_history")
    fun RequestChatHistory(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("thread_id") thread_id: String,
        @Field("limit") limit: String,
        @Field("offset") offset: String
    ): Call<BidChatResponse>


    // <-------------------------------------------Chat  ------------------------------------------->


    @FormUrlEncoded
    @POST("user/chat")
    fun ChatRequest(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("to_user_id") to_user_id: Int?,
        @Field("message") message: String,
        @Field("thread_id") thread_id: Int?
        ): Call<ChatResponse>


    // <-------------------------------------------See less bid ------------------------------------------->


    @FormUrlEncoded
    @POST("home/see_less_bid")
    fun SeeLessBid(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("id") method_id: Int?,
        @Field("transporter_form_id") transporter_form_id: String
        ): Call<SeeLessBidResponse>


    // <-------------------------------------------See duration------------------------------------------->


    @FormUrlEncoded
    @POST("home/see_duration")
    fun SeeDuration(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("id") latitude: String
        ): Call<ShowDurationResponse>


    // <--------------------------------------------Place Bid------------------------------------------>

    @FormUrlEncoded
    @POST("home/place_bid")
    fun PlaceBid(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("id") id: Int?,
        @Field("bid_price") bid_price: String,
        @Field("departure_date_time") departure_date_time: String,
        @Field("arrival_date_time") arrival_date_time: String,
        @Field("keyword") keyword: String,
        @Field("transporter_comment") transporter_comment: String,
        @Field("transporter_form_id") transporter_form_id: String,
        @Field("transporter_to_arrive_km") transporter_to_arrive_km: String,
        @Field("transporter_to_arrive_min") transporter_to_arrive_min: String,
        @Field("transporter_to_current_location_address") transporter_to_current_location_address: String

        ): Call<PlaceBidResponse>

    //    <-----------------------------------------   Track Transporter     -------------------------------------------->

    @FormUrlEncoded
    @POST("user/track_transporter")
    fun TrackTransporter(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("order_id") order_id: String
        ): Call<TrackingResponseModel>


    //    <-----------------------------------------   Ticket List     -------------------------------------------->

    @FormUrlEncoded
    @POST("user/ticket_list")
    fun TicketList(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("limit") limit: Int?,
        @Field("offset") offset: Int?

        ): Call<TicketListResponse>

    //    <-----------------------------------------   Post Ticket    -------------------------------------------->

    @FormUrlEncoded
    @POST("user/post_ticket")
    fun PostTicket(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("issue_type") issue_type: String,
        @Field("email") email: String,
        @Field("subject") subject: String,
        @Field("description") description: String,
        @Field("order_id") order_id: String

        ): Call<PostTicketResponse>

    /**
     * Sends mangopay_bank_id as its only form field, under the usual seven headers. The reply is
     * decoded into RegistrationResponse, whereas AddBankAccount and userBankList return
     * BankListResponse, so the result of a withdrawal is read through the profile model and not
     * the bank list model. The id is passed as a String and reaches the server unchanged apart
     * from URL-encoding.
     */
    @FormUrlEncoded
    @POST("user/withdraw_wallet_amt")
    fun withdrawWalletAmt(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("mangopay_bank_id") mangopay_bank_id: String,

        ): Call<RegistrationResponse>


    //    <-----------------------------------------   Delete Order     -------------------------------------------->
    @FormUrlEncoded
    @POST("user/delete_order")
    fun DeleteOrder(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("order_id") order_id: String,
        @Field("is_own_order") is_own_order: String

        ): Call<CommanSucessResponse>


    //    <-----------------------------------------   Delete Payment Method    -------------------------------------------->
    @FormUrlEncoded
    @POST("user/delete_payment_method")
    fun DeletePaymentMethod(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("id") method_id: Int?


        ): Call<RegistrationResponse>


    //    <-----------------------------------------   Finish Ride    -------------------------------------------->
    @FormUrlEncoded
    @POST("user/finish_ride")
    fun FinishRide(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("order_id") order_id: String

        ): Call<RegistrationResponse>


    //    <-----------------------------------------   Is place Rating    -------------------------------------------->
    @FormUrlEncoded
    @POST("user/place_ratings")
    fun PlaceRating(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("order_id") order_id: String,
        @Field("to_user_id") to_user_id: String,
        @Field("rating") rating: String,
        @Field("notification_id") notification_id: String,
        @Field("review") place_ratings: String
    ): Call<RegistrationResponse>

    //    <-----------------------------------------   Wallet History   -------------------------------------------->
    @POST("user/get_wallet_history")
    fun getWalletHistory(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String
    ): Call<PaymentDCM>


    //    <-----------------------------------------   Set User Wallet   -------------------------------------------->
    @POST("user/set_user_wallet")
    fun setUserWallet(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String
    ): Call<RegistrationResponse>

    /**
     * Sends only transporter_form_id, the same key that AddEditBidPricing sends alongside its
     * price fields, and decodes into RegistrationResponse just as that method does. Unlike
     * AddEditBidPricing, it carries no min_price, km_price, price_of_minute, pricing_on or
     * is_taxi_meter_on fields.
     */
    @FormUrlEncoded
    @POST("user/skip_bid_pricing")
    fun skipBidPricing(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("transporter_form_id") transporter_form_id: String

    ): Call<RegistrationResponse>



    //    <-----------------------------------------   Edit Wallet    -------------------------------------------->
    @FormUrlEncoded
    @POST("user/add_edit_payment_method")
    fun WalletPaymentMethod(
        @Header("Vauthtoken") token: String,
        @Header("Lat") lat: String,
        @Header("Lng") lng: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("id") id: String,
        @Field("method_id") method_id: Int?,
        @Field("user_type") user_type: String,
        @Field("bank_name") bank_name: String,
        @Field("account_name") account_name: String,
        @Field("account_number") account_number: String,
        @Field("IFSC_code") IFSC_code: String,
        @Field("PAN_number") PAN_number: String,
        @Field("account_type") account_type: String,
        @Field("card_type") card_type: String,
        @Field("card_name") card_name: String,
        @Field("card_number") card_number: String,
        @Field("cvv") cvv: String,
        @Field("exp_month") exp_month: String,
        @Field("exp_year") exp_year: String,
        @Field("paypal_email") paypal_email: String,
        @Field("card_token") card_token: String,
        @Field("first_name") first_name: String,
        @Field("last_name") last_name: String,
        @Field("city") city: String,
        @Field("address_line") address_line: String,
        @Field("postal_code") postal_code: String,
        @Field("dyear") dyear: String,
        @Field("dmonth") dmonth: String,
        @Field("dday") dday: String,
        @Field("holder_name") holder_name: String,
        @Field("short_code") short_code: String,
        @Field("transporter_form_id") transporter_form_id: String,
        @Field("address_line2") address_line2: String,
        @Field("region") region: String,
        @Field("country") country: String,
        @Field("ws_lang") ws_lang: String

        ): Call<RegistrationResponse>


    //    <-----------------------------------------  Wallet bank    -------------------------------------------->
    @FormUrlEncoded
    @POST("user/add_edit_payment_method")
    fun WalletBankMethod(
        @Header("Vauthtoken") token: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("id") id: Int?,
        @Field("method_id") method_id: Int?,
        @Field("user_type") user_type: String,
        @Field("bank_name") bank_name: String,
        @Field("account_name") account_name: String,
        @Field("account_number") account_number: String,
        @Field("IFSC_code") IFSC_code: String,
        @Field("PAN_number") PAN_number: String,
        @Field("account_type") account_type: String,
        @Field("card_type") card_type: String,
        @Field("card_name") card_name: String,
        @Field("card_number") card_number: String,
        @Field("cvv") cvv: String,
        @Field("exp_month") exp_month: String,
        @Field("exp_year") exp_year: String,
        @Field("paypal_email") paypal_email: String
    ): Call<RegistrationResponse>

    //    <-----------------------------------------  Wallet Card    -------------------------------------------->
    @FormUrlEncoded
    @POST("user/add_edit_payment_method")
    fun WalletCardMethod(
        @Header("Vauthtoken") token: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,
        @Field("id") id: Int?,
        @Field("method_id") method_id: Int?,
        @Field("user_type") user_type: String,
        @Field("bank_name") bank_name: String,
        @Field("account_name") account_name: String,
        @Field("account_number") account_number: String,
        @Field("IFSC_code") IFSC_code: String,
        @Field("PAN_number") PAN_number: String,
        @Field("account_type") account_type: String

        ): Call<RegistrationResponse>


    // <--------------------------------------------- SYNC MAP MARKERS------------------------------------------->

    @FormUrlEncoded
    @POST("Home/GetRequestListView")
    fun SyncPinMarker(
        @Header("Vauthtoken") token: String,
        @Header("Lat") latHeader: String,
        @Header("Lng") lngHeader: String,
        @Header("Wslang") wsLang: String,
        @Header("version") virsion: String,
        @Header("device_type") device_type: String,
        @Header("app_type") app_type: String,

        @Field("type") type: String,
        @Field("lat") lat: String,
        @Field("long") longitude: String,
        @Field("filter1") filter1: String,

        @Field("filter1_date_time") filter1_date_time: String,

        @Field("filter2") filter2: String,
        @Field("filter3") filter3: String,
        @Field("filter4") filter4: String,
        @Field("filter5") filter5: String,
        @Field("filter6") filter6: String,
        @Field("filter7") filter7: String,
        @Field("filter8") filter8: String,
        @Field("filter9") filter9: String,
        @Field("filter10") filter10: String,
        @Field("is_filter_apply") is_filter_apply: String,
        @Field("session_delivery_method") session_delivery_method: String,

        @Field("user_type") user_type: String

    ): Call<GetResponseMarker>


    @POST("v2/rest/driver/update")
    fun updateDriverLocation(@Body redisRequest: RedisRequest): Call<RedisResponse>
}
