/*
 * Turns a non-2xx Retrofit response into an exception chosen from the status code and the JSON
 * error body, and passes successful responses through untouched. apply is the RxJava mapping entry
 * point and delegates to checkResponse.
 */
package com.solraria.kaas.core.repository.net;

import com.solraria.kaas.core.repository.exception.ApiException;
import com.solraria.kaas.core.repository.exception.ApiUnauthorizedException;
import com.solraria.kaas.core.repository.net.response.BaseJsonResponse;
import com.solraria.kaas.logging.Plop;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.functions.Function;

import retrofit2.HttpException;
import retrofit2.Response;

final class ResponseErrorMapper<T> implements Function<Response<T>, Response<T>> {

    @Override
    public Response<T> apply(Response<T> response) throws Exception {
        return checkResponse(response);
    }

    private static <T> Response<T> checkResponse(Response<T> response) throws Exception {
        if (response.isSuccessful()) {
            return response;
        }

        // Stays null when the body is not valid JSON or is empty, which leads to the final
        // HttpException.
        BaseJsonResponse errorResponse = null;
        try {
            errorResponse = new Gson().fromJson(
                    response.errorBody().string(),
                    BaseJsonResponse.class);
        } catch (JsonSyntaxException e) {
            Plop.e("Could not parse JSON error message: %s", e.getMessage());
        }

        // Checked before the client-error branch because 401 also lies in 400..499; a parsed 412
        // body likewise becomes ApiUnauthorizedException rather than ApiException.
        if (errorResponse != null && isUnauthorized(response.code())) {
            throw new ApiUnauthorizedException(
                    errorResponse.getCode(),
                    errorResponse.getMessage());
        } else if (errorResponse != null &&
                (isClientError(response.code()) || isServerError(response.code()))) {
            throw new ApiException(
                    errorResponse.getCode(),
                    errorResponse.getMessage());
        }

        // Reached for unparsable bodies and for failed codes outside 400..599, such as a 3xx.
        throw new HttpException(response);
    }

    private static boolean isServerError(int code) {
        return code >= 500 && code < 600;
    }

    private static boolean isClientError(int code) {
        return code >= 400 && code < 500;
    }

    private static boolean isUnauthorized(int code) {
        return code == 401 || code == 412;
    }
}
