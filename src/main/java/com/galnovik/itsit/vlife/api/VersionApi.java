/*
 * Asks the ItemsService check_version method for the latest Android build number and compares it
 * with the caller's. The download URL is returned only when the server's number is strictly
 * greater. Null covers both being up to date and any failure, so callers cannot tell these apart.
 */
package com.galnovik.itsit.vlife.api;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galnovik.itsit.vlife.util.NetworkUtils;

/**
 * 版本检查相关的web接口
 */
public class VersionApi {
    private static final String TAG = VersionApi.class.getSimpleName();

    /**
     * 检查版本,返回最新版本的下载地址
     *
     * @param version 当前程序的版本号
     * @return 有版本更新的信息时,返回解析的下载地址.若没有更新的信息，则返回null。
     */
    public static String checkVersion(int version) {
        String update_url = null;

        try {
            JSONObject parametersItems = new JSONObject();
            // Tells the server which platform's latest version to report.
            parametersItems.put("check_from", "android");
            parametersItems.put("_explicitType", "canshu");

            JSONArray parameters = new JSONArray();
            parameters.put(parametersItems);
            // 获取版本信息的json字符串
            JSONObject params = new JSONObject();
            params.put("parameters", parameters);
            params.put("methodName", "check_version");
            params.put("serviceName", "ItemsService");

            String jsonStr = NetworkUtils.requestService(params
                    .toString());
            if (jsonStr != null && jsonStr.length() > 0) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                if (jsonObject.getInt("code") == 0) {
                    // 获取data键的值
                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                    // 获取最新版本号
                    int newest_version = dataJsonObject.getInt("version");
                    // Example: the current version is 5. A server version of 6 returns d_url,
                    // while 5 or lower returns null.
                    if (newest_version > version) {
                        // A missing d_url throws JSONException, which is caught below, so null is
                        // returned even though a newer version exists.
                        update_url = dataJsonObject.getString("d_url");
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "解析Json数据异常：" + e.getMessage());
        }

        return update_url;
    }
}
