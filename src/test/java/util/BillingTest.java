/*
 * Checks under Robolectric that billing starts unready and gets its two catalogue prices once
 * queued main-thread work runs, that a launched purchase leaves the user unpaid while a delivered
 * one makes them premium, VIP and ad-free, and that UriUtils.getPath turns file and content URIs
 * into paths. Host.idle runs the queued work between steps, and tearDown calls Host.reset after
 * each test.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.evvano.donttouchphone.Host;
import com.evvano.donttouchphone.bill.BillingDataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void aNewInstallIsUnpaidAndThePurchaseFlowLeavesItUnpaid() {
        BillingDataSource billing = BillingDataSource.getInstance(app);
        // False here because the stub BillingClient answers startConnection and product queries
        // only through tasks posted to the main looper, which have not run yet.
        assertFalse(billing.isReady());
        Host.idle();
        assertTrue(billing.isReady());
        // Both prices come from the stub catalogue, keyed by the two product ids.
        assertEquals("US$2.99", billing.getPrice(BillingDataSource.PRODUCT_PREMIUM));
        assertEquals("US$5.99", billing.getPrice(BillingDataSource.PRODUCT_PLUS));
        assertFalse(AppUtils.isPremium(app));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The stub flow posts a USER_CANCELED update with no purchases, so after the idle none of
        // the three flags turn on.
        billing.launchPurchase(activity, BillingDataSource.PRODUCT_PREMIUM);
        Host.idle();
        assertFalse(AppUtils.isPremium(app));
        assertFalse(AppUtils.isVip(app));
        assertFalse(AppUtils.isAdFree(app));
    }

    @Test
    public void aPurchaseThatTheLibraryReportsMakesTheUserPremium() {
        // The first idle lets the posted connection setup finish before the purchase is delivered.
        Host.idle();
        Host.buyPremium();
        assertTrue(AppUtils.isPremium(app));
        assertTrue(AppUtils.isVip(app));
        assertTrue(AppUtils.isAdFree(app));
    }

    @Test
    public void getPathResolvesFileAndContentUrisAndThrowsForOneWithoutAPath() {
        // A file URI gives its own path with no provider involved.
        assertEquals("/sdcard/Music/tone.mp3", UriUtils.getPath(app, Uri.fromFile(new File("/sdcard/Music/tone.mp3"))));
        // Registers AudioProvider under the authority audio.test, so content URIs with that
        // authority reach its query.
        Robolectric.setupContentProvider(AudioProvider.class, "audio.test");
        // The last segment "bell" becomes "/sdcard/Ringtones/bell.ogg" in AudioProvider's only
        // row.
        assertEquals("/sdcard/Ringtones/bell.ogg", UriUtils.getPath(app, Uri.parse("content://audio.test/bell")));
        assertThrows(IllegalArgumentException.class, () -> UriUtils.getPath(app, Uri.parse("content://no.provider/1")));
        assertThrows(IllegalArgumentException.class, () -> UriUtils.getPath(app, null));
    }

    /** A media provider with one ringtone file. */
    public static class AudioProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are the requested projection. Only a query whose first column
            // is DATA gets a row, so any other projection sees an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (MediaStore.MediaColumns.DATA.equals(projection[0])) {
                // The path is built from the URI's last segment, so any segment resolves to a file
                // of that name.
                cursor.addRow(new Object[] {"/sdcard/Ringtones/" + uri.getLastPathSegment() + ".ogg"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
