/*
 * Callback that receives the decoded text of a scanned code.
 */
package com.galnovik.itsit.zxingscanner;

public interface OnDecodeListener {
    void onResult(String str);
}
