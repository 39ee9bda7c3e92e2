/*
 * Exercises QR check-in from the More tab. tapScan captures the ScannerActivity request, and
 * returnResult feeds a result back through MainActivity the way an ActivityGroup routes it to its
 * "more" child. code builds the payload format, Base64 of the url with every char shifted by 5. A
 * good code ends in a share question and a check-in recorded on ReplacementServer. A code without
 * a scheme, or an unknown check-in, ends in a toast and no check-in.
 */
package com.galnovik.itsit.vlife;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ComponentCaller;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galnovik.itsit.vlife.ui.MainActivity;
import com.galnovik.itsit.vlife.ui.MoreActivity;
import com.galnovik.itsit.vlife.ui.ScannerActivity;
import com.galnovik.itsit.zxingscanner.ScannerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.itsit.vlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import vlife.stub.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

@RunWith(RobolectricTestRunner.class)
public class ScanCheckInTest {

    /**
     * The check-in path the server records is this url's path with "?qiandao_from=android"
     * appended.
     */
    static final String GOOD_URL = "http://localhost/qiandao/vlife2026";

    /** A QR text as the check-in codes carry it: Base64 of the url with every char shifted +5. */
    static String code(String url) {
        StringBuilder shifted = new StringBuilder();
        for (char c : url.toCharArray()) {
            // Each char moves up by 5, e.g. 'h' becomes 'm'.
            shifted.append((char) (c + 5));
        }
        // NO_WRAP keeps the Base64 text on one line.
        return Base64.encodeToString(shifted.toString().getBytes(), Base64.NO_WRAP);
    }

    /** Opens the More tab and taps scan; returns the scanner request MoreActivity made. */
    static IntentForResult tapScan(MainActivity main) {
        // Tab 4 is the More tab.
        main.getTabHost().getTabWidget().getChildTabViewAt(4).performClick();
        MoreActivity more = (MoreActivity) main.getLocalActivityManager().getActivity("more");
        more.findViewById(R.id.btn_scan).performClick();
        assertEquals(ScannerActivity.class.getName(),
                shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        return shadowOf(more).getNextStartedActivityForResult();
    }

    /** Hands the scanner's result to the More tab as Android does for a child of an ActivityGroup. */
    static void returnResult(MainActivity main, IntentForResult request, Intent data) {
        // Called by reflection with an argument list matching its declared parameters,
        // ComponentCaller included; "more" names the child activity that gets the result.
        ReflectionHelpers.callInstanceMethod(main, "dispatchActivityResult", from(String.class, "more"),
                from(int.class, request.requestCode), from(int.class, Activity.RESULT_OK),
                from(Intent.class, data), from(ComponentCaller.class, null), from(String.class, "result"));
    }

    /** Scans the given QR text as the scanner would return it. */
    static void scan(MainActivity main, String text) {
        IntentForResult request = tapScan(main);
        // The result keeps the request's intent and adds the scanned text as SCAN_RESULT.
        returnResult(main, request, new Intent(request.intent).putExtra("SCAN_RESULT", text));
    }

    /** Waits for a shown dialog with this message and taps its positive button. */
    static void confirm(String message) throws Exception {
        AtomicReference<AlertDialog> found = new AtomicReference<>();
        // Each poll scans every shown dialog and keeps the last one whose message matches.
        AppHost.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && message.equals(shadowOf((AlertDialog) d).getMessage())) {
                    found.set((AlertDialog) d);
                }
            }
            return found.get() != null;
        });
        found.get().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the button click posts, such as the check-in request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scannedQrCodeChecksInAndAsksToShare() throws Exception {
        MainActivity main = AppHost.startMain();
        IntentForResult request = tapScan(main);
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, request.intent).setup().get();
        ScannerView scannerView = scanner.findViewById(R.id.scanner_view);
        // the preview surface comes up: its holder tells its callbacks
        SurfaceView surface = (SurfaceView) scannerView.getChildAt(0);
        // Iterating a copy lets callbacks change the holder's list while the loop runs.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(surface.getHolder());
        }
        Camera camera = scannerView.getCameraManager().getCamera();
        // The preview must be running before a frame can be delivered.
        assertTrue(shadowOf(camera).isPreviewing());

        // Volume up turns the torch on and volume down turns it off.
        scanner.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        scanner.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        // an NV21 preview frame whose Y plane shows the QR code
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 is a full-size Y plane followed by interleaved chroma at half that size. A 640×480
        // preview needs 460800 bytes, and 128 fills the chroma with neutral values.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        // Encoding at the preview size gives one frame pixel per matrix cell. Dark modules become
        // luma 0 and light ones 255.
        BitMatrix qr = new QRCodeWriter().encode(code(GOOD_URL), BarcodeFormat.QR_CODE, size.width, size.height);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // The decoded code makes the scanner finish with RESULT_OK and a result intent.
        AppHost.idleUntil(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());

        returnResult(main, request, shadowOf(scanner).getResultIntent());
        confirm("是否分享微博？");
        assertEquals(Arrays.asList("/qiandao/vlife2026?qiandao_from=android"), ReplacementServer.checkIns());
    }

    @Test
    public void codeThatIsNoUrlOrAnUnknownCheckInGivesAToast() throws Exception {
        MainActivity main = AppHost.startMain();
        scan(main, code("localhost/qiandao/vlife2026"));
        assertEquals("非法的二维码，请检查重试", ShadowToast.getTextOfLatestToast());

        scan(main, code("http://localhost/qiandao/vlife1999"));
        AppHost.idleUntil(() -> "签到失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ReplacementServer.checkIns().isEmpty());
    }
}
