/*
 * Wraps a Retrofit call and turns its asynchronous result into calls on a nullable, reassignable
 * callback. A 2xx with a body goes to onSuccess. A non-2xx body is parsed as JSON into the error
 * type taken from the subclass's second type argument and goes to onApiError. Missing bodies, read
 * or parse errors and transport failures go to onFailure.
 */
package via.driver.network

import json.GsonProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.ParameterizedType

abstract class BaseRequest<T, X>(
    val call:Call<T>,
    var callback: BaseApiCallback<T, X>?
) {
    private fun generateNullBodyMessage(response: Response<T>) =
        "Request to ${response.raw().request.url} finished" +
                " with ${response.code()} HTTP code and has null body"

    private fun getErrorClass(): Class<X> {
        val superClass = javaClass.genericSuperclass
        // Index 1 is X; like BaseNetworkClient, this needs a direct subclass with concrete class
        // arguments, or the cast throws.
        return (superClass as ParameterizedType).actualTypeArguments[1] as Class<X>
    }

    private fun getError(responseError: String): X {
        return GsonProvider.getGson().fromJson(responseError, getErrorClass())
    }


    fun send(){
        call.enqueue(object : Callback<T>{
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if(response.isSuccessful){
                    val responseBody = response.body()
                    if (responseBody != null) {
                        callback?.onSuccess(responseBody)
                    } else {
                        // A successful response with no body, such as a 204, is treated as a
                        // failure whose message names the URL and status code.
                        onFailure(call, NullResponseBody(generateNullBodyMessage(response)))
                    }
                }else{
                    try {
                        val responseErrorBody = response.errorBody()
                        if(responseErrorBody != null) {
                            // string() consumes the error body, so it can be read only once; a
                            // read or JSON error, or an exception thrown by onApiError itself, is
                            // caught below and reported through onFailure.
                            callback?.onApiError(getError(responseErrorBody.string()))
                        } else {
                            onFailure(call, NullErrorBody(generateNullBodyMessage(response)))
                        }

                    } catch (e: Exception) {
                        onFailure(call, e)
                    }
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                callback?.onFailure(t)
            }
        })
    }
}
