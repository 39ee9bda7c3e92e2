// Stand-in for the ZXing client's viewfinder overlay.
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.google.zxing.client.android.camera.CameraManager;
import com.itsit.vlife.R;

/**
 * Darkens the preview around a centred square frame and draws the frame's border.
 */
public final class ViewfinderView extends View {
    private static final float BORDER_WIDTH = 4.0f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maskColor;
    private final int frameColor;
    private CameraManager cameraManager;

    public ViewfinderView(Context context) {
        super(context);
        this.maskColor = getResources().getColor(R.color.viewfinder_mask);
        this.frameColor = getResources().getColor(R.color.viewfinder_frame);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /** Redraws the viewfinder. */
    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.cameraManager == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Unlike ZXing, whose view takes its frame from the camera manager's framing rectangle,
        // this stub centres its own square at three fifths of the shorter side; 1080×1920 gives
        // 648, left 216, top 636.
        int side = Math.min(width, height) * 3 / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        int right = left + side;
        int bottom = top + side;

        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.maskColor);
        canvas.drawRect(0, 0, width, top, this.paint);
        canvas.drawRect(0, top, left, bottom, this.paint);
        canvas.drawRect(right, top, width, bottom, this.paint);
        canvas.drawRect(0, bottom, width, height, this.paint);

        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(BORDER_WIDTH);
        this.paint.setColor(this.frameColor);
        canvas.drawRect(left, top, right, bottom, this.paint);
    }
}
