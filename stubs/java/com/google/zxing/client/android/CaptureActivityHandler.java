// Stand-in for the ZXing client's capture handler. It asks the camera for preview frames and
// decodes them on a background thread with zxing core.
package com.google.zxing.client.android;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galnovik.itsit.zxingscanner.ScannerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;
import com.itsit.vlife.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs on the main looper. Success is sent as {@link R.id#decode_succeeded} with the result as
 * obj and the frame's thumbnail in the data bundle; failure as {@link R.id#decode_failed}, which
 * asks for the next frame.
 */
public final class CaptureActivityHandler extends Handler {
    private static final String BITMAP_KEY = "barcode_bitmap";
    private final ScannerView scannerView;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            onFrame(data);
        }
    };
    // Both flags are only touched on the main thread.
    private boolean decoding;
    private boolean stopped;

    /**
     * Null decodeFormats means QR code plus the common 1D formats; their elements are mapped to
     * zxing formats by name.
     */
    public CaptureActivityHandler(ScannerView scannerView, Collection decodeFormats, String characterSet,
            CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.scannerView = scannerView;
        this.cameraManager = cameraManager;
        Collection<BarcodeFormat> formats;
        if (decodeFormats != null) {
            formats = EnumSet.noneOf(BarcodeFormat.class);
            for (Object format : decodeFormats) {
                formats.add(BarcodeFormat.valueOf(format.toString()));
            }
        } else {
            formats = EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                    BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.CODE_39,
                    BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF,
                    BarcodeFormat.CODABAR);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        this.reader.setHints(hints);
        requestFrame();
    }

    @Override
    public void handleMessage(Message message) {
        if (this.stopped) {
            return;
        }
        if (message.what == R.id.decode_succeeded) {
            this.stopped = true;
            Bundle bundle = message.peekData();
            Bitmap bitmap = bundle == null ? null : (Bitmap) bundle.getParcelable(BITMAP_KEY);
            this.scannerView.handleDecode((Result) message.obj, bitmap);
        } else if (message.what == R.id.decode_failed) {
            this.decoding = false;
            requestFrame();
        }
    }

    /** Quits: no more frames, decoder stopped, pending messages dropped. */
    public void quitSynchronously() {
        this.stopped = true;
        Camera camera = this.cameraManager.getCamera();
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
        }
        this.decoder.shutdownNow();
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void requestFrame() {
        Camera camera = this.cameraManager.getCamera();
        if (!this.stopped && camera != null) {
            camera.setOneShotPreviewCallback(this.previewCallback);
        }
    }

    /** Starts a decode unless one is running or the handler is done. */
    private void onFrame(final byte[] data) {
        Camera camera = this.cameraManager.getCamera();
        if (this.stopped || this.decoding || data == null || camera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        this.decoding = true;
        this.decoder.execute(new Runnable() {
            @Override
            public void run() {
                decode(data, width, height);
            }
        });
    }

    /** Runs on the decoder thread. */
    private void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = null;
        Result result = null;
        try {
            source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = this.reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException notFound) {
            // No barcode in this frame (or a frame of the wrong size).
        } finally {
            this.reader.reset();
        }
        if (result == null) {
            obtainMessage(R.id.decode_failed).sendToTarget();
            return;
        }
        // The image is a half-size thumbnail, so the points are scaled to match it.
        int thumbWidth = source.getThumbnailWidth();
        int thumbHeight = source.getThumbnailHeight();
        float scale = thumbWidth / (float) width;
        List<ResultPoint> points = new ArrayList<ResultPoint>();
        if (result.getResultPoints() != null) {
            for (ResultPoint point : result.getResultPoints()) {
                if (point != null) {
                    points.add(new ResultPoint(point.getX() * scale, point.getY() * scale));
                }
            }
        }
        Result found = new Result(result.getText(), result.getRawBytes(),
                points.toArray(new ResultPoint[0]), result.getBarcodeFormat());
        Bitmap bitmap = Bitmap.createBitmap(source.renderThumbnail(), thumbWidth, thumbHeight,
                Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        Message message = obtainMessage(R.id.decode_succeeded, found);
        Bundle bundle = new Bundle();
        bundle.putParcelable(BITMAP_KEY, bitmap);
        message.setData(bundle);
        message.sendToTarget();
    }
}
