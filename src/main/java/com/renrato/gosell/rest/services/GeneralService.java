package com.renrato.gosell.rest.services;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Retrofit interface of the general services: devices and the user's settings.
 */
public interface GeneralService {

    @PUT("api/account/lang-key/{langKey}")
    Single<Response<String>> updateUserLang(@Path("langKey") String langKey);
}
