/*
 * Robolectric tests for the custom web page screen, driven through its WebView's client, its
 * options menu and key events. They check which URL is loaded, where each kind of link goes, what
 * a missing app or a load error shows, refresh progress, Back, downloads and geolocation. Each
 * test opens its own page through FromLauncher, and the shadows record started intents, toasts and
 * dialogs for the asserts.
 */
package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomPageTest {
    /**
     * The first URL loaded, and the URL treated as the main page in the error and link tests.
     */
    static final String START_PAGE = "file:///android_asset/Custompage_1615400455_1bcdea6b4a/index.html";

    static WebView webView(Custompage_1615400455_1bcdea6b4a page) {
        return page.findViewById(R.id.webView1);
    }

    /**
     * Read back from the WebView's shadow, so the tests call the client's callbacks directly.
     */
    static WebViewClient client(Custompage_1615400455_1bcdea6b4a page) {
        return shadowOf(webView(page)).getWebViewClient();
    }

    @Test
    public void showsTheStartPageTheNamedPageOrTheSavedOne() {
        // Covers three starts: a plain launch, a recreate after a history entry, and an intent
        // that names a page.
        ActivityController<Custompage_1615400455_1bcdea6b4a> controller = FromLauncher.customPage();
        assertEquals("About", controller.get().getTitle().toString());
        assertEquals(START_PAGE, shadowOf(webView(controller.get())).getLastLoadedUrl());

        String second = "file:///android_asset/Custompage_1615400455_1bcdea6b4a/second.html";
        shadowOf(webView(controller.get())).pushEntryToHistory(second);
        // After recreation the WebView must be back on the page from its history, not on the start
        // page.
        controller.recreate();
        assertEquals(second, webView(controller.get()).getUrl());

        // "/second.html" is resolved inside the page's asset folder, giving the same URL as
        // second.
        Intent named = FromLauncher.tap(FromLauncher.dashboard(), FromLauncher.CUSTOM_PAGE)
                .putExtra("com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper.NAVIGATION_PAGE", "/second.html");
        Custompage_1615400455_1bcdea6b4a page = FromLauncher.open(Custompage_1615400455_1bcdea6b4a.class, named).get();
        assertEquals(second, shadowOf(webView(page)).getLastLoadedUrl());
    }

    @Test
    public void linksGoToTheAppThatTakesTheirScheme() {
        Custompage_1615400455_1bcdea6b4a page = FromLauncher.customPage().get();
        WebView webView = webView(page);
        WebViewClient client = client(page);
        // Each row gives the link, the expected intent action and the expected data. tel links
        // dial with separators stripped, so "555-0100" becomes "5550100", and an upper-case scheme
        // is lower-cased.
        String[][] links = {
                {"tel:555-0100", Intent.ACTION_DIAL, "tel:5550100"},
                {"mailto:info@example.com", Intent.ACTION_VIEW, "mailto:info@example.com"},
                {"geo:52.5,13.4", Intent.ACTION_VIEW, "geo:52.5,13.4"},
                {"market://details?id=x", Intent.ACTION_VIEW, "market://details?id=x"},
                {"vnd.youtube:abc", Intent.ACTION_VIEW, "vnd.youtube:abc"},
                {"HTTP://example.com/", Intent.ACTION_VIEW, "http://example.com/"},
        };
        for (String[] link : links) {
            assertTrue(link[0], client.shouldOverrideUrlLoading(webView, link[0]));
            // getNextStartedActivity removes the intent it returns, so each iteration sees only
            // its own link's intent.
            Intent started = shadowOf(page).getNextStartedActivity();
            assertEquals(link[1], started.getAction());
            assertEquals(Uri.parse(link[2]), started.getData());
        }
        // A local file URL stays in the WebView, so false is returned and nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, START_PAGE));
        assertNull(shadowOf(page).getNextStartedActivity());

        assertTrue(client.shouldOverrideUrlLoading(webView, "andromo://Gallery221429"));
        assertEquals(Gallery221429.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // An app link naming an unknown screen is still consumed, and the user sees a toast
        // instead.
        assertTrue(client.shouldOverrideUrlLoading(webView, "andromo://Nowhere"));
        assertEquals("Failed to open andromo://Nowhere", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLinkNoAppTakesShowsItsMessage() {
        // With activity checking on, startActivity fails for intents no activity resolves, which
        // exercises the no-app messages.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Custompage_1615400455_1bcdea6b4a page = FromLauncher.customPage().get();
        assertTrue(client(page).shouldOverrideUrlLoading(webView(page), "mailto:info@example.com"));
        // Mail links have their own message; other links get the generic one.
        assertEquals("No email clients configured", ShadowToast.getTextOfLatestToast());
        assertTrue(client(page).shouldOverrideUrlLoading(webView(page), "https://example.com/"));
        assertEquals("No app found to open the link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshShowsProgressAndReloadsAndBackWalksTheHistory() {
        Custompage_1615400455_1bcdea6b4a page = FromLauncher.customPage().get();
        WebView webView = webView(page);
        MenuItem refresh = shadowOf(page).getOptionsMenu().findItem(R.id.refresh);
        String second = "file:///android_asset/Custompage_1615400455_1bcdea6b4a/second.html";
        // While a page loads, the refresh item shows an action view as a progress indicator, and
        // it is removed when the page finishes.
        client(page).onPageStarted(webView, second, null);
        assertNotNull(MenuItemCompat.getActionView(refresh));
        client(page).onPageFinished(webView, second);
        assertNull(MenuItemCompat.getActionView(refresh));

        // Refresh must reload the page the client last reported, second, not the URL last passed
        // to loadUrl.
        webView.loadUrl(START_PAGE);
        assertTrue(page.onOptionsItemSelected(refresh));
        assertEquals(second, shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).setCanGoBack(true);
        // With history, Back goes back in the WebView and keeps the screen open; without history
        // it finishes.
        pressBack(page);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        pressBack(page);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(page.isFinishing());

        Custompage_1615400455_1bcdea6b4a crashed = FromLauncher.customPage().get();
        // The client must report the renderer loss as handled by returning true.
        assertTrue(client(crashed).onRenderProcessGone(webView(crashed), null));
        pressBack(crashed);
        assertTrue("Back leaves a page whose renderer is gone", crashed.isFinishing());
    }

    /**
     * Both events are sent because Activity handles Back on the key-up of a tracked key-down.
     */
    static void pressBack(Custompage_1615400455_1bcdea6b4a page) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void mainPageErrorOffersRetryDownloadsOpenAndLocationIsDenied() {
        Custompage_1615400455_1bcdea6b4a page = FromLauncher.customPage().get();
        WebView webView = webView(page);
        client(page).onPageStarted(webView, START_PAGE, null);
        // An error for a URL other than the started page, such as an image, must not raise a
        // dialog.
        client(page).onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://example.com/logo.png");
        assertNull("a failed image leaves the page", ShadowDialog.getLatestDialog());
        // An error on the main page blanks the WebView and shows a retry dialog.
        client(page).onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", START_PAGE);
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please check your connection and try again.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work so the retry's load is done before the assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(START_PAGE, shadowOf(webView).getLastLoadedUrl());

        // A download is handed to another app as an ACTION_VIEW of its URL.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://example.com/a.pdf", "", "", "application/pdf", 10);
        Intent download = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse("https://example.com/a.pdf"), download.getData());

        // Starts as true, so the assert passes only if the callback was called and denied the
        // request.
        final boolean[] allowed = {true};
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com",
                new GeolocationPermissions.Callback() {
                    @Override
                    public void invoke(String origin, boolean allow, boolean retain) {
                        allowed[0] = allow;
                    }
                });
        assertFalse(allowed[0]);
    }
}
