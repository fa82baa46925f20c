/*
 * Shows one web page inside the app: onCreate configures a WebView's settings, cookies, download
 * handling and two client objects, then loads an asset page named by the launching intent, the
 * history saved in the bundle, or a URL from a string resource. PageWebViewClient tracks loading
 * through the shared pageLoading and currentUrl fields, which drive the refresh spinner in the
 * options menu and the retry dialog shown when a load fails, and it routes clicked links through
 * handleUrl either into the WebView or out to other apps. PageChromeClient answers geolocation
 * prompts, keeping the WebView callback in pendingGeoCallback and pendingGeoOrigin until
 * onRequestPermissionsResult delivers the runtime permission outcome. The lifecycle methods pause
 * and resume the WebView and cookie syncing together.
 */
package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

/**
 * Screen that hosts the WebView; the small overrides below give the base activity its title,
 * section name, layout, navigation classes and ad decision.
 */
public class Custompage_1615400455_1bcdea6b4a extends AndromoActivity {
    //region Fields
    
    int sessionId = -1;
    /**
     * Last non-blank URL that began loading. Refresh reloads it, and showNoConnectionDialog
     * compares it with the failing URL so that only a failure of the main page, not of a
     * subresource, blanks the view.
     */
    private String currentUrl;
    private int lastRequestCode = -1;
    
    /**
     * When true, handleUrl opens web links that are not local through BuildFlags.openUrl instead
     * of letting the WebView load them; it also decides whether sms links reach their own branch.
     */
    private boolean externalUrlHandling = true;
    /**
     * Null until onCreateOptionsMenu runs; every use checks for null because page callbacks can
     * fire before the menu exists.
     */
    MenuItem refreshItem;
    WebView webView;
    /**
     * True between onResume and onPause; the no-connection dialog is shown only while it is set.
     */
    private boolean resumed;
    /**
     * Set in onPageStarted and cleared in onPageFinished, so a menu created in the middle of a
     * load still shows the progress view.
     */
    private boolean pageLoading = false;
    /**
     * False here, so onCreate leaves WebView geolocation off and PageChromeClient denies every
     * location prompt.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives the five zoom and viewport settings applied in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Static, so every instance of this screen shares one ad settings object.
     */
    private static AndromoActivity.AdSettings adSettings = new AndromoActivity.AdSettings();
    /**
     * Set together with pendingGeoOrigin while a runtime permission request is outstanding;
     * onRequestPermissionsResult invokes the callback and then clears both fields.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    /**
     * Requested together under request code 1, the code that onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    //endregion

    //region Activity Lifecycle

    @Override
    protected final boolean isRootActivity()
    {
                // Tells the base activity that this screen is not a root activity.
                return false;
            }

    @Override
    public final String[] getNavigationClasses()
    {
        // Navigation targets come from a string array resource rather than from code.
        return getResources().getStringArray(com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper.R.array.activity_000_classes);
    }

    @Override
    protected final String getSectionName() { return "Custom Page"; }

    @Override
    protected final String getActivityTitle() { return getString(com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper.R.string.Custompage_1615400455_1bcdea6b4a_activity_title); }

    /**
     * The ad decision is delegated to the shared settings using the key "none".
     */
    @Override
    protected final boolean isAdShown() { return adSettings.isAdEnabled(this, "none"); }

    @Override
    protected final void inflateContent() { setContentView(com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper.R.layout.webview_main); }

    @Override
    public final void initAds()
    {
        super.initAds();
                findViewById(com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper.R.id.contentAdLayout);
        // Loads the banner after the base class has set up ads.
        AdHelper.loadBanner();
        }

    /**
     * Swaps the refresh icon for the refresh_progress layout; onPageFinished restores the icon by
     * clearing the action view.
     */
    protected final void showRefreshItem() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.setActionView(refreshItem, R.layout.refresh_progress);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Both clients are attached before the first loadUrl, so callbacks for the very first page
     * reach PageChromeClient and PageWebViewClient.
     */
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The session id is fetched only while the field still holds its unset value of -1.
        if (sessionId == -1) {
            sessionId = LayoutSettings.getSessionId(this);
        }

        setScreenTitle(com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper.R.string.Custompage_1615400455_1bcdea6b4a_activity_title);
        // Must run before the CookieSyncManager.getInstance calls in onPause, onResume and
        // onPageFinished.
        CookieSyncManager.createInstance(this);

        webView = findViewById(com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper.R.id.webView1);

        webView.setWebChromeClient(new PageChromeClient());

        if (geolocationEnabled)
        {
                    webView.getSettings().setGeolocationEnabled(true);
                }

        webView.setWebViewClient(new PageWebViewClient());

        // JavaScript is enabled, and scripts may open windows without a user gesture.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        // Database and DOM storage let page scripts keep data between visits.
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

        webView.getSettings().setDomStorageEnabled(true);

        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);

        if (Build.VERSION.SDK_INT >= 21) // Allow third party cookies
        {
            // Also lets HTTPS pages load some HTTP content in the platform's compatibility mode.
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            cm.setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > 7) {

            webView.getSettings().setPluginState(android.webkit.WebSettings.PluginState.ON);

        }

        //WEBVIEW_ZOOM code start

        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom follows zoomEnabled, but the on-screen zoom buttons stay hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        // Overview mode with a wide viewport fits the page to the screen width when zoom is
        // enabled.
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        //WEBVIEW_ZOOM code end

        webView.setDownloadListener(new DownloadListener() {
            // Hands the download URL to any app that can view its MIME type; if none is installed,
            // the URL is opened through BuildFlags.openUrl instead.
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    BuildFlags.openUrl(webView.getContext(), url);
                }
            }
        });

        //region Load webview

        String navigationPage = "";

        // A non-empty NAVIGATION_PAGE extra takes priority over both saved state and the default
        // page.
        final Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper.NAVIGATION_PAGE");
        }

        if (navigationPage != null && !navigationPage.equals("")) {
            String url = "file:///android_asset/" + "Custompage_1615400455_1bcdea6b4a" + navigationPage;
            webView.loadUrl(url);
        } else {
                    // Restoring the state saved by onSaveInstanceState keeps the user's page and
                    // back history after the activity is recreated, for example on rotation,
                    // instead of reloading the start page.
                    if (savedInstanceState != null) {
                        webView.restoreState(savedInstanceState);
                    } else {
                            webView.loadUrl(getString(com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper.R.string.Custompage_1615400455_1bcdea6b4a_webview_content));
                        }
                }

//endregion

                findViewById(com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper.R.id.contentAdLayout);
        AdHelper.loadBanner();
        }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        // Kept so that page callbacks and showRefreshItem can toggle its progress view later.
        refreshItem = menu.findItem(R.id.refresh);
        if (pageLoading) {
            showRefreshItem();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first and leaves the activity only when there is
        // none, or when the WebView was destroyed with its render process.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Refresh reloads currentUrl rather than calling reload: after an error the view shows
     * about:blank, and onPageStarted never records that page, so refresh returns to the page that
     * failed.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.refresh) {
            if (webView != null) {
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    // Used only when no page has started yet.
                    webView.reload();
                }
            }
            // The item is consumed even when the WebView is gone after a render process crash.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Lets the WebView pause its own work while the screen is hidden; onResume undoes this.
        callWebViewMethod("onPause");

        // Cookie syncing runs only while the screen is in the foreground.
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }


    /**
     * Handles only request code 1 while a geolocation callback is pending. Location is allowed
     * only if the result array is non-empty and every entry is granted: results {GRANTED, DENIED}
     * give false, and an empty array from an interrupted request also gives false.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if ((requestCode == 1) && (pendingGeoCallback != null) && (pendingGeoOrigin != null))
        {
                    boolean geoAllowed = false;

            if (grantResults.length > 0)
            {
                        geoAllowed = true;

                for (int result : grantResults)
                {
                    if (result != PackageManager.PERMISSION_GRANTED)
                    {
                                geoAllowed = false;
                        break;
                    }
                }
            }

                    // Passing false as the last argument asks the WebView not to remember the
                    // choice, so the page is asked again next time.
                    pendingGeoCallback.invoke(pendingGeoOrigin, geoAllowed, false);
            // Clearing both fields stops a later result from reusing a callback that has already
            // been answered.
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        }
        else
        {
                    // Any other request code goes to the base activity.
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onResume()
    {
        super.onResume();

        callWebViewMethod("onResume");

        CookieSyncManager.getInstance().startSync();
                // Set last, after the WebView and cookie syncing have resumed.
                resumed = true;
    }
    //endregion

    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        if (webView != null)
        {
            // Saves the history that onCreate restores when no navigation extra is given.
            webView.saveState(outState);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

        // region Inner classes

        final class PageChromeClient extends WebChromeClient
    {

        /**
         * Grants twice the estimated size, so a database estimated at 5 MB gets a 10 MB quota.
         */
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {

            quotaUpdater.updateQuota(estimatedSize * 2);

        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
        {
                    // While geolocationEnabled is false, every prompt goes straight to the denial
                    // at the end of this method.
                    if (geolocationEnabled)
            {
                        // When both location permissions are already granted, the origin is
                        // allowed at once without being remembered.
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(Custompage_1615400455_1bcdea6b4a.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    android.support.v4.content.ContextCompat.checkSelfPermission(Custompage_1615400455_1bcdea6b4a.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                {
                    callback.invoke(origin, true, false);
                }
                else
                {
                            // Stored before any request or dialog, because the answer arrives
                            // later in onRequestPermissionsResult or in the dialog listeners.
                            pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;

                    // A rationale dialog is shown first when the system says either permission
                    // needs an explanation, typically after an earlier denial.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1615400455_1bcdea6b4a.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1615400455_1bcdea6b4a.this, Manifest.permission.ACCESS_COARSE_LOCATION))
                    {
                                String message = getString(R.string.location_permission_request);

                        DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                        // OK starts the real permission request; Cancel denies the
                                        // pending origin at once.
                                        switch (which)
                                {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage_1615400455_1bcdea6b4a.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                }
                            }
                        };

                        // Dismissing the dialog with Back or by touching outside it also denies
                        // the origin, so the page is never left waiting.
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
                        {
                            public void onCancel(DialogInterface dialog)
                            {
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };

                        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(Custompage_1615400455_1bcdea6b4a.this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, buttonListener)
                                .setNegativeButton(android.R.string.cancel, buttonListener);

                        dialog.setOnCancelListener(cancelListener);

                        dialog.create().show();
                    }
                    else
                    {
                                // No explanation is needed, so permission is requested directly.
                                ActivityCompat.requestPermissions(Custompage_1615400455_1bcdea6b4a.this, locationPermissions, 1);
                    }
                }
            }
            else
            {
                        // Location is denied for the origin without remembering the choice.
                        callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Tracks page progress for the menu and the error dialog, and decides for each clicked link
     * whether the WebView loads it or another app opens it.
     */
    final class PageWebViewClient extends WebViewClient {
        /**
         * Last link handled, whether it was loaded in place or sent to another app; the
         * about:blank branch of handleUrl re-opens it.
         */
        String lastUrl = "";

        @Override
        public void onLoadResource(WebView webView, String url) {
        }

        public void onPageFinished(WebView webView, String url) {

            // Cleared first so that a menu created afterwards shows the plain refresh icon.
            pageLoading = false;

            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.setActionView(refreshItem, null);
            }

            // Writes cookies from the finished page to storage right away instead of waiting for
            // the periodic sync.
            CookieSyncManager.getInstance().sync();
            // After an error the view is blanked with about:blank; clearing history here means
            // Back then leaves the screen instead of stepping through earlier pages.
            if (url.equals("about:blank")) {
                webView.clearHistory();
            }
        }

        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            // about:blank is skipped so that currentUrl keeps naming the failed page for Retry and
            // refresh.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }

            pageLoading = true;
            showRefreshItem();
        }

        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl)
        {
            // Both error overloads feed the failing URL, as a string, into the same dialog logic.
            showNoConnectionDialog(webView, failingUrl);
        }

        @TargetApi(24)
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error)
        {
            showNoConnectionDialog(webView, request.getUrl().toString());
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The field refers to the outer activity's WebView, not a parameter; a crashed WebView
            // can't be reused, so it is destroyed and nulled, and the null checks elsewhere then
            // skip it. Returning true tells the system the crash was handled.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return super.shouldInterceptRequest(webView, url);
        }

        @TargetApi(24)
        @SuppressWarnings("unused")
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The newer overload passes the request's Uri straight to handleUrl.
            return this.handleUrl(view, request.getUrl());
        }

        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String stringUrl) {
            // A null or empty URL is consumed by returning true, so the WebView does not try to
            // load it.
            if (stringUrl != null && !stringUrl.equals("")) {
                return handleUrl(view, Uri.parse(stringUrl));
            } else {
                lastUrl = stringUrl;

                return true;
            }
        }

        /**
         * Returns true when the link was handled here (opened elsewhere, shown as a toast, or
         * swallowed) and false to let the WebView load it. Checks run in order: app URIs, then
         * tel, sms, mailto, geo, market and vnd.youtube, then external handling, then the special
         * asset and about:blank URLs.
         */
        private boolean handleUrl(WebView view, Uri url) {
            String scheme = url.getScheme();
            String urlString = url.toString();

            if (UrlSchemeChecker.isAppUri(url)) {
                // A toast with the readable form of the URI is shown only when BuildFlags.openUri
                // reports failure.
                if (!BuildFlags.openUri(Custompage_1615400455_1bcdea6b4a.this, url)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
                            UrlSchemeChecker.toDisplayString(url)), Toast.LENGTH_SHORT).show();
                }

                lastUrl = url.toString();

                return true;

            } else if ("tel".equals(scheme)) {
                // tel links open the dialer with the number filled in; no call is placed.
                launchIntentWithFallback(Intent.ACTION_DIAL, UriIntentFactory.transform(UrlSchemeChecker.normalizeUri(url), 5432), R.string.dialer_not_available);
                return true;
            } else if (!externalUrlHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchExternalUri(UriIntentFactory.transform(url, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, UriIntentFactory.transform(url, 5418), R.string.no_email_clients_configured);
                return true;

            } else if ("geo".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, UriIntentFactory.transform(url, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, UriIntentFactory.transform(url, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, UriIntentFactory.transform(url, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (externalUrlHandling) {
                Uri modifiedUri = null;
                String modifiedString = null;

                try {
                    // Local URIs stay in the WebView: returning false lets it load them.
                    if (UrlSchemeChecker.isLocalUri(url)) {
                        lastUrl = urlString;
                        return false;
                    }

                    // If the conversion throws, modifiedString stays null and the code falls
                    // through to the failure toasts below.
                    modifiedUri = UriIntentFactory.toExternalUri(url);
                    modifiedString = modifiedUri.toString();
                } catch (Exception e) {
                    // ignore
                }

                // On success the link is consumed; when no app accepts the converted URL, only a
                // toast is shown, and the link is still consumed.
                if (modifiedString != null) {
                    try {
                        try {
                            BuildFlags.openUrl(view.getContext(), modifiedString);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }

                        lastUrl = modifiedString;

                        return true;
                    } catch (Exception e) {
                        // fall through to the failure message below
                    }
                }

                // The failure message uses the converted URI when there is one, otherwise the
                // original link.
                if (UrlSchemeChecker.isLocalUri(url)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url,
                                    UrlSchemeChecker.formatDisplayString(UrlSchemeChecker.toDisplayString(url))),
                            Toast.LENGTH_SHORT).show();
                } else if (modifiedUri != null) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url,
                                    UrlSchemeChecker.toDisplayString(modifiedUri)),
                            Toast.LENGTH_SHORT).show();

                    lastUrl = modifiedString;

                    return true;
                } else {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url,
                                    UrlSchemeChecker.toDisplayString(url)),
                            Toast.LENGTH_SHORT).show();
                }

                lastUrl = urlString;

                return true;
            } else if ("file:///android_asset/webkit/".equals(urlString)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(urlString)) {
                // Re-open the last non-web link instead of leaving a blank page
                Uri lastUri = Uri.parse(lastUrl);
                boolean nonWebLink = false;

                if (lastUri != null) {
                    String lastUriScheme = lastUri.getScheme();

                    // For example, if lastUrl is "tel:123", a following about:blank sends that
                    // number back through handleUrl to the dialer instead of leaving a blank page.
                    if ("andromo".equals(lastUriScheme) ||
                            "tel".equals(lastUriScheme) ||
                            "mailto".equals(lastUriScheme) ||
                            "geo".equals(lastUriScheme) ||
                            "market".equals(lastUriScheme) ||
                            "vnd.youtube".equals(lastUriScheme) ||
                            "sms".equals(lastUriScheme) ||
                            "smsto".equals(lastUriScheme)) {
                        nonWebLink = true;
                    }
                }

                // Web links are reloaded in the WebView; the other schemes go back through
                // handleUrl.
                if (nonWebLink) {
                    handleUrl(view, lastUri);
                } else {
                    view.loadUrl(lastUrl);
                }

                // The about:blank navigation itself is always cancelled.
                return true;
            } else {
                    // Any other link loads in the WebView and becomes lastUrl.
                    lastUrl = urlString;

                    return false;
                }
        }

            /**
             * Records the URI as lastUrl before launching, so an about:blank that follows can
             * re-open it. Any launch failure shows the given message unless its id is 0; handleUrl
             * does not use the boolean result.
             */
            private boolean launchIntentWithFallback(String action, Uri uri, int errorMessageResourceId) {
                lastUrl = uri.toString();

                try {
                    Intent i = new Intent(action, uri);
                    startActivity(i);
                    return true;
                } catch (Exception ex) {
                    if (errorMessageResourceId != 0) {
                        Toast.makeText(getApplicationContext(), errorMessageResourceId, Toast.LENGTH_SHORT).show();
                    }
                }

                return false;
            }

            /**
             * Same pattern as launchIntentWithFallback, but BuildFlags builds the intent from the
             * URI and scheme, and the failure message is fixed.
             */
            private boolean launchExternalUri(Uri uri, String scheme) {
                lastUrl = uri.toString();

                try {
                    Intent i = BuildFlags.createIntent(uri, scheme);
                    startActivity(i);
                    return true;
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                }

                return false;
            }

            /**
             * Reacts only when the failing URL is the page in currentUrl, so failed images or
             * scripts inside a page do not blank it. The dialog is skipped while paused or
             * finishing, so no window is shown for a screen that is hidden or closing.
             */
            private void showNoConnectionDialog(final WebView webView, String failingUrl)
            {
                if ((currentUrl != null) && (currentUrl.equals(failingUrl)))
                {
                    webView.loadUrl("about:blank");

                    if (resumed && !isFinishing())
                {
                        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(Custompage_1615400455_1bcdea6b4a.this);
                        dialog.setTitle("No Internet connection");
                        dialog.setMessage("Please check your connection and try again.");

                        dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                                                // currentUrl still names the failed page because
                                                // onPageStarted ignored the about:blank load.
                                                if (currentUrl != null)
                            {
                                                    webView.loadUrl(currentUrl);
                            }
                        }
                    });

                    dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                                                dialog.dismiss();
                        }
                    });

                    dialog.create().show();
                }
            }
        }
        }

    // Calls WebView.onPause / WebView.onResume by reflection, ignoring any failure

    private void callWebViewMethod(String name)
    {
        // Skipped after a render process crash has destroyed and nulled the WebView.
        if (webView != null)
        {
            try
            {
                WebView.class.getMethod(name).invoke(webView);
            }
            catch (NoSuchMethodException e)
            {
                // No such method.
            }
            catch (IllegalAccessException e)
            {
                // Illegal Access.
            }
            catch (InvocationTargetException e)
            {
                // Invocation Target Exception.
            }
        }
    }
    
//endregion
}
