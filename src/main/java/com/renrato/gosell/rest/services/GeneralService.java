package com.renrato.gosell.rest.services;

import com.renrato.gosell.ui.general.model.ISO3166Model;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit interface of the general services: devices and the user's settings.
 */
public interface GeneralService {

    @GET("api/locations/{parentCode}/children")
    Single<Response<List<ISO3166Model>>> getLocations(@Path("parentCode") String parentCode, @Query("keyword") String keyword);

    @GET("api/locations/{code}")
    Single<Response<ISO3166Model>> getLocationByCode(@Path("code") String code);
}
