/*
 * Retrofit interface that uploads logs as a multipart POST to the base URL itself, sending
 * arbitrary named parts plus one "file" part.
 */
package via.driver.network;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface RemoteLogsService {
    @Multipart
    @POST("./")
    Call<ResponseBody> uploadLogs(@PartMap Map<String, RequestBody> args, @Part("file") RequestBody file);
}
