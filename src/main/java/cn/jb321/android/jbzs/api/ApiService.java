/*
 * Declares the Retrofit endpoints of the service. Each relative path is resolved against
 * ApiConfig.baseUrl by the Retrofit instance AppContextImp builds. Each call returns an RxJava
 * Observable that sends the request only when subscribed. Nearly every endpoint takes the same
 * pair, an opaque data string and a secure string, and they differ only in where the pair travels.
 * Plain POST methods put both in the URL query with no body, while @FormUrlEncoded methods send
 * them as form fields in the body. uploadImage alone takes a prepared RequestBody. The configured
 * Gson converter parses results into BaseEntry or a richer response type.
 */
package cn.jb321.android.jbzs.api;

import cn.jb321.android.jbzs.main.about.entry.VersionEntry;
import cn.jb321.android.jbzs.main.home.entry.BannerEntry;
import cn.jb321.android.jbzs.main.news.entry.NewsEntry;
import cn.jb321.android.jbzs.main.news.entry.NewsLabelEntry;
import cn.jb321.android.jbzs.main.report.entry.AppRecordResponse;
import cn.jb321.android.jbzs.main.rt.entry.ReportTypeEntry;
import cn.jb321.android.jbzs.main.sms.entry.SpecialSegmentResponse;
import cn.jb321.android.jbzs.main.website.entry.UploadImageEntry;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    /**
     * 检测特殊号段
     *
     * @return SpecialSegmentResponse
     */
    @POST("app/check/tel.do")
    Observable<SpecialSegmentResponse> checkTel(@Query("data") String data, @Query("secure") String secure);

    /**
     * 发送短信接口
     *
     * @return BaseEntry
     */
    @POST("app/sms/send.do")
    Observable<BaseEntry> smsSend(@Query("data") String data, @Query("secure") String secure);

    /**
     * 短信验证接口
     */
    @POST("app/sms/verification.do")
    Observable<BaseEntry> smsVerification(@Query("data") String data, @Query("secure") String secure);

    /**
     * 获取举报类型接口
     * @return ReportTypeEntry
     */
    @POST("app/report/type.do")
    Observable<ReportTypeEntry> reportType(@Query("data") String data, @Query("secure") String secure);

    /**
     * 获取举报记录接口
     *
     * @return AppRecordResponse
     */
    @POST("app/report/list.do")
    Observable<AppRecordResponse> reportList(@Query("data") String data, @Query("secure") String secure);

    /**
     * 获取banner接口
     * @return BannerEntry
     */
    @POST("app/advertisement/index.do")
    Observable<BannerEntry> advertisementIndex(@Query("data") String data, @Query("secure") String secure);

    /**
     * 获取安全资讯Label
     */
    @POST("app/information/type.do")
    Observable<NewsLabelEntry> informationType(@Query("data") String data, @Query("secure") String secure);

    /**
     * 获取推荐安全资讯接口
     */
    @POST("app/information/type/recommend.do")
    Observable<NewsEntry> informationRecommend(@Query("data") String data, @Query("secure") String secure);

    /**
     * 按类型获取安全资讯接口
     */
    @POST("app/information/type/list.do")
    Observable<NewsEntry> informationTypeList(@Query("data") String data, @Query("secure") String secure);

    /**
     * 举报APP接口
     * @return BaseEntry
     */
    @FormUrlEncoded
    @POST("app/report/appInfo.do")
    Observable<BaseEntry> reportAppInfo(@Field("data") String data, @Field("secure") String secure);

    /**
     * 举报反诈接口
     * @return BaseEntry
     */
    @FormUrlEncoded
    @POST("app/report/phone/swindle.do")
    Observable<BaseEntry> reportPhoneSwindle(@Field("data") String data, @Field("secure") String secure);

    /**
     * 举报骚扰电话接口
     * @return BaseEntry
     */
    @FormUrlEncoded
    @POST("app/report/phone/harass.do")
    Observable<BaseEntry> reportHarass(@Field("data") String data, @Field("secure") String secure);

    /**
     * 举报短信接口
     * @return BaseEntry
     */
    @FormUrlEncoded
    @POST("app/report/sms.do")
    Observable<BaseEntry> reportSms(@Field("data") String data, @Field("secure") String secure);

    /**
     * 安装日志接口
     * @return BaseEntry
     */
    @FormUrlEncoded
    @POST("app/install/log.do")
    Observable<BaseEntry> installLog(@Field("data") String data, @Field("secure") String secure);

    /**
     * 手机信息接口
     * @return BaseEntry
     */
    @POST("app/mobile/info.do")
    Observable<BaseEntry> mobileInfo(@Query("data") String data, @Query("secure") String secure);

    /**
     * 查询版本接口
     * @return VersionEntry
     */
    @POST("app/version/find.do")
    Observable<VersionEntry> versionFind(@Query("data") String data, @Query("secure") String secure);

    /**
     * 数据安全举报接口
     */
    @FormUrlEncoded
    @POST("app/report/dataSecurity.do")
    Observable<BaseEntry> reportDataSecurity(@Field("data") String data, @Field("secure") String secure);

    /**
     * 个人举报接口
     */
    @FormUrlEncoded
    @POST("app/report/personal.do")
    Observable<BaseEntry> reportPersonal(@Field("data") String data, @Field("secure") String secure);

    /**
     * 用户反馈接口
     */
    @FormUrlEncoded
    @POST("app/report/feedback.do")
    Observable<BaseEntry> reportFeedback(@Field("data") String data, @Field("secure") String secure);

    /**
     * 图片上传
     */
    @POST("app/report/imgUpload.do")
    Observable<UploadImageEntry> uploadImage(@Body RequestBody file);

    /**
     * 不良网址举报接口
     */
    @FormUrlEncoded
    @POST("app/report/web.do")
    Observable<BaseEntry> reportWeb(@Field("data") String data, @Field("secure") String secure);
}
