/*
 * Fetches any URL with a plain GET and returns the raw, unparsed response body.
 */
package com.book.search.goodsearchbook.api;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface BaiduApi {
    @GET
    Call<ResponseBody> get(@Url String url);
}
