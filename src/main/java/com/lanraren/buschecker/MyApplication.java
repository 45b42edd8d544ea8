/*
 * Acts as the process-wide Application. It publishes itself in a static field, lazily builds
 * shared services, and reads product options from resources, preferences and the remote config.
 * The constructor sets MyApplication.instance before onCreate runs, so other components reach the
 * app through that field. onCreate configures the image loader, registers activity lifecycle
 * callbacks and starts an InitTask on its own thread without waiting for it. Code that needs
 * initialization calls awaitInit or blockUntilInitialized. Those wait on initLatch and then read
 * the initialized and initError fields. DataStore, DataProvider, FeatureFlags, the bus data
 * provider and the analytics tracker are each created on their first request and reused after
 * that.
 */
package com.lanraren.buschecker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.lanraren.android.billing.EntitlementChecker;
import com.lanraren.android.common.concurrent.InitLatch;
import com.lanraren.android.common.util.DebugFlags;
import com.lanraren.android.common.net.NetworkUtils;
import com.lanraren.android.common.ui.AlertHelper;
import com.lanraren.buschecker.storage.DataStore;
import com.lanraren.buschecker.storage.FeatureFlags;
import com.lanraren.buschecker.data.DataProvider;
import com.lanraren.buschecker.config.RealTimeConfigProvider;
import com.lanraren.buschecker.util.AppHelper;
import com.lanraren.buschecker.util.BusDataProviderFactory;
import com.lanraren.buschecker.providers.BusDataProvider;
import com.lanraren.buschecker.providers.TransitDataProvider;
import com.lanraren.buscheckeruklite.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.File;

public class MyApplication extends Application {
	
	static final String LOG_TAG = MyApplication.class.getSimpleName();
	
	/**
	 * Static and set in the constructor, so it is non-null from process start, before any
	 * onCreate.
	 */
	public static MyApplication instance = null;
	
	/**
	 * Shared across the process.
	 */
	static AppHelper appHelper = null;
	
	private DataStore dataStore;
	private DataProvider dataProvider;
	private FeatureFlags featureFlags;
	
	/**
	 * Appended to the package name to form the purchase entitlement key.
	 */
	static String noAdsKey = "no_ads";
	
	public MyApplication() {
		instance = this;
		// Turns off every log call guarded by DebugFlags.enabled for the process.
		DebugFlags.enabled = false;
	}

    public DataStore getDataStore() {
        // Created on the first call and then reused for the life of the process.
        if (null == dataStore) {
            dataStore = new DataStore(MyApplication.this);
        }
        return dataStore;
    }

	public DataProvider getDataProvider() {
		if (null == dataProvider) {
			dataProvider = new DataProvider(getAppContext());
		}
		return dataProvider;
	}

	public FeatureFlags getFeatureFlags() {
		if (null == featureFlags) {
			// Needs the remote config's API key, so the first call depends on
			// RealTimeConfigProvider already holding a config.
			featureFlags = new FeatureFlags(
				MyApplication.this,
				RealTimeConfigProvider.getInstance().getConfig().getApiKey()
			);
		}
		return featureFlags;
	}

	@Override
    public void onCreate() {
        super.onCreate();

        if (DebugFlags.enabled) Log.i(LOG_TAG, "** APP OnCreate ******************");
        
        // Cleared before the init thread starts, so callers block until the init outcome is known.
        initialized = false;

        initImageLoader();

		registerLifecycleCallbacks();

        // Initialization runs on a background thread, and onCreate returns without waiting for it.
        startInitThread();
    }

	// Forces the app to perform another round of initialization, without restarting the app.
	public void reinitialize() {
		// Each call starts another thread; this method does not reset initialized, initError or
		// initLatch.
		startInitThread();
	}
	
	void startInitThread() {
		(new Thread(new InitTask(this))).start();
	}
	
	/**
	 * The same as blockUntilInitialized(false): waits without showing a Toast.
	 */
	public boolean awaitInit() {
		return blockUntilInitialized(false);
	}
	
	/**
	 * Returns true at once if initialized is already set. Otherwise it waits on initLatch with a
	 * limit of 10000L. It returns false if the wait runs out, if the latch opens while initialized
	 * is still false, or if the thread is interrupted. With showInitializationErrorMessage a Toast
	 * reports the failure, and Toast needs a Looper thread, so pass true only from the main
	 * thread.
	 */
	public boolean blockUntilInitialized(boolean showInitializationErrorMessage) {
		boolean result = true;

		if (initialized) {
			if (DebugFlags.enabled) Log.i(LOG_TAG, "** APP BlockUntilInitialized - immediately OK.");
		} else {
			// initAttempted starts as true, so this re-initialization runs only after something
			// has set it false.
			if (!initAttempted) {
				if (DebugFlags.enabled) Log.w(LOG_TAG, "WARNING - App was never initialized, check call stack.  Forcing re-initialization...");
				reinitialize();
			}
			
			if (DebugFlags.enabled) Log.i(LOG_TAG, "** APP BlockUntilInitialized - awaiting initialization...");
			try {
				if (!initLatch.await(10000L)) {
					if (showInitializationErrorMessage) {
						Toast.makeText(MyApplication.this, "The application did not initializeAsync properly; please try re-installing the app.", Toast.LENGTH_LONG).show();
					}
					result = false;
				} else {
					if (!initialized) {
						if (showInitializationErrorMessage) {
							// initError is the text shown when the latch opened but initialization
							// did not succeed.
							Toast.makeText(MyApplication.this, initError, Toast.LENGTH_LONG).show();
						}
						result = false;
					}
				}
			} catch (InterruptedException e) {
				if (DebugFlags.enabled) Log.w(LOG_TAG, "Thread interrupted while waiting for initialization.");
				result = false;
			}
		}
		
		return result;
	}
	
	public String initError = null;	
	/**
	 * Created with false and waited on by blockUntilInitialized.
	 */
	InitLatch initLatch = new InitLatch(false);
	boolean initialized = false;
	boolean initAttempted = true;
	long lastInitTime;
	
	
    protected void initImageLoader() {
        ImageLoader im = ImageLoader.getInstance();
	
		// Configures the global ImageLoader only once per process; later calls leave the existing
		// setup alone. The LRU memory cache is limited to 4194304 bytes (4 MiB). Disk-cached files
		// older than 1209600 seconds (14 days) count as expired, and images are cached in both by
		// default.
		if (!im.isInited()) {
			DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
			File cacheDir = StorageUtils.getCacheDirectory(this);
			LruMemoryCache memoryCache = new LruMemoryCache(4194304);
			LimitedAgeDiskCache diskCache = new LimitedAgeDiskCache(cacheDir, 1209600L);
			ImageLoaderConfiguration imageConfig = new ImageLoaderConfiguration.Builder(this)
				.memoryCache(memoryCache)
				.diskCache(diskCache)
				.defaultDisplayImageOptions(defaultOptions)
				.build();
			im.init(imageConfig);
		}
    }

	public Context getAppContext() {
		// Returns the static instance, which is this same Application object.
		return instance;
	}
	
	public String getPackageNameSafe() {
		String result = "";
		try {
			// Any exception leaves the empty string as the result.
			result = getPackageName();
		} catch (Exception ex) {
			// packagemgr problems, fail silently and return empty string...
		}
		return result;
	}

	public int getProductCode() {
		// These product options come from resources, so each product's resource set can give its
		// own value.
		return getResources().getInteger(R.integer.prodOptions_fatAPIProductCode);
	}

	public String getSupportUrl() {
		return getResources().getString(R.string.prodOptions_SupportURL);
	}

	public boolean requiresRegistration() {
		return getResources().getBoolean(R.bool.prodOptions_requiresRegistration);
	}

	public boolean canShowLegacyBoard() {
		return getResources().getBoolean(R.bool.prodOptions_canShowLegacyBusStopBoard);
	}

	public boolean registrationCanBeSkipped() {
		return getResources().getBoolean(R.bool.prodOptions_registrationCanBeSkipped);
	}

	public boolean hideAccessibilityOptions() {
		return getResources().getBoolean(R.bool.prodOptions_hideAccessibilityOptions);
	}

	public String getMerchantShortCode() {
		return getResources().getString(R.string.prodOptions_merchantShortCode);
	}

	public String getFatStatusAppName() {
		return getResources().getString(R.string.prodOptions_fatStatusAPIAppName);
	}

	public boolean isDebugBuild() {
		return getResources().getBoolean(R.bool.prodOptions_DebugBuild);
	}

	public String getBillingKey() {
		return getResources().getString(R.string.prodOptions_billingKey);
	}

	public boolean showPanoramas() {
		// Panoramas need both the remote config flag and the user preference, which defaults to
		// true.
		if (!RealTimeConfigProvider.getInstance().getConfig().isPanoramasEnabled()) {
			return false;
		}
		return MyApplication.instance.getPreferences().getBoolean("show_panoramas", true);
	}

	public boolean showCompassDirection() {
		return getPreferences().getBoolean("show_compass_direction", true);
	}

	public int getMinSearchChars() {
		return getResources().getInteger(R.integer.min_search_chars);
	}

    public String getHexColor(int resId) {
        // Masks off the alpha byte and prints six upper-case hex digits; 0xFF3366CC becomes
        // "#3366CC".
        return String.format("#%06X", (0xFFFFFF & getResources().getColor(resId)));
    }

	// returns true if the entitlement is not yet fulfilled
	public boolean needsPurchase() {

		// When the remote config needs no purchase, this always returns false and the billing
		// check never runs.
		if (!RealTimeConfigProvider.getInstance().getConfig().isPurchaseRequired()) {
			return false;
		}

		String base64PublicKey = getBillingKey();
		// Checked against the billing public key from getBillingKey.
		EntitlementChecker purchases = EntitlementChecker.create(this, base64PublicKey);
		
		// now ask if a particular item has been purchased yet.
		String entitlementKey = getEntitlementKey();
		boolean entitled = purchases.isEntitled(entitlementKey);
		
		return !entitled;
	}

	public String getEntitlementKey() {
		// Package "a.b" gives the key "a.b.no_ads"; if the package lookup fails, the key is
		// ".no_ads".
		return getPackageNameSafe() + "." + noAdsKey;
	}

	public String getVersionSuffix() {
		return String.format(" Version (%s)", getMerchantShortCode());
	}

	public String getLongAppName() {
		return getResources().getString(R.string.long_app_name);
	}

	
	/**
	 * With versionName "2.1" and versionCode 45 this gives "v2.1 (build 45)" when includeBuild is
	 * set, and "v2.1" otherwise.
	 */
	public String getVersionString(boolean includeBuild) {
		String versionStr = getVersionName();
		String buildStr = getVersionBuildString();
		
		String coreStr = String.format("v%s", versionStr);
		String buildVerStr = String.format("(build %s)", buildStr);

		String versionString = coreStr;
		if (includeBuild) {
			versionString += " " + buildVerStr;
		}
		
		return versionString;
	}

	public String getVersionName() {
		// Stays "?" when the package manager cannot find this package.
		String result = "?";
		PackageManager manager = getPackageManager();
		PackageInfo info = null;
		try {
		    info = manager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// keep the default value
		}
		
		if (null != info) {
			result = info.versionName;
		}
		
		return result;
	}

	public String getVersionBuildString() {
		int buildNum = getVersionCode();
		
		return String.format("%d", buildNum);
	}

	public int getVersionCode() {
		// Stays 0 when the package lookup fails, which makes the build string "0".
		int result = 0;
		PackageManager manager = getPackageManager();
		PackageInfo info = null;
		try {
		    info = manager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// keep the default value
		}
		
		if (null != info) {
			result = info.versionCode;
		}
		
		return result;
	}
		
	private BusDataProvider busDataProvider = null;

	public BusDataProvider getBusDataProvider() {
		if (null == busDataProvider) {
			busDataProvider = createBusDataProvider();
		}
		
		// ensureLoaded runs on every access, not only right after creation.
		busDataProvider.ensureLoaded();

		return busDataProvider;
	}

	/**
	 * Throws when the factory returns null; nothing is cached then, so the next call tries the
	 * factory again.
	 */
	public BusDataProvider createBusDataProvider() {
		if (null == busDataProvider) {
			BusDataProviderFactory factory = new BusDataProviderFactory();
			busDataProvider = factory.create(getAppContext());
			if (null == busDataProvider) {
				throw new RuntimeException("Error - the product has not provided a default bus data provider.");
			}
		}
		return busDataProvider;
	}	
	
	/**
	 * synchronized, so threads racing on first use create at most one tracker. When analytics are
	 * disabled the field stays null, so this returns null and checks the config again on the next
	 * call.
	 */
	public synchronized Tracker getAnalyticsTracker() {		
		if (analyticsTracker == null) {
			RealTimeConfigProvider rtc = RealTimeConfigProvider.getInstance();
		    if (rtc.isAnalyticsEnabled()) {
			    GoogleAnalytics analytics = GoogleAnalytics.getInstance((Context) this);
				String analyticsId = rtc.getConfig().getAnalyticsId();
		        if (DebugFlags.enabled) Log.i(LOG_TAG, "Creating GoogleAnalytics Tracker with ID: " + analyticsId);
			    analyticsTracker = analytics.newTracker(analyticsId);
			    analyticsTracker.enableExceptionReporting(true);
			    analyticsTracker.enableAutoActivityTracking(true);
	        }
		}
		return analyticsTracker;
	}

	private Tracker analyticsTracker;

	public SharedPreferences getPreferences() {
		// Always reads the default shared preferences of the static instance.
		return PreferenceManager.getDefaultSharedPreferences(instance);
	}

	/**
	 * Held only in memory, so it is true again in each new process until consumeFirstLaunch is
	 * called.
	 */
	boolean firstLaunch = true;

	// true when the screen is not reported small, not low density and its longest side exceeds 800 pixels
	public boolean isSmallScreen(Context context) {

		// A screen reported as SIZE_SMALL, or one with low density, returns false before the pixel
		// check. Otherwise 1280x720 has a longest side of 1280 and gives true, while 800x480 gives
		// 800 and false.
		if ( (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL ) {
			return false;
		}

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		if (metrics.densityDpi == DisplayMetrics.DENSITY_LOW) {
			return false;
		}

		int width = display.getWidth();
		int height = display.getHeight();
		int largestDimension = width <= height ? height : width;

		return largestDimension >= 801;
	}

	public boolean checkNetworkWarning(Activity parentActivity) {
    	boolean result = false;
    	// The alert is shown, and true returned, only when network warnings are not disabled and
    	// no connection is found.
    	if (!getPreferences().getBoolean("disable_net_warnings", false)) {
			if (!NetworkUtils.isConnected(MyApplication.instance.getAppContext())) {
				result = true;
				AlertHelper.showMessage(parentActivity, getString(R.string.error_cannot_do_no_internet), MyApplication.instance.getLongAppName());
			}
    	}

    	return result;
    }

	public boolean consumeFirstLaunch() {
		// Returns true on the first call in a process and false on every call after it.
		boolean result = firstLaunch;
		firstLaunch = false;
		return result;
	}

	private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(MyApplication.this));
	}


	/** The product's transit data source; a product's Application gives its own. */
	protected TransitDataProvider getTransitDataProvider(Context c) {
		return new TransitDataProvider(c);
	}

	/** The product's application id (its package name unless the product names it). */
	public String getApplicationId() {
		return getPackageName();
	}

}
