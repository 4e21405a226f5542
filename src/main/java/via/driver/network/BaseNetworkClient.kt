/*
 * Builds an OkHttp client and a Retrofit service for the API interface given as the subclass's
 * type argument. Construction runs initClient and then initService, so the client exists before
 * the service is created. Overrides of these hooks run inside the superclass init, before any
 * subclass property is initialised. The service stays null when the base URL is empty, and clear
 * or reset drop it; requests go out through overridable sendRequest overloads.
 */
package via.driver.network

import app.cityconfig.FeatureFlags
import app.common.LocaleUtils
import app.common.LoggingInterceptor
import app.net.TimeoutInterceptor
import app.settings.AppConfig
import json.GsonProvider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp
import via.driver.ui.fragment.auth.AuthenticationManager
import java.lang.reflect.ParameterizedType
import java.util.UUID
import java.util.concurrent.TimeUnit

abstract class BaseNetworkClient<T:Any>(private val _baseUrl: String?) {

    /**
     * Null until initService succeeds, and again after clear or before reset rebuilds it.
     */
    protected var service: T? = null
    protected lateinit var okHttpClient: OkHttpClient
    private val type: Class<T>

    init {
        val superClass = javaClass.genericSuperclass
        // Read from the direct generic superclass, so the subclass must extend
        // BaseNetworkClient<SomeApi> with a concrete class; a type variable or an intermediate
        // non-parameterized superclass makes this cast throw.
        type = (superClass as ParameterizedType).actualTypeArguments[0] as Class<T>
        initClient()
        initService()
    }

    fun clear(){
        service = null
    }

    private fun generateRequestId(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Add more request interceptors. Always call super at the start of this to keep the previous
     * logic
     */
    protected open fun addInterceptors(builder: OkHttpClient.Builder) {
        // Application interceptors run in the order added, so the logging interceptor sees the
        // headers set by the lambda below, but any request changes made by
        // ClientDetailsInterceptor come after the log is written.
        builder.addInterceptor(BaseInterceptor())
        // Evaluated once, when the client is built; reset does not rebuild the client, so a later
        // change in authentication availability only takes effect after initClient runs again.
        if (isServiceAuthenticationNeeded()) {
            builder.addInterceptor(AuthenticationInterceptor())
        }
        if (AppContext.getConfigAdapter().hasCityConfig()
            && FeatureFlags.isReblazeEnabled()) {
            builder.addInterceptor(TimeoutInterceptor());
        }
        builder.addInterceptor { chain: Interceptor.Chain ->
            val original = chain.request()
            val request = original.newBuilder()
            val localeString = LocaleUtils.currentLanguageTag()
            // Computed for every request, so each call gets a new UUID and the language tag
            // current at send time rather than at build time.
            val newRequest = request.header(HEADER_ACCEPT_LANGUAGE, localeString)
                .header(HEADER_REQUEST_ID, generateRequestId())
                .method(original.method, original.body)
                .build()
            chain.proceed(newRequest)
        }

        if (shouldAddHttpLoggingInterceptor()) {
            val loggingInterceptor = LoggingInterceptor()
            loggingInterceptor.setLevel(LoggingInterceptor.Level.BODY)
            builder.addInterceptor(loggingInterceptor)
        }

        builder.addInterceptor(ClientDetailsInterceptor())
    }

    /**
     * The mock override (the custom server of the debug settings) wins when set, else _baseUrl;
     * either gets a trailing slash, e.g. "host/api" becomes "host/api/". If both are null, the
     * result is "".
     */
    fun getBaseUrl(): String = when {
        shouldUseMockBaseUrl() ->
            (getMockServiceBaseUrl() ?: _baseUrl)?.let {
                if (it.endsWith("/")) {
                    it
                } else {
                    "$it/"
                }
            } ?: ""
        // Without the mock branch, _baseUrl is returned unchanged, without the trailing-slash
        // normalisation.
        _baseUrl != null -> _baseUrl
        else -> ""
    }

    protected open fun getGsonConverterFactory(): GsonConverterFactory {
        return GsonConverterFactory.create(GsonProvider.getGson())
    }

    protected open fun getTimeoutSeconds(): Long  {
        // The same value is used for both the connect and read timeouts; 40 seconds unless
        // overridden.
        return DEFAULT_TIMEOUT_SEC
    }

    open fun initClient() {
        val okHttpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(getTimeoutSeconds(), TimeUnit.SECONDS)
            .readTimeout(getTimeoutSeconds(), TimeUnit.SECONDS)
        addInterceptors(okHttpClientBuilder)
        okHttpClient = okHttpClientBuilder.build()
    }

    open fun initService() {
        if (service == null) {
            // An empty URL leaves service null, calls onEmptyBaseUrl, logs a warning and reports
            // an exception, so callers must handle a missing service.
            if (getBaseUrl().isNotEmpty()) {
                val retrofit = Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(okHttpClient)
                    .addConverterFactory(getGsonConverterFactory())
                    .build()
                service = retrofit.create(type)
            } else {
                // The city id is read only to make the report identifiable.
                val cityId = ViaDriverApp.getConfigStore().getCityConfig().realCityId
                val message = "Invalid base URL for service ${type.simpleName} (city id $cityId)"
                onEmptyBaseUrl()
                Timber.w(message)
                AppContext.getApp().logException(Exception(message))
            }
        }
    }

    /**
     * If empty base url is used for a specific service, this function will be called.
     */
    protected open fun onEmptyBaseUrl() {}

    /**
     * Is this service using authentication. For more control override initClient()
     */
    protected open fun isServiceAuthenticationNeeded(): Boolean {
        return AuthenticationManager.instance.isAuthenticationAvailable()
    }

    /**
     * Responsible for sending web request. Default implementation uses request.send()
     * Overriding method can modify the result
     */
    protected open fun sendRequest(request: ViaBaseRequest<*, *>) {
        // This overload passes the authentication flag to the request; the BaseRequest overload
        // below sends without it.
        request.send(isServiceAuthenticationNeeded())
    }

    protected open fun sendRequest(request: BaseRequest<*, *>) {
        request.send()
    }

    protected open fun shouldAddHttpLoggingInterceptor(): Boolean = true
    /**
     * The default of true means the custom server from AppConfig is checked for every service
     * unless a subclass opts out.
     */
    protected open fun shouldUseMockBaseUrl(): Boolean = true
    private fun getMockServiceBaseUrl(): String? = AppConfig.getCustomServer(AppContext.getApp())

    /**
     * Resets the service and creates it again.
     */
    fun reset() {
        service = null
        initService()
    }

    companion object {
        const val HEADER_ACCEPT_LANGUAGE = "Accept-Language"
        const val HEADER_REQUEST_ID = "via-context-request-uuid"
        private const val DEFAULT_TIMEOUT_SEC = 40L
        var MOCK_RESPONSE = false

        /**
         * Builds a one-off service from the caller's URL and client, skipping the interceptors,
         * the mock override and the empty-URL check; reified T gives the class without reading a
         * generic superclass.
         */
        inline fun <reified T> createCustomService(url: String, client: OkHttpClient): T {
            val retrofit = Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .build()
            return retrofit.create(T::class.java)
        }
    }

}
