/*
 * Implements the REST API on top of Retrofit, OkHttp and RxJava Singles. baseUrl must be called
 * before any endpoint, because it builds the Retrofit service that every endpoint uses.
 * setAuthentication only updates the RequestSigner already installed in that client. Each endpoint
 * runs the same chain: handleError logs transport errors and wraps I/O failures,
 * ResponseErrorMapper turns failed HTTP responses into exceptions, and retry re-subscribes while
 * isRetryable allows; then the body is extracted and mapped to entities. The parcel form carries
 * the configuration, the URL and the signer, and its constructor rebuilds the service from them.
 */
package com.solraria.kaas.core.repository.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.entity.EcuMessage;
import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;
import com.solraria.kaas.core.repository.exception.NetworkException;
import com.solraria.kaas.core.repository.net.c.SharedDeviceJson;
import com.solraria.kaas.core.repository.net.d.EcuCommandMapper;
import com.solraria.kaas.core.repository.net.d.RtcSyncRepository;
import com.solraria.kaas.core.repository.net.d.SharedDeviceMapper;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.CreateVirtualKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetEcuMessagesJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetMiddlewarePublicKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetVirtualKeysJsonResponse;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.ServerTimeJsonResponse;
import com.solraria.kaas.core.repository.net.response.UpdateVirtualKeyJsonResponse;
import com.solraria.kaas.logging.Plop;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.joda.time.DateTime;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Singleton
public final class RestApiClient implements RestApi {
    /**
     * Null until baseUrl runs or the parcel constructor rebuilds it; every endpoint dereferences
     * it.
     */
    private RestApiService service;
    private final SharedDeviceMapper keyMapper;
    private final EcuCommandMapper ecuMessageMapper;
    private final RtcSyncRepository rtcMapper;
    /**
     * Created by the field initializer, which runs before any constructor body, and shared by
     * every client that createService builds; each build only resets its level.
     */
    private HttpLoggingInterceptor loggingInterceptor =
            new HttpLoggingInterceptor(RestApiClient::logMessage);
    private String url;
    /**
     * The same instance goes into every OkHttp client built here, so credential changes reach
     * services that already exist.
     */
    private RequestSigner requestSigner;
    private final long timeoutMillis;
    /**
     * Upper bound on re-subscriptions per call, not counting the first attempt.
     */
    private final int retryCount;
    private final HttpLogLevel logLevel;
    private final CertificatePinner certificatePinner;
    /**
     * Holds instances whose classes name the errors worth retrying; null or empty means every
     * error is retried.
     */
    private final List<Throwable> retryExceptions;

    @Inject
    public RestApiClient(SharedDeviceMapper keyMapper,
                  EcuCommandMapper ecuMessageMapper,
                  RtcSyncRepository rtcMapper,
                  @Named("timeout_call") long timeoutMillis,
                  @Named("retry_number") int retryCount,
                  List<Throwable> retryExceptions,
                  HttpLogLevel logLevel,
                  CertificatePinner certificatePinner) {
        this.rtcMapper = rtcMapper;
        // The signer starts without credentials, so requests go out unsigned until
        // setAuthentication is called.
        this.requestSigner = new RequestSigner();
        this.keyMapper = keyMapper;
        this.ecuMessageMapper = ecuMessageMapper;
        this.timeoutMillis = timeoutMillis;
        this.retryCount = retryCount;
        this.retryExceptions = retryExceptions;
        this.logLevel = logLevel;
        this.certificatePinner = certificatePinner;
    }

    @Override
    public void baseUrl(final String baseUrl) {
        url = baseUrl;
        // Replaces the service for later calls; Singles created earlier stay bound to the previous
        // one.
        service = createService(baseUrl);
    }

    @Override
    public Single<GetMiddlewarePublicKeyJsonResponse> getMiddlewarePublicKey() {
        // The mapper sits before retry, so the API exceptions it throws are also retried when
        // their class is listed, and the body is taken only once an attempt succeeds. A 2xx
        // response with no body fails at map(Response::body), since RxJava 2 rejects a null
        // result.
        return service.getMiddlewarePublicKey()
                .onErrorResumeNext(RestApiClient::handleError)
                .map(new ResponseErrorMapper<>())
                .retry(retryCount, throwable -> isRetryable(retryExceptions, throwable))
                .map(Response::body);
    }

    @Override
    public Single<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest request) {
        // ResponseErrorMapper throws for failed responses, so the emitted Boolean can only be
        // true.
        return service.updateClientDevice(request)
                .onErrorResumeNext(RestApiClient::handleError)
                .map(new ResponseErrorMapper<>())
                .retry(retryCount, throwable -> isRetryable(retryExceptions, throwable))
                .map(Response::isSuccessful);
    }

    @Override
    public Single<List<EcuMessage>> getEcuMessages(
            String sharedDeviceId) {
        return service.getEcuMessages(sharedDeviceId)
                .onErrorResumeNext(RestApiClient::handleError)
                .map(new ResponseErrorMapper<>())
                .retry(retryCount, throwable -> isRetryable(retryExceptions, throwable))
                .map(Response::body)
                .map(this::mapEcuMessages);
    }

    @Override
    public Single<List<EcuMessage>> getEcuMessages(
            List<String> keyIds) {
        // Sends a list of key ids instead of one shared device id; both overloads unpack the same
        // response field.
        return service.getEcuMessages(keyIds)
                .onErrorResumeNext(RestApiClient::handleError)
                .map(new ResponseErrorMapper<>())
                .retry(retryCount, throwable -> isRetryable(retryExceptions, throwable))
                .map(Response::body)
                .map(this::mapEcuMessagesList);
    }

    @Override
    public Single<Boolean> sendEcuCommands(EcuCommandJsonRequest request) {
        // As with updateClientDevice, the Boolean is true whenever a value is emitted.
        return service.sendEcuCommands(request)
                .onErrorResumeNext(RestApiClient::handleError)
                .map(new ResponseErrorMapper<>())
                .retry(retryCount, throwable -> isRetryable(retryExceptions, throwable))
                .map(Response::isSuccessful);
    }

    @Override
    public Single<List<VirtualKeyEntity>> getVirtualKeys() {
        // Entities that the mapper returns as null are left out; see mapVirtualKeys.
        return service.getVirtualKeys()
                .onErrorResumeNext(RestApiClient::handleError)
                .map(new ResponseErrorMapper<>())
                .retry(retryCount, throwable -> isRetryable(retryExceptions, throwable))
                .map(Response::body)
                .map(this::mapVirtualKeys);
    }

    @Override
    public void setAuthentication(String apiKey, String secret) {
        // Takes effect on the next request through any service already built, because the signer
        // reads its fields inside intercept.
        requestSigner.setCredentials(apiKey, secret);
    }

    @Override
    public Single<VirtualKeyEntity> createVirtualKey(
            CreateVirtualKeyJsonRequest request) {
        return service.createVirtualKey(request)
                .onErrorResumeNext(RestApiClient::handleError)
                .map(new ResponseErrorMapper<>())
                .retry(retryCount, throwable -> isRetryable(retryExceptions, throwable))
                .map(Response::body)
                .map(this::mapVirtualKey);
    }

    @Override
    public Single<VirtualKeyEntity> updateVirtualKey(
            UpdateVirtualKeyJsonRequest request) {
        // The id goes into the path, and the whole request is also sent as the body.
        return service.updateVirtualKey(request.getId(), request)
                .onErrorResumeNext(RestApiClient::handleError)
                .map(new ResponseErrorMapper<>())
                .retry(retryCount, throwable -> isRetryable(retryExceptions, throwable))
                .map(Response::body)
                .map(this::mapUpdatedVirtualKey);
    }

    @Override
    public Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(
            RevokeVirtualKeyJsonRequest request) {
        // Only the id is sent; the other fields of the request object are not used.
        return service.revokeVirtualKey(request.getId())
                .onErrorResumeNext(RestApiClient::handleError)
                .map(new ResponseErrorMapper<>())
                .retry(retryCount, throwable -> isRetryable(retryExceptions, throwable))
                .map(Response::body);
    }

    @Override
    public Single<Long> getServerTime() {
        // toEpochMillis turns the server's timestamp string into epoch milliseconds.
        return service.getServerTime()
                .onErrorResumeNext(RestApiClient::handleError)
                .map(new ResponseErrorMapper<>())
                .retry(retryCount, throwable -> isRetryable(retryExceptions, throwable))
                .map(Response::body)
                .map(RestApiClient::toEpochMillis);
    }

    @Override
    public Single<RtcSyncPrivate> getRtcSync(RtcSyncJsonRequest request) {
        // Three request fields become separate call arguments, and rtcMapper converts the body
        // into an RtcSyncPrivate.
        return service.getRtcSync(request.getSharedDeviceId(),
                request.getRtcRequestId(),
                request.getFunctionCode())
                .onErrorResumeNext(RestApiClient::handleError)
                .map(new ResponseErrorMapper<>())
                .retry(retryCount, throwable -> isRetryable(retryExceptions, throwable))
                .map(Response::body)
                .map(rtcMapper::toRtcSync);
    }

    private RestApiService createService(final String baseUrl) {
        // Sets the level on the shared interceptor, so a later call here also changes logging for
        // clients built earlier.
        loggingInterceptor.setLevel(toOkHttpLevel(logLevel));

        // Application interceptors run in the order they were added, so logging sees each request
        // before RequestSigner adds its headers. callTimeout bounds a whole call with one limit,
        // and each Rx retry is a new call with its own timeout.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(requestSigner)
                .certificatePinner(toOkHttpPinner(certificatePinner))
                .callTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .build();

        // DateTime fields in request and response bodies go through DateTimeAdapter as epoch
        // seconds.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new DateTimeAdapter())
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl)
                .client(client)
                .build();

        return retrofit.create(RestApiService.class);
    }

    private static HttpLoggingInterceptor.Level toOkHttpLevel(HttpLogLevel httpLogLevel) {
        // Any value without a case here maps to Level.NONE.
        switch (httpLogLevel) {
            case BASIC:
                return HttpLoggingInterceptor.Level.BASIC;
            case HEADERS:
                return HttpLoggingInterceptor.Level.HEADERS;
            case BODY:
                return HttpLoggingInterceptor.Level.BODY;
            default:
                return HttpLoggingInterceptor.Level.NONE;

        }
    }

    private static okhttp3.CertificatePinner toOkHttpPinner(CertificatePinner certificatePinner) {
        // A null pinner, null map or empty map yields OkHttp's DEFAULT pinner, which holds no
        // pins.
        if (certificatePinner != null
                && certificatePinner.getPins() != null
                && !certificatePinner.getPins().isEmpty()) {

            okhttp3.CertificatePinner.Builder builder = new okhttp3.CertificatePinner.Builder();

            // Each map key is a host pattern, added once with all its pins; a pattern with two pin
            // strings becomes one add call with a two-element array.
            for (Map.Entry<String, List<String>> entry :
                    certificatePinner.getPins().entrySet()) {
                String pattern = entry.getKey();
                List<String> list = entry.getValue();
                builder.add(pattern, list.toArray(new String[list.size()]));
            }

            return builder.build();
        }

        return okhttp3.CertificatePinner.DEFAULT;
    }

    /**
     * Logs every error first. An IOException becomes a NetworkConnectionException carrying the
     * IOException itself, so connection failures can be told apart from API errors; any other
     * error keeps its type.
     */
    private static <T> SingleSource<T> handleError(Throwable error) throws Exception {
        Plop.e(error);

        if (error instanceof IOException) {
            return Single.error(new NetworkException(error));
        } else {
            return Single.error(error);
        }
    }

    /**
     * DateTime.parse expects an ISO-8601 string and throws IllegalArgumentException otherwise,
     * which fails the Single.
     */
    private static Long toEpochMillis(ServerTimeJsonResponse timeResponse) throws Exception {
        return DateTime.parse(timeResponse.getTimestamp()).getMillis();
    }

    /**
     * Compares exact runtime classes, so a subclass of a listed type does not match. Because
     * handleError wraps IOExceptions from the service call in NetworkException, listing a
     * NetworkException instance covers those connection failures.
     */
    private static boolean isRetryable(List<Throwable> retryExceptions, Throwable e) {
        if (retryExceptions != null && !retryExceptions.isEmpty()) {
            for (Throwable retryable : retryExceptions) {
                if (retryable.getClass() == e.getClass()) {
                    return true;
                }
            }

            // With a non-empty list and no match, retrying stops and the error passes downstream.
            return false;
        }

        return true;
    }

    /**
     * Both ECU lookups unpack the same response field through the same mapper call.
     */
    private List<EcuMessage> mapEcuMessagesList(GetEcuMessagesJsonResponse response)
            throws Exception {
        return ecuMessageMapper.toEntityList(response.getEcuMessages());
    }

    private List<EcuMessage> mapEcuMessages(GetEcuMessagesJsonResponse response)
            throws Exception {
        return ecuMessageMapper.toEntityList(response.getEcuMessages());
    }

    private List<VirtualKeyEntity> mapVirtualKeys(
            GetVirtualKeysJsonResponse response) throws Exception {
        Collection<SharedDeviceJson> keys = response.getVirtualKeys();

        List<VirtualKeyEntity> entities = new ArrayList<>();

        // An empty collection gives an empty list, and null entities are dropped, so the result
        // can be shorter than the response.
        for (SharedDeviceJson item : keys) {
            VirtualKeyEntity entity = keyMapper.toEntity(item);
            if (entity != null) {
                entities.add(entity);
            }
        }

        return entities;
    }

    private VirtualKeyEntity mapVirtualKey(CreateVirtualKeyJsonResponse response)
            throws Exception {
        // The mapper's result is returned as is, without the null filtering that mapVirtualKeys
        // does.
        return keyMapper.toEntity(response.getVirtualKey());
    }

    private VirtualKeyEntity mapUpdatedVirtualKey(
            UpdateVirtualKeyJsonResponse response) throws Exception {
        return keyMapper.toEntity(response.getVirtualKey());
    }

    /**
     * URL-decodes each log line so percent-encoded text is readable; this also turns '+' into a
     * space. A line that is not valid percent-encoding is logged as it is. The catch for the
     * checked exception exists only because the compiler needs it, since UTF-8 is always supported.
     */
    private static void logMessage(String s) {
        try {
            String decoded = URLDecoder.decode(s, "UTF-8");
            Plop.d(decoded);
        } catch (UnsupportedEncodingException e) {
            Plop.e(e);
        } catch (IllegalArgumentException e) {
            Plop.d(s);
        }
    }


    /**
     * Converts between JSON numbers holding epoch seconds and DateTime values holding
     * milliseconds.
     */
    private final class DateTimeAdapter implements JsonDeserializer<DateTime>,
            JsonSerializer<DateTime> {

        @Override
        public DateTime deserialize(JsonElement json, Type typeOfT,
                                                  JsonDeserializationContext context) throws JsonParseException {
            // Multiplies seconds by 1000, so 90 becomes 90000 ms.
            return new DateTime(json.getAsLong() * 1000);
        }

        @Override
        public JsonElement serialize(DateTime src, Type typeOfSrc,
                                                           JsonSerializationContext context) {
            // Integer division drops sub-second precision, so 90999 ms is written as 90.
            return new JsonPrimitive(src.getMillis() / 1000);
        }
    }

    /**
     * Rebuilds a client through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<RestApiClient> CREATOR = new Parcelable.Creator<RestApiClient>() {
        @Override
        public RestApiClient createFromParcel(Parcel in) {
            return new RestApiClient(in);
        }

        @Override
        public RestApiClient[] newArray(int size) {
            return new RestApiClient[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the reads in RestApiClient(Parcel) exactly, because a
        // parcel carries no field names.
        dest.writeParcelable(keyMapper, flags);
        dest.writeParcelable(ecuMessageMapper, flags);
        dest.writeParcelable(rtcMapper, flags);
        dest.writeLong(timeoutMillis);
        dest.writeInt(retryCount);
        // Stored as an ordinal with -1 for null, so both ends need the same HttpLogLevel constant
        // order.
        dest.writeInt(logLevel == null ? -1 : logLevel.ordinal());
        dest.writeParcelable(certificatePinner, flags);
        dest.writeList(retryExceptions);
        dest.writeString(url);
        // The signer carries the credentials, so a restored client signs requests as the original
        // did.
        dest.writeParcelable(requestSigner, flags);
    }

    protected RestApiClient(Parcel in) {
        keyMapper = in.readParcelable(SharedDeviceMapper.class.getClassLoader());
        ecuMessageMapper = in.readParcelable(EcuCommandMapper.class.getClassLoader());
        rtcMapper = in.readParcelable(RtcSyncRepository.class.getClassLoader());
        timeoutMillis = in.readLong();
        retryCount = in.readInt();
        int tmpLogLevel = in.readInt();
        logLevel = tmpLogLevel == -1 ? null : HttpLogLevel.values()[tmpLogLevel];
        certificatePinner = in.readParcelable(CertificatePinner.class.getClassLoader());
        // readList fills a fresh list, so retryExceptions is never null after restoring.
        retryExceptions = new ArrayList<>();
        in.readList(retryExceptions, Throwable.class.getClassLoader());
        url = in.readString();
        requestSigner = in.readParcelable(RequestSigner.class.getClassLoader());
        // Runs last, after the url, the signer and every setting that createService reads have
        // been restored.
        service = createService(url);
    }
}
