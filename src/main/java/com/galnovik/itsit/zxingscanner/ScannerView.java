/*
 * Hosts a camera preview for barcode scanning inside a frame layout, stacking a SurfaceView, a
 * ViewfinderView overlay and an ImageView for the decoded frame. The owning screen drives it
 * through onResume, onPause and onDestroy. onResume builds a fresh CameraManager and either opens
 * the camera at once or waits for surfaceCreated, which then calls initCamera. initCamera opens
 * the driver and creates the CaptureActivityHandler that getHandler exposes. handleDecode marks
 * the result points on the captured bitmap, swaps the viewfinder for that image and passes the
 * decoded text to the OnDecodeListener.
 */
package com.galnovik.itsit.zxingscanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.google.zxing.client.android.CaptureActivityHandler;
import com.google.zxing.client.android.FinishListener;
import com.google.zxing.client.android.InactivityTimer;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;
import com.itsit.vlife.R;

import java.io.IOException;
import java.util.Collection;

public final class ScannerView extends FrameLayout implements SurfaceHolder.Callback {
    private static final String TAG = ScannerView.class.getSimpleName();
    private CameraManager cameraManager;
    private String characterSet;
    /**
     * Null until initCamera succeeds and again after onPause.
     */
    private CaptureActivityHandler captureHandler;
    private Context context;
    private Collection decodeFormats;
    /**
     * True between surfaceCreated and surfaceDestroyed; it decides whether onResume opens the
     * camera right away or waits for the callback.
     */
    private boolean hasSurface;
    private BeepManager beepManager;
    private Result lastResult;
    private InactivityTimer inactivityTimer;
    private OnDecodeListener decodeListener;
    private ImageView resultImageView;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;

    public ScannerView(Context context) {
        super(context);
        this.context = context;
        setupViews();
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupViews();
    }

    public final CameraManager getCameraManager() {
        return this.cameraManager;
    }

    /**
     * Overrides View.getHandler, so callers get the capture handler instead of the view's UI
     * handler; it is null before the camera opens and after onPause.
     */
    @Override
    public final Handler getHandler() {
        return this.captureHandler;
    }

    public final ViewfinderView getViewfinderView() {
        return this.viewfinderView;
    }

    /**
     * Draws a line between the two given points.
     */
    private static void drawResultLine(Canvas canvas, Paint paint, ResultPoint point, ResultPoint point2) {
        canvas.drawLine(point.getX(), point.getY(), point2.getX(), point2.getY(), paint);
    }

    /**
     * Needs the cameraManager built in onResume. An already open camera means a late surface
     * callback and is only logged, so the driver is never opened twice.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        } else if (this.cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
        } else {
            try {
                this.cameraManager.openDriver(surfaceHolder);
                if (this.captureHandler == null) {
                    this.captureHandler = new CaptureActivityHandler(this, this.decodeFormats, this.characterSet, this.cameraManager);
                }
                if (this.captureHandler == null) {
                    this.lastResult = null;
                    return;
                }
                // A held result is replayed to the new handler as a decode_succeeded message, then
                // cleared so it is sent only once.
                if (this.lastResult != null) {
                    this.captureHandler.sendMessage(Message.obtain(this.captureHandler, R.id.decode_succeeded, this.lastResult));
                    this.lastResult = null;
                }
            } catch (IOException ioe) {
                Log.w(TAG, ioe);
                showErrorDialog();
            } catch (RuntimeException e) {
                Log.w(TAG, "Unexpected error initializing camera", e);
                showErrorDialog();
            }
        }
    }

    /**
     * Children are added in this order, so the viewfinder draws over the preview and the result
     * image over both.
     */
    private void setupViews() {
        // Preview and viewfinder fill the view; the result image wraps its content.
        FrameLayout.LayoutParams surfaceParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        surfaceParams.gravity = Gravity.CENTER;
        this.surfaceView = new SurfaceView(this.context);
        this.surfaceView.setLayoutParams(surfaceParams);
        addView(this.surfaceView);
        this.viewfinderView = new ViewfinderView(this.context);
        FrameLayout.LayoutParams viewfinderParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewfinderParams.gravity = Gravity.CENTER;
        this.viewfinderView.setLayoutParams(viewfinderParams);
        addView(this.viewfinderView);
        this.resultImageView = new ImageView(this.context);
        FrameLayout.LayoutParams resultParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        resultParams.gravity = Gravity.CENTER;
        this.resultImageView.setLayoutParams(resultParams);
        addView(this.resultImageView);
        this.hasSurface = false;
        this.inactivityTimer = new InactivityTimer(this.context);
        this.beepManager = new BeepManager(this.context);
    }

    /**
     * Casts the context to Activity, so the view must be created with an Activity context.
     */
    private void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(this.context.getString(R.string.app_name));
        builder.setMessage(this.context.getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.button_ok, new FinishListener((Activity) this.context));
        builder.setOnCancelListener(new FinishListener((Activity) this.context));
        builder.show();
    }

    /**
     * A new CameraManager on each resume, since onPause closes the driver; the handler is reset so
     * initCamera builds one bound to this manager.
     */
    public final void onResume() {
        this.cameraManager = new CameraManager(this.context);
        this.viewfinderView.setCameraManager(this.cameraManager);
        this.captureHandler = null;
        this.viewfinderView.setVisibility(VISIBLE);
        SurfaceHolder surfaceHolder = this.surfaceView.getHolder();
        // With a surface kept from before, the camera opens now; otherwise surfaceCreated opens it
        // once the surface exists.
        if (this.hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Older platform versions need push buffers for camera preview.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        this.beepManager.updatePrefs();
        this.inactivityTimer.onResume();
        this.decodeFormats = null;
        this.characterSet = null;
    }

    /**
     * Without a bitmap there is no beep and no drawing, but the viewfinder is still hidden and the
     * listener still gets the text.
     */
    public final void handleDecode(Result rawResult, Bitmap bitmap) {
        this.inactivityTimer.onActivity();
        if (bitmap != null) {
            this.beepManager.playBeepSoundAndVibrate();
            ResultPoint[] points = rawResult.getResultPoints();
            if (points != null && points.length > 0) {
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setColor(getResources().getColor(R.color.result_points));
                if (points.length == 2) {
                    paint.setStrokeWidth(4.0f);
                    drawResultLine(canvas, paint, points[0], points[1]);
                } else if (points.length == 4 && (rawResult.getBarcodeFormat() == BarcodeFormat.UPC_A || rawResult.getBarcodeFormat() == BarcodeFormat.EAN_13)) {
                    drawResultLine(canvas, paint, points[0], points[1]);
                    drawResultLine(canvas, paint, points[2], points[3]);
                } else {
                    paint.setStrokeWidth(10.0f);
                    for (ResultPoint point : points) {
                        canvas.drawPoint(point.getX(), point.getY(), paint);
                    }
                }
            }
        }
        // The viewfinder stays hidden until the next onResume shows it again.
        this.viewfinderView.setVisibility(GONE);
        if (bitmap != null) {
            this.resultImageView.setImageBitmap(bitmap);
        }
        if (this.decodeListener != null) {
            this.decodeListener.onResult(rawResult.getText());
        }
    }

    /**
     * The handler is stopped first, so no decode is running while the camera driver closes.
     */
    public final void onPause() {
        if (this.captureHandler != null) {
            this.captureHandler.quitSynchronously();
            this.captureHandler = null;
        }
        this.inactivityTimer.onPause();
        this.cameraManager.closeDriver();
        // The callback is removed only when no surface exists; with a live surface it stays
        // registered, so surfaceDestroyed can still clear hasSurface.
        if (!this.hasSurface) {
            SurfaceHolder surfaceHolder = this.surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
    }

    public final void onDestroy() {
        this.inactivityTimer.shutdown();
    }

    public final void drawViewfinder() {
        this.viewfinderView.drawViewfinder();
    }

    public final void setOnDecodeListener(OnDecodeListener decodeListener) {
        this.decodeListener = decodeListener;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged, then passed to initCamera, which throws.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag keeps a repeated surfaceCreated from opening the camera a second time.
        if (!this.hasSurface) {
            this.hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume then waits for surfaceCreated instead of opening the camera.
        this.hasSurface = false;
    }

    /**
     * Switches the torch through the current CameraManager, which exists only after onResume.
     */
    public final void setFlight(boolean flag) {
        this.cameraManager.setTorch(flag);
    }
}
