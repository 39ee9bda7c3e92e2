/*
 * Shows a dialog offering an update. The positive button starts the download through
 * UpdateClickListener, and the negative one has no listener, so it only closes the dialog.
 */
package com.galnovik.odc3.autoupdate;

import android.app.AlertDialog;
import android.content.Context;

public class UpdatePrompt {

    private static final String TAG = UpdatePrompt.class.getSimpleName();

    Context context;

    public UpdatePrompt(Context context) {
        this.context = context;
    }

    public final void showUpdateDialog(String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("检测更新");
        builder.setMessage("发现新版本，是否马上更新？");
        builder.setPositiveButton("现在升级", new UpdateClickListener(this, url));
        builder.setNegativeButton("下次再说", null);
        builder.show();
    }
}
