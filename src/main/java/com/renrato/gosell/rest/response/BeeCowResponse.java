package com.renrato.gosell.rest.response;

import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Observer of a REST call: a successful answer goes to onData; an HTTP error status, or a
 * failure to reach the server, goes to onError(RestError) with the status and the error body.
 */
public abstract class BeeCowResponse<T> extends DisposableSingleObserver<T> {

    public abstract void onData(T data);

    public abstract void onError(RestError restError);

    @Override
    public void onSuccess(T data) {
        if (data instanceof Response && !((Response<?>) data).isSuccessful()) {
            Response<?> response = (Response<?>) data;
            onError(new RestError(response.code(), errorBody(response)));
        } else {
            onData(data);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            Response<?> response = ((HttpException) e).response();
            onError(new RestError(((HttpException) e).code(), response == null ? null : errorBody(response)));
        } else {
            onError(new RestError(-1, e.toString()));
        }
    }

    private static String errorBody(Response<?> response) {
        try {
            return response.errorBody() == null ? "" : response.errorBody().string();
        } catch (IOException e) {
            return "";
        }
    }
}
