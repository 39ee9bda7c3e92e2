// Stand-in for the renamed ZXing client part r: the viewfinder overlay.
package com.a.a.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.a.a.a.a.e;
import com.itsit.vlife.R;

/**
 * Darkens the preview around a centred square frame and draws the frame's border.
 */
public final class r extends View {
    private static final float BORDER_WIDTH = 4.0f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maskColor;
    private final int frameColor;
    private e cameraManager;

    public r(Context context) {
        super(context);
        this.maskColor = getResources().getColor(R.color.viewfinder_mask);
        this.frameColor = getResources().getColor(R.color.viewfinder_frame);
    }

    public void setCameraManager(e cameraManager) {
        this.cameraManager = cameraManager;
    }

    /** Redraws the viewfinder. */
    public void a() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.cameraManager == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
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
