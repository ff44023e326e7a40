/*
 * Declares the Retrofit endpoints of the app's backend, each returning an RxJava 1 Observable of
 * its reply type. Retrofit builds the implementation from these annotations, so a call only runs
 * once the returned Observable is subscribed. Relative paths such as api/login resolve against the
 * base URL, and the reply classes are filled by the converter, both set where the Retrofit
 * instance is built. Every method except upload takes one string map, while upload sends three
 * multipart parts.
 */
package com.talvanix.android.api.service;

import com.talvanix.android.api.response.BindMobileResponse;
import com.talvanix.android.api.response.ChangePassResponse;
import com.talvanix.android.api.response.ConfirmPayResponse;
import com.talvanix.android.api.response.EditUserInfoResponse;
import com.talvanix.android.api.response.FileUploadResponse;
import com.talvanix.android.api.response.FilterCourseResponse;
import com.talvanix.android.api.response.ForgetPassResponse;
import com.talvanix.android.api.response.GetAdResponse;
import com.talvanix.android.api.response.GetAlipayParamsResponse;
import com.talvanix.android.api.response.GetBuyedCourseDetailResponse;
import com.talvanix.android.api.response.GetBuyedCourseResponse;
import com.talvanix.android.api.response.GetClasswordRecordResponse;
import com.talvanix.android.api.response.GetContactInfo;
import com.talvanix.android.api.response.GetCourseCatResponse;
import com.talvanix.android.api.response.GetCourseDetailResponse;
import com.talvanix.android.api.response.GetCourseVideoListResponse;
import com.talvanix.android.api.response.GetGradesResponse;
import com.talvanix.android.api.response.GetHomeDataResponse;
import com.talvanix.android.api.response.GetLiveRTListResponse;
import com.talvanix.android.api.response.GetMessageResponse;
import com.talvanix.android.api.response.GetOrderDetailResponse;
import com.talvanix.android.api.response.GetOrderListResponse;
import com.talvanix.android.api.response.GetPayParamsResponse;
import com.talvanix.android.api.response.GetPaymentResponse;
import com.talvanix.android.api.response.GetSchoolResponse;
import com.talvanix.android.api.response.GetSubjectsResponse;
import com.talvanix.android.api.response.GetUserInfoResponse;
import com.talvanix.android.api.response.GetVerCodeResponse;
import com.talvanix.android.api.response.GetVideoCenterListResponse;
import com.talvanix.android.api.response.GetVideoListResposne;
import com.talvanix.android.api.response.GetVodRTListResponse;
import com.talvanix.android.api.response.LoginResponse;
import com.talvanix.android.api.response.QrcodeLoginResponse;
import com.talvanix.android.api.response.RegistResponse;
import com.talvanix.android.api.response.SignUpResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * The school's backend. Every call posts its parameters as a form to api/<method name>; the
 * access token travels as the parameter "access_token".
 */
public interface TalvanixService {

    @FormUrlEncoded
    @POST("api/login")
    Observable<LoginResponse> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getVerCode")
    Observable<GetVerCodeResponse> getVerCode(@FieldMap Map<String, String> params);

    /**
     * The reply is read into LoginResponse.DataBean through RegistResponse, so this call and login
     * yield the same user object with an access_token.
     */
    @FormUrlEncoded
    @POST("api/regist")
    Observable<RegistResponse> regist(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/forgetPass")
    Observable<ForgetPassResponse> forgetPass(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/changePass")
    Observable<ChangePassResponse> changePass(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/bindMobile")
    Observable<BindMobileResponse> bindMobile(@FieldMap Map<String, String> params);

    /**
     * QrcodeLoginResponse carries no data of its own, so the outcome of this call is only what
     * BaseResponse holds.
     */
    @FormUrlEncoded
    @POST("api/authLoginByQrcode")
    Observable<QrcodeLoginResponse> authLoginByQrcode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getCourseCatalog")
    Observable<GetCourseCatResponse> getCourseCatalog(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getSubjects")
    Observable<GetSubjectsResponse> getSubjects(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getGrades")
    Observable<GetGradesResponse> getGrades(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getHomeData")
    Observable<GetHomeDataResponse> getHomeData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getAds")
    Observable<GetAdResponse> getAds(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getSchool")
    Observable<GetSchoolResponse> getSchool(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/filterCourse")
    Observable<FilterCourseResponse> filterCourse(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getCourseDetail")
    Observable<GetCourseDetailResponse> getCourseDetail(@FieldMap Map<String, String> params);

    /**
     * The reply's data carries the id of the new order, the same kind of id that getOrderDetail
     * returns.
     */
    @FormUrlEncoded
    @POST("api/signUp")
    Observable<SignUpResponse> signUp(@FieldMap Map<String, String> params);

    /**
     * Each payment method's name decides the route: by the rule on GetPaymentResponse.DataBean, a
     * WeChat name leads to getWxParams and any other to getAlipayParams.
     */
    @FormUrlEncoded
    @POST("api/getPayment")
    Observable<GetPaymentResponse> getPayment(@FieldMap Map<String, String> params);

    /**
     * getWxParams and getAlipayParams return different reply types, so each payment route reads
     * its own parameters.
     */
    @FormUrlEncoded
    @POST("api/getWxParams")
    Observable<GetPayParamsResponse> getWxParams(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getAlipayParams")
    Observable<GetAlipayParamsResponse> getAlipayParams(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/confirmPay")
    Observable<ConfirmPayResponse> confirmPay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getBuyedCourse")
    Observable<GetBuyedCourseResponse> getBuyedCourse(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getBuyedCourseDetail")
    Observable<GetBuyedCourseDetailResponse> getBuyedCourseDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getVodRTList")
    Observable<GetVodRTListResponse> getVodRTList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getLiveRTList")
    Observable<GetLiveRTListResponse> getLiveRTList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getVideoList")
    Observable<GetVideoListResposne> getVideoList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getClassTestRecord")
    Observable<GetClasswordRecordResponse> getClassTestRecord(@FieldMap Map<String, String> params);

    /**
     * getMessage, getOrderList and getVideoCenterList each wrap their array one level down, under
     * data.data, while getSubjects and getPayment return it straight under data.
     */
    @FormUrlEncoded
    @POST("api/getMessage")
    Observable<GetMessageResponse> getMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getContactInfo")
    Observable<GetContactInfo> getContactInfo(@FieldMap Map<String, String> params);

    /**
     * The profile returned here has no access_token, so it cannot stand in for the user object
     * from login.
     */
    @FormUrlEncoded
    @POST("api/getUserInfo")
    Observable<GetUserInfoResponse> getUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/editUserInfo")
    Observable<EditUserInfoResponse> editUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getOrderList")
    Observable<GetOrderListResponse> getOrderList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getOrderDetail")
    Observable<GetOrderDetailResponse> getOrderDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getVideoCenterList")
    Observable<GetVideoCenterListResponse> getVideoCenterList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getCourseVideoList")
    Observable<GetCourseVideoListResponse> getCourseVideoList(@FieldMap Map<String, String> params);

    /**
     * The quotes inside the part name make the Content-Disposition header read name="file";
     * filename="image.jpg", so the server sees a file named image.jpg whatever the real file is.
     * The body's media type comes from the RequestBody passed in. The token and type are parts
     * here rather than form fields, so each string must be wrapped in its own RequestBody, for
     * example RequestBody.create(MediaType.parse("text/plain"), token).
     */
    @Multipart
    @POST("api/upload")
    Observable<FileUploadResponse> upload(@Part("file\"; filename=\"image.jpg") RequestBody file,
                                          @Part("access_token") RequestBody token,
                                          @Part("type") RequestBody type);
}
