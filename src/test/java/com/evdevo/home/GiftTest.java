/*
 * Tests the gift screen's driver and passenger tabs. Each tab must show the driver's promo code
 * and a QR code of a link ending in "?promoCode=" plus the code. A tap on the code copies it, and
 * share sends the link through a chooser. page finds each tab's view by searching the child
 * fragment managers of the activity's fragments, and decode reads the QR bitmap back with ZXing. A
 * second test covers a failed refresh after the session has ended.
 */
package com.evdevo.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevo.AppTestBase;
import com.evdevo.R;
import com.evdevo.activites.DrawerMenuActivity;
import com.evdevo.activites.SelectedActivity;
import com.evdevo.fragments.FragmentGiftDriver;
import com.evdevo.fragments.FragmentGiftPassenger;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the gift screen's driver and passenger tabs. */
public class GiftTest extends AppTestBase {

    @Test
    public void bothTabsShowTheCodeWithItsLinkAsQrCopyAndShare() throws Exception {
        Home driver = Home.register("Olena");
        // The code is the one the server returned at registration.
        String code = driver.profile.get("promoCode").getAsString();
        DrawerMenuActivity drawer = driver.start().get();

        shadowOf(drawer).clickMenuItem(R.id.ic_gif);
        SelectedActivity screen = Home.follow(drawer, SelectedActivity.class).get();

        // The driver tab is the first page and is already attached when the screen opens.
        View driverTab = page(screen, FragmentGiftDriver.class);
        assertEquals(drawer.getString(R.string.promo), Home.barTitle(screen));
        String driverLink = checkTab(screen, driverTab, code);

        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        // A frame lets the pager attach the passenger fragment before page searches for it.
        Home.frames();
        View passengerTab = page(screen, FragmentGiftPassenger.class);
        String passengerLink = checkTab(screen, passengerTab, code);
        // The passenger's link opens the stand-in's invitation page with the code.
        String invitation = Home.page(passengerLink, "");
        // Home.page prefixes the HTTP status and a space, so startsWith "200 " checks for a
        // successful response.
        assertTrue(invitation, invitation.startsWith("200 ") && invitation.contains(code));
        // The two tabs must encode different links for the same code.
        assertTrue(driverLink, !driverLink.equals(passengerLink));
    }

    @Test
    public void driverTabDrawsTheStoredCodesLinkWhenTheRefreshFails() throws Exception {
        Home driver = Home.register("Olena");
        String code = driver.profile.get("promoCode").getAsString();
        DrawerMenuActivity drawer = driver.start().get();
        // Signing in on another phone ends this session: the screen's refresh of the code fails.
        Home.post("api/driver/login", null, "phoneNumber", driver.phone, "password", "secret1");

        shadowOf(drawer).clickMenuItem(R.id.ic_gif);
        SelectedActivity screen = Home.follow(drawer, SelectedActivity.class).get();
        // The QR view is taken from the driver tab, the only tab under test here.
        ImageView qr = page(screen, FragmentGiftDriver.class).findViewById(R.id.rq_img);
        Home.waitFor(() -> qr.getDrawable() != null);

        // The QR must still encode a link with the registration code, even though the refresh
        // failed.
        assertTrue(decode(((BitmapDrawable) qr.getDrawable()).getBitmap()).endsWith("?promoCode=" + code));
        // The latest dialog must not still be showing, so the failure leaves no dialog open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The tab shows the code and its link's QR; a tap copies the code; share sends the link. */
    private static String checkTab(SelectedActivity screen, View tab, String code) throws Exception {
        // Reads the code and QR views from the given tab's own view, so the same checks apply to
        // either tab.
        TextView promo = tab.findViewById(R.id.promo_code);
        ImageView qr = tab.findViewById(R.id.rq_img);
        // Both the code text and the QR drawable are filled asynchronously, so the wait covers
        // both.
        Home.waitFor(() -> promo.getText().toString().equals(code) && qr.getDrawable() != null);
        String link = decode(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertTrue(link, link.endsWith("?promoCode=" + code));

        promo.performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the code alone, not the link.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tab.findViewById(R.id.btn_share).performClick();
        // A one-element array lets the lambda pass the intent out. Each try takes the next started
        // activity, so any started activity that is not a chooser is consumed and passed over.
        Intent[] chooser = new Intent[1];
        Home.waitFor(() -> (chooser[0] = shadowOf(screen).getNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(chooser[0].getAction()));
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the share_text string, a space, then the link.
        assertTrue(text, text.startsWith(screen.getString(R.string.share_text) + " ") && text.endsWith("?promoCode=" + code));
        return link;
    }

    /**
     * Searches two levels: the activity's fragments and each one's child fragments. It returns the
     * first fragment of the class whose view exists, so a detached instance is skipped, and throws
     * if none is found.
     */
    private static View page(SelectedActivity screen, Class<? extends Fragment> cls) {
        for (Fragment host : screen.getSupportFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(f) && f.getView() != null) {
                    return f.getView();
                }
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Reads the QR code back; the light modules are transparent. */
    private static String decode(Bitmap bitmap) throws Exception {
        // Bitmap pixels come back as ARGB ints, row by row, with the stride equal to the width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // A pixel with alpha 0 becomes opaque white, so a transparent module reads as light.
            // For example 0x00000000 would otherwise read as black and turn a light module dark.
            pixels[i] = (pixels[i] >>> 24) == 0 ? 0xffffffff : pixels[i];
        }
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // PURE_BARCODE tells the reader the image holds only the code, with no surrounding scene
        // to search.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
