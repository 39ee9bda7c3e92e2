// Stand-in for the ZXing client's camera manager, over android.hardware.Camera.
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the back camera, runs its preview and switches the torch.
 */
public final class CameraManager {
    private Camera camera;

    public CameraManager(Context context) {
    }

    /** Whether the camera is open. */
    public boolean isOpen() {
        return this.camera != null;
    }

    /** Opens the camera, shows its preview in the holder and starts the preview. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        Camera opened = Camera.open();
        if (opened == null) {
            throw new IOException("Camera.open() returned null");
        }
        try {
            opened.setPreviewDisplay(holder);
        } catch (IOException ioe) {
            opened.release();
            throw ioe;
        }
        opened.startPreview();
        this.camera = opened;
    }

    /** Stops the preview and releases the camera. */
    public void closeDriver() {
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }
    }

    /** Switches the torch on or off. */
    public void setTorch(boolean on) {
        if (this.camera == null) {
            return;
        }
        Camera.Parameters parameters = this.camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        this.camera.setParameters(parameters);
    }

    /** The open camera, or null; used by the capture handler to ask for frames. */
    public Camera getCamera() {
        return this.camera;
    }
}
