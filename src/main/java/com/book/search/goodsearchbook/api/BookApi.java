/*
 * Declares the Retrofit endpoints of the book service. Each method returns a Call that the caller
 * enqueues or executes, and ApiClient builds the single implementation, which adds the shared
 * cookies and the signing query parameters to every request. GET endpoints carry their arguments
 * as URL path segments. POST endpoints take a prebuilt okhttp RequestBody labelled as JSON by the
 * Content-type header. Gson parses responses into the named beans, a JsonObject, or a raw Map,
 * while ResponseBody results are handed back unparsed.
 */
package com.book.search.goodsearchbook.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.book.search.goodsearchbook.data.bean.BookChaptersBean;
import com.book.search.goodsearchbook.data.bean.BookDetailsBean;
import com.book.search.goodsearchbook.data.bean.HotWordsBean;
import com.book.search.goodsearchbook.data.bean.LoadMoreBean;
import com.book.search.goodsearchbook.data.netbean.NetAllCommentsBean;
import com.book.search.goodsearchbook.data.netbean.NetCategory;
import com.book.search.goodsearchbook.data.netbean.NetDiscover;
import com.book.search.goodsearchbook.data.netbean.NetRecommendShelfBook;
import com.book.search.goodsearchbook.data.netbean.NetSearchRecommend;
import com.book.search.goodsearchbook.data.netbean.NetUserBookAutoChargeBean;
import com.book.search.goodsearchbook.netbean.ChargeBean;
import com.book.search.goodsearchbook.netbean.NetBookShelfBean;
import com.book.search.goodsearchbook.netbean.NetChargeHistoryBean;
import com.book.search.goodsearchbook.netbean.NetCustomerBean;
import com.book.search.goodsearchbook.netbean.NetNotifyMsg;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.netbean.ReadExperienceBean;
import com.google.gson.JsonObject;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import java.util.Map;

public interface BookApi {
    /**
     * Paths without a leading slash resolve relative to the base URL's own path, while those
     * starting with "/" (such as the next one) resolve from the host root, so the two forms reach
     * the same place only when the base URL has no path.
     */
    @GET("app/searchbook/category")
    Call<NetCategory> getCategories();

    /**
     * Both path values are strings, so the caller formats the page number itself; Retrofit
     * percent-encodes each value before substituting it.
     */
    @GET("/app/searchbook/categorybooks/categoryid/{cid}/page/{page}")
    Call<LoadMoreBean> getCategoryBooks(@Path("cid") String cid, @Path("page") String page);

    /**
     * appid travels in the path here, in addition to the appkey query parameter the client appends
     * to every request.
     */
    @GET("app/searchbook/bookdetails/bookid/{bookid}/appid/{appid}")
    Call<BookDetailsBean> getBookDetails(@Path("bookid") String bookId,@Path("appid") String appid);

    /**
     * Charge replies stay an untyped JsonObject, so the caller reads each field by name and must
     * handle a missing one itself.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("app/usercenter/wechatcharge")
    Call<JsonObject> wechatCharge(@Body RequestBody requestBody);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("app/usercenter/alicharge")
    Call<JsonObject> aliCharge(@Body RequestBody requestBody);

    @GET("app/usercenter/getuserbookshelf")
    Call<NetBookShelfBean> getUserBookshelf();

    @GET("app/searchbook/hotsearchwords/appid/{appid}")
    Call<HotWordsBean> getHotSearchWords(@Path("appid") String appid);

    @GET("app/searchbook/searchrecommend/appid/{appid}")
    Call<NetSearchRecommend> getSearchRecommend(@Path("appid") String appid);

    /**
     * pagenum is passed as text, so any paging arithmetic stays with the caller.
     */
    @GET("app/usercenter/userbookautocharge/pagenum/{pagenum}")
    Call<NetUserBookAutoChargeBean> getUserBookAutoCharge(@Path("pagenum") String pagenum);

    /**
     * With a raw Map type Gson builds nested maps and lists and turns every JSON number into a
     * Double, so callers must cast when reading values.
     */
    @GET("app/searchbook/appinfo/packagename/{appid}")
    Call<Map> getAppPackageName(@Path("appid") String appid);

    @GET("app/bookshelf/getapprecommendbook")
    Call<NetRecommendShelfBook> getAppRecommendBooks();

    @GET("app/usercenter/getuserinfo")
    Call<NetUserInfo> getUserInfo();

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("app/usercenter/chargehistory")
    Call<NetChargeHistoryBean> getChargeHistory(@Body RequestBody requestBody);

    @GET("app/usercenter/readcourse")
    Call<ReadExperienceBean> getReadCourse();

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("app/usercenter/customerhistory")
    Call<NetCustomerBean> getCustomerHistory(@Body RequestBody requestBody);

    @GET("app/searchbook/getnotifymsg")
    Call<NetNotifyMsg> getNotifyMessages();

    @GET("app/searchbook/readbook/bookid/{bookid}")
    Call<Map> readBook(@Path("bookid") String bookId);

    @GET("app/searchbook/addbookshelf/bookid/{bookid}")
    Call<Map> addToBookshelf(@Path("bookid") String bookId);

    @GET("/app/searchbook/chapter/bookid/{bookid}")
    Call<BookChaptersBean> getBookChapters(@Path("bookid") String bookId);

    /**
     * Chapter content comes back as a JsonObject rather than a bean, leaving field access and type
     * checks to the caller.
     */
    @GET("app/searchbook/getchaptercontent/chapterid/{chapterid}/appid/{appid}")
    Call<JsonObject> getChapterContent(@Path("chapterid") String chapterId,@Path("appid") String appid);

    /**
     * The search terms go into a path segment, so Retrofit percent-encodes spaces and reserved
     * characters in keys instead of sending them raw.
     */
    @GET("/app/searchbook/search/words/{keys}/page/{page}/appid/{appid}")
    Call<LoadMoreBean> searchBooks(@Path("keys") String keys, @Path("page") String page,@Path("appid") String appid);

    /**
     * ResponseBody results bypass Gson, so the caller must read and close the body itself.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/app/searchbook/addshensu")
    Call<ResponseBody> submitShensu(@Body RequestBody requestBody);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/app/searchbook/adddfeedback")
    Call<ResponseBody> submitFeedback(@Body RequestBody requestBody);

    @GET("app/charge/getchargelist")
    Call<ChargeBean> getChargeList();

    @GET("app/searchbook/appdiscover/appid/{appid}")
    Call<NetDiscover> getDiscover(@Path("appid") String appId);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/app/bookshelf/checkupdate")
    Call<JsonObject> checkBookshelfUpdate(@Body RequestBody requestBody);

    @GET("app/usercenter/logout")
    Call<Map> logout();

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Call<NetUserInfo> postUrlForUserInfo(@Url String url, @Body RequestBody requestBody);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Call<Map> postUrlForMap(@Url String url, @Body RequestBody requestBody);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Call<JsonObject> postUrlForJson(@Url String url, @Body RequestBody requestBody);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/app/bookcomment/addbookcomment")
    Call<JsonObject> addBookComment(@Body RequestBody requestBody);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/app/bookcomment/addzan")
    Call<JsonObject> addZan(@Body RequestBody requestBody);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/app/bookcomment/replaycomment")
    Call<JsonObject> replayComment(@Body RequestBody requestBody);

    /**
     * Top-level comments and the replies under a comment share NetAllCommentsBean, so the same
     * parsing and display code can serve both endpoints.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/app/bookcomment/getallbookcomment")
    Call<NetAllCommentsBean> getAllBookComments(@Body RequestBody requestBody);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/app/bookcomment/getcommentchildren")
    Call<NetAllCommentsBean> getCommentChildren(@Body RequestBody requestBody);
}
