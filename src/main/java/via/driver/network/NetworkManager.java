/*
 * Lazily builds and caches one Retrofit-style client per backend service. Each client gets a base
 * URL read at first access from the current city config in ViaDriverApp's config store, from
 * AppConfig, or from a fixed constant. Every accessor checks its field for null, builds the
 * client, stores it and then returns that same instance on each later call. As a result, a config
 * change made after first access does not reach a client that already exists. clearAllServices
 * calls clear() on the listed clients that have been created but leaves every field set, so
 * accessors keep returning those same objects afterwards.
 */
package via.driver.network;

import app.settings.AppConfig;

import mock.MockServerService;

import via.driver.general.ViaDriverApp;
import via.driver.model.config.CityConfig;
import via.driver.network.analytics.AnalyticsValidatorService;
import via.driver.network.cityconfig.CityConfigService;
import via.driver.network.lines.LinesService;
import via.driver.network.notification.NotificationService;
import via.driver.network.offers.OffersService;
import via.driver.network.payroll.PayrollService;
import via.driver.network.preLogin.PreLoginService;
import via.driver.network.pusher.PusherService;
import via.driver.network.rockets.RocketsService;
import via.driver.network.savetoken.SaveTokenService;
import via.driver.network.via.ViaService;
import via.driver.network.viaanalytics.ViaAnalyticsService;
import via.driver.v2.network.account.AccountService;
import via.driver.v2.network.feng.FengService;
import via.driver.v2.network.masabi.MasabiConfigService;
import via.driver.v2.network.navigation.NavigationService;
import via.driver.v2.network.plan.PlanService;
import via.driver.v2.network.rental.CarRentalService;
import via.driver.v2.network.telexis.TelexisService;

import app.common.StringHelper;

/**
 * Contains the network clients to services and other network related operations.
 */
public class NetworkManager {

    /**
     * Fixed endpoints for clients whose base URL does not depend on the city config.
     */
    public static final String MASABI_CONFIG_SERVICE_URL = "https://ticketing-config.example/";
    public static final String MOCK_SERVER_URL = "https://mock-server.example/dev/";
    public static final String VIA_DRIVER_GLOO_DEV_URL = "https://driver-int.us1.dev.transit.example/nde";
    public static final String VIA_DRIVER_GLOO_PROD_URL_TEMPLATE = "https://driver.%s.transit.example/nde";

    public static final String VIA_GLOO_DEV_URL = "https://int.us1.dev.transit.example/nde";
    public static final String VIA_GLOO_PROD_URL_TEMPLATE = "https://%s.transit.example/nde/";

    /**
     * Each field stays null until its accessor first runs, and from then on it holds the single
     * shared client for that service.
     */
    private LinesService mLinesService;
    private RocketsService mRocketsService;
    private ViaService mViaService;
    private PusherService mPusherService;
    private CarRentalService mCarRentalService;
    private OffersService mOffersService;
    private FengService mFengService;
    private PayrollService mPayrollService;
    private PreLoginService mPreLoginService;
    private NavigationService mNavigationService;
    private CityConfigService mCityConfigService;
    private ViaAnalyticsService mViaAnalyticsService;
    private AnalyticsValidatorService mAnalyticsValidatorService;
    private NotificationService mNotificationService;
    private SaveTokenService mSaveTokenService;
    private TelexisService mTelexisService;
    private MockServerService mMockServerService;
    private AccountService mAccountService;
    private PlanService mPlanService;
    private MasabiConfigService mMasabiConfigService;

    /**
     * Uses the city's base liveUrl, read once at first call; the same source feeds navigation,
     * plan and preLogin.
     */
    public AccountService account() {
        if (mAccountService == null) {
            mAccountService = new AccountService(ViaDriverApp.getConfigStore().getCityConfig().base.liveUrl);
        }

        return mAccountService;
    }

    /**
     * Always points at a fixed analytics-validator URL, whatever the city config says.
     */
    public AnalyticsValidatorService analyticsValidator() {
        if (mAnalyticsValidatorService == null) {
            mAnalyticsValidatorService = new AnalyticsValidatorService("https://analytics-validator.example/dev/");
        }

        return mAnalyticsValidatorService;
    }

    /**
     * Takes its URL from AppConfig's base URL rather than from the city config, so it can be built
     * before any city config is used.
     */
    public CityConfigService cityConfig() {
        if (mCityConfigService == null) {
            String baseUrl = AppConfig.getInstance().getBaseUrl();
            mCityConfigService = new CityConfigService(baseUrl);
        }

        return mCityConfigService;
    }

    /**
     * The null checks skip clients that were never built. Account, feng, navigation, plan and
     * Masabi clients are not in this list, and no field is reset to null.
     */
    public void clearAllServices() {
        if (mCityConfigService != null) {
            mCityConfigService.clear();
        }
        if (mViaService != null) {
            mViaService.clear();
        }
        if (mRocketsService != null) {
            mRocketsService.clear();
        }
        if (mPusherService != null) {
            mPusherService.clear();
        }
        if (mOffersService != null) {
            mOffersService.clear();
        }
        if (mPayrollService != null) {
            mPayrollService.clear();
        }
        if (mSaveTokenService != null) {
            mSaveTokenService.clear();
        }
        if (mLinesService != null) {
            mLinesService.clear();
        }
        if (mAnalyticsValidatorService != null) {
            mAnalyticsValidatorService.clear();
        }
        if (mCarRentalService != null) {
            mCarRentalService.clear();
        }
        if (mNotificationService != null) {
            mNotificationService.clear();
        }
        if (mPreLoginService != null) {
            mPreLoginService.clear();
        }
        if (mTelexisService != null) {
            mTelexisService.clear();
        }
        if (mMockServerService != null) {
            mMockServerService.clear();
        }
        if (mViaAnalyticsService != null) {
            mViaAnalyticsService.clear();
        }
    }

    /**
     * Delegates to feng(String) with the city liveUrl. Whichever overload runs first decides the
     * URL for good.
     */
    public FengService feng() {
        return feng(ViaDriverApp.getConfigStore().getCityConfig().base.liveUrl);
    }

    /**
     * The configured lines URL goes through StringHelper.getBaseUrlWithPath before the client is
     * built; offers, payroll, pusher and rockets do the same with their own feature URLs.
     */
    public LinesService lines() {
        if (mLinesService == null) {
            mLinesService = new LinesService(StringHelper.getBaseUrlWithPath(ViaDriverApp.getConfigStore().getCityConfig().features.fixedLineSelection.linesServiceBaseUrl));
        }

        return mLinesService;
    }

    public MasabiConfigService masabiConfigService() {
        if (mMasabiConfigService == null) {
            mMasabiConfigService = new MasabiConfigService(MASABI_CONFIG_SERVICE_URL);
        }

        return mMasabiConfigService;
    }

    public MockServerService mockServer() {
        if (mMockServerService == null) {
            mMockServerService = new MockServerService(MOCK_SERVER_URL);
        }

        return mMockServerService;
    }

    public NavigationService navigation() {
        if (mNavigationService == null) {
            mNavigationService = new NavigationService(ViaDriverApp.getConfigStore().getCityConfig().base.liveUrl);
        }

        return mNavigationService;
    }

    /**
     * Reads its base URL from the emergencyButton feature block of the city config.
     */
    public NotificationService notification() {
        if (mNotificationService == null) {
            mNotificationService = new NotificationService(ViaDriverApp.getConfigStore().getCityConfig().features.emergencyButton.getNotificationServiceBaseUrl());
        }

        return mNotificationService;
    }

    public OffersService offers() {
        if (mOffersService == null) {
            mOffersService = new OffersService(StringHelper.getBaseUrlWithPath(ViaDriverApp.getConfigStore().getCityConfig().features.webOffers.offerServiceBaseUrl));
        }

        return mOffersService;
    }

    public PayrollService payroll() {
        if (mPayrollService == null) {
            mPayrollService = new PayrollService(StringHelper.getBaseUrlWithPath(ViaDriverApp.getConfigStore().getCityConfig().features.payrollIndicator.payrollIndicatorBaseUrl));
        }

        return mPayrollService;
    }

    public PlanService plan() {
        if (mPlanService == null) {
            mPlanService = new PlanService(ViaDriverApp.getConfigStore().getCityConfig().base.liveUrl);
        }

        return mPlanService;
    }

    public PreLoginService preLogin() {
        if (mPreLoginService == null) {
            mPreLoginService = new PreLoginService(ViaDriverApp.getConfigStore().getCityConfig().base.liveUrl);
        }

        return mPreLoginService;
    }

    public PusherService pusher() {
        if (mPusherService == null) {
            mPusherService = new PusherService(StringHelper.getBaseUrlWithPath(ViaDriverApp.getConfigStore().getCityConfig().tools.pushMessagingService.getChannelUrl));
        }

        return mPusherService;
    }

    /**
     * Prefers the driver gateway URL, but falls back to liveUrl when the gateway URL is empty or
     * the city is V2. For example, a V2 city with a non-empty gateway URL still uses liveUrl.
     */
    public CarRentalService rental() {
        if (mCarRentalService == null) {
            String baseUrl = ViaDriverApp.getConfigStore().getCityConfig().base.driverGatewayBaseUrl;
            if (baseUrl.isEmpty() || ViaDriverApp.getConfigStore().getCityConfig().isV2) {
                baseUrl = ViaDriverApp.getConfigStore().getCityConfig().base.liveUrl;
            }
            mCarRentalService = new CarRentalService(baseUrl);
        }

        return mCarRentalService;
    }

    public RocketsService rockets() {
        if (mRocketsService == null) {
            mRocketsService = new RocketsService(StringHelper.getBaseUrlWithPath(ViaDriverApp.getConfigStore().getCityConfig().features.map.rockets.rocketRanges.rocketRangesBaseUrl));
        }

        return mRocketsService;
    }

    /**
     * Its base URL is chosen by getViaDriverGlooBaseUrl from the city's version, silent mode and
     * Cognito region.
     */
    public SaveTokenService saveToken() {
        if (mSaveTokenService == null) {
            mSaveTokenService = new SaveTokenService(getViaDriverGlooBaseUrl());
        }

        return mSaveTokenService;
    }

    public TelexisService telexisService() {
        if (mTelexisService == null) {
            // A simulated validator (AppConfig's override endpoint) answers on its own port of this device.
            mTelexisService = new TelexisService(AppConfig.getInstance().isSimulationEnabled()
                    ? String.valueOf(okhttp3.HttpUrl.get(AppConfig.getInstance().getOverrideEndpoint()).port()) : "8015");
        }

        return mTelexisService;
    }

    /**
     * Built from AppConfig's live URL, not from the city config's base.liveUrl.
     */
    public ViaService via() {
        if (mViaService == null) {
            mViaService = new ViaService(AppConfig.getInstance().getLiveUrl());
        }

        return mViaService;
    }

    /**
     * Once mFengService exists, the argument is ignored, so a later call with a different URL
     * still returns the client built with the first one.
     */
    public FengService feng(String fengBaseUrl) {
        if (mFengService == null) {
            mFengService = new FengService(fengBaseUrl);
        }
        return mFengService;
    }

    /**
     * Picks one of three URLs. A V2 city gets liveUrl plus "/nde". Otherwise, the fixed dev URL is
     * used when silent mode is available. In every other case the prod template is filled with the
     * Cognito short region from the login feature config.
     */
    private String getViaDriverGlooBaseUrl() {
        CityConfig cityConfig = ViaDriverApp.getConfigStore().getCityConfig();

        if (cityConfig.isV2) {
            return cityConfig.base.liveUrl + "/nde";
        } else {
            if (AppConfig.getInstance().isSilentModeAvailable()) {
                return VIA_DRIVER_GLOO_DEV_URL;
            } else {
                String cognitoRegion = cityConfig.features.login.getCognito().getShortRegion();
                return String.format(VIA_DRIVER_GLOO_PROD_URL_TEMPLATE, cognitoRegion);
            }
        }
    }
}
