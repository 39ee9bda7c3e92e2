/*
 * Fetches one page of app listings from the backend. The page number goes into a JSON envelope
 * holding serviceName, methodName and a one-element parameters array, which is sent through
 * NetworkUtils.requestService. A reply whose code is 0 is turned into an AppInfo for each entry of
 * its data array.
 */
package com.galnovik.itsit.vlife.api;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galnovik.itsit.vlife.model.AppInfo;
import com.galnovik.itsit.vlife.util.NetworkUtils;

/**
 * 应用信息相对应的web接口
 */
public class AppInfoApi {
    private static final String TAG = AppInfoApi.class.getSimpleName();

    /**
     * 获取应用信息的接口
     *
     * @param currentPage 当前页码
     * @return 应用信息列表,请求失败或解析异常时可能为null
     */
    public static ArrayList getAppInfo(int currentPage) {
        // Stays null when the reply is null or empty, when code is not 0, or when parsing fails
        // before the list is created. Once the list exists, a JSONException in the loop returns
        // only the entries built so far.
        ArrayList appInfoList = null;
        try {
            JSONObject parametersItems = new JSONObject();
            parametersItems.put("currentPage", currentPage);
            // Same parameter marker that the other service calls put beside their arguments.
            parametersItems.put("_explicitType", "canshu");

            JSONArray parameters = new JSONArray();
            parameters.put(parametersItems);
            // 获取应用信息的json字符串
            JSONObject params = new JSONObject();
            params.put("parameters", parameters);
            params.put("methodName", "getAppInfo");
            params.put("serviceName", "AppService");

            String jsonStr = NetworkUtils.requestService(params
                    .toString());
            if (jsonStr != null && jsonStr.length() > 0) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // A reply without a code key makes getInt throw, which the catch below turns into
                // a null result.
                if (jsonObject.getInt("code") == 0) {
                    // 解析Json数据
                    appInfoList = new ArrayList();
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        // Reuses jsonObject, because the top-level reply is no longer needed once
                        // the data array has been read.
                        jsonObject = jsonArray.getJSONObject(i);
                        // getString throws on a missing key, so one incomplete entry ends the loop
                        // and the entries before it are kept.
                        String id = jsonObject.getString("id"); // 应用的ID
                        String title = jsonObject.getString("title"); // 应用的标题
                        String desc = jsonObject.getString("desc"); // 应用的描述信息
                        String d_url = jsonObject.getString("d_url"); // 应用的下载的地址
                        String icon_url = jsonObject.getString("icon_url"); // 应用的icon图标的地址
                        String create_time = jsonObject.getString("create_time"); // 应用的创建时间

                        AppInfo appInfo = new AppInfo(id, title, desc, d_url, icon_url, create_time);
                        appInfoList.add(appInfo);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "解析Json数据异常：" + e.getMessage());
        }

        return appInfoList;
    }
}
