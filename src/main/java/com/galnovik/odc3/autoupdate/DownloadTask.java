/*
 * Downloads one file over HTTP on an AsyncTask worker thread into a folder on external storage,
 * and reports to the Handler given at construction. UpdateService runs it with a URL, a folder
 * name and an UpdateHandler. Its messages carry what 0 with an Integer percent, what 1 with the
 * finished File, and what 2 on failure. cancel() sets a volatile flag that the copy loop reads
 * after every chunk, so a call from another thread stops the copy; the partial file is then
 * deleted and no message is sent.
 */
package com.galnovik.odc3.autoupdate;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadTask extends AsyncTask {
    private static final String TAG = DownloadTask.class.getSimpleName();

    private Handler handler;
    private volatile boolean cancelled;

    public DownloadTask(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns the text after the last slash, so a/b/app.apk gives app.apk; with no slash,
     * lastIndexOf is -1 and the whole string comes back.
     */
    public static String getFileName(String url) {
        int slashIndex = url.lastIndexOf("/");
        return url.substring(slashIndex + 1);
    }

    /**
     * sUrl[0] is the URL and sUrl[1] the folder name; the file is written to the download folder
     * inside that folder on external storage, named by getFileName.
     */
    private Void download(String... sUrl) {
        if (sUrl.length == 0) {
            return null;
        }

        String url = sUrl[0];
        String targetDir = sUrl[1];
        // 从url中抽取目标文件名
        String fileName = getFileName(url);

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        HttpURLConnection conn = null;
        File file = null;

        try {
            File downloadDir = new File(Environment.getExternalStorageDirectory(), targetDir + "/download");
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
            file = new File(downloadDir, fileName);
            // 删除存在的垃圾文件
            if (file.exists()) {
                file.delete();
            }

            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.connect();

            // getContentLength returns -1 when the length is unknown or above Integer.MAX_VALUE,
            // and the percent step below then reports nothing.
            int fileSize = conn.getContentLength();
            bis = new BufferedInputStream(conn.getInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(file));

            byte data[] = new byte[8192];
            int bytesRead = 0;
            int finishedSize = 0;
            int percent = 0;
            int previousPercent = 0;

            // The read runs before the flag test, so the chunk read at the moment cancellation is
            // seen is dropped unwritten.
            while ((bytesRead = bis.read(data)) != -1 && !cancelled) {
                bos.write(data, 0, bytesRead);
                finishedSize += bytesRead;
                // 文件大小未知时不报告进度
                percent = fileSize > 0 ? (int) (finishedSize * 100L / fileSize) : 0;
                // The percent uses a long product because 30,000,000 bytes times 100 exceeds int.
                // A message goes out only after a 5-point rise, so with a 1,000,000-byte file the
                // first one is sent at 50,000 bytes, showing 5%.
                if (percent - previousPercent >= 5) {
                    previousPercent = percent;
                    Message msg = handler.obtainMessage(0, percent);
                    handler.sendMessage(msg);
                }
            }

            bos.flush();

            if (!cancelled) {
                Message msg = handler.obtainMessage(1, file);
                handler.sendMessage(msg);
            } else {
                // 删除存在的垃圾文件
                deleteFile(file);
            }
        } catch (MalformedURLException e) {
            Log.e(TAG, "url地址错误：" + e.getMessage());
            // 删除存在的垃圾文件
            deleteFile(file);
            Message msg = handler.obtainMessage(2);
            handler.sendMessage(msg);
        } catch (IOException e) {
            Log.e(TAG, "下载文件异常：" + e.getMessage());
            // 删除存在的垃圾文件
            deleteFile(file);
            Message msg = handler.obtainMessage(2);
            handler.sendMessage(msg);
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                // A close failure deletes the file as well, even when what 1 has already been
                // sent.
                Log.e(TAG, "关闭流异常：" + e.getMessage());
                // 删除存在的垃圾文件
                deleteFile(file);
            }
        }
        return null;
    }

    /**
     * 删除文件
     */
    private static boolean deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 下载任务可被取消
     */
    public final void cancel() {
        cancelled = true;
    }

    @Override
    protected Object doInBackground(Object... objs) {
        // The cast works only because UpdateService calls execute with a String[], which Java
        // passes on as the varargs array itself.
        return download((String[]) objs);
    }
}
