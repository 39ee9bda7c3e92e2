/*
 * Handles the update dialog's positive button by starting UpdateService through the prompt's
 * context, with the stored URL in the url extra that the service reads.
 */
package com.galnovik.odc3.autoupdate;

import android.content.DialogInterface;
import android.content.Intent;

final class UpdateClickListener implements DialogInterface.OnClickListener {
    final UpdatePrompt prompt;
    private final String url;

    UpdateClickListener(UpdatePrompt prompt, String url) {
        this.prompt = prompt;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(prompt.context, UpdateService.class);
        intent.putExtra("url", url);
        prompt.context.startService(intent);
    }
}
