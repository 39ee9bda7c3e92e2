/*
 * Two calls to the ItemsService backend: products by flag, and products for a city's weather. Each
 * builds the same JSON envelope, sends it through NetworkUtils.requestService and, on a reply with
 * code 0, turns each entry of data into a Product. Both put a yuan sign in front of the prices and
 * give each product a random rating from 1 to 5. A null result means no usable reply. A missing
 * field partway through the data returns a shorter list instead.
 */
package com.galnovik.itsit.vlife.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galnovik.itsit.vlife.model.Product;
import com.galnovik.itsit.vlife.util.NetworkUtils;

/**
 * 产品相关的web服务器接口
 */
public class ItemsApi {
    private static final String TAG = ItemsApi.class.getSimpleName();

    /**
     * 获取产品列表
     *
     * @param item_flag 产品的标志
     * @param fq_index  产品索引,为-1时不传递该参数
     * @return 产品对象列表
     */
    public static ArrayList<Product> getItems(String item_flag, int fq_index) {
        // Stays null unless a reply with code 0 arrives. After that, a JSONException mid-loop
        // returns the products built so far.
        ArrayList<Product> itemByTypeList = null;

        try {
            JSONObject parametersItems = new JSONObject();
            parametersItems.put("item_flag", item_flag);
            parametersItems.put("_explicitType", "canshu");
            // -1 is a sentinel: the key is left out of the request. Any other value is sent, and
            // it is also stored on every product built from the reply.
            if (fq_index != -1) {
                parametersItems.put("fq_index", fq_index);
            }

            JSONArray parameters = new JSONArray();
            parameters.put(parametersItems);
            // 获取产品信息的json字符串
            JSONObject params = new JSONObject();
            params.put("parameters", parameters);
            params.put("methodName", "get_items_data");
            params.put("serviceName", "ItemsService");

            String jsonStr = NetworkUtils.requestService(params
                    .toString());
            if (jsonStr != null && jsonStr.length() > 0) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                if (jsonObject.getInt("code") == 0) {
                    // 解析Json数据
                    itemByTypeList = new ArrayList<Product>();
                    // A new Random on each call means the same product can show a different rating
                    // every time it is fetched.
                    Random random = new Random();
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    JSONObject temp_jsonObject;
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        temp_jsonObject = jsonArray.getJSONObject(i);
                        String id = temp_jsonObject.getString("id");
                        String likes = temp_jsonObject.getString("likes");
                        String title = temp_jsonObject.getString("title");
                        String url = temp_jsonObject.getString("url");
                        String bimg = temp_jsonObject.getString("bimg");
                        String item_img_list = temp_jsonObject.getString("item_img_list");
                        // Example: a price of "12.5" from the server becomes "￥12.5". Both strings
                        // are ready for display and are no longer plain numbers.
                        String price = "￥" + temp_jsonObject.getString("price");
                        String sp_price = "￥" + temp_jsonObject.getString("sp_price");
                        // rating评分是随机生成的
                        // 设置当前的项目是否为第一个
                        boolean isFirstItem = false;
                        // Only the entry at index 0 of a reply requested with an fq_index is
                        // flagged. With fq_index -1, no product is flagged.
                        if (i == 0 && fq_index != -1) {
                            isFirstItem = true;
                        }
                        // nextInt(5) yields 0 to 4, so adding 1 gives a rating from 1 to 5.
                        Product product = new Product(id, likes, random.nextInt(5) + 1,
                                title, url, bimg, price, sp_price, item_img_list, fq_index,
                                isFirstItem);

                        itemByTypeList.add(product);
                    }
                }
            }

        } catch (JSONException e) {
            Log.e(TAG, "解析Json数据异常：" + e.getMessage());
        }

        return itemByTypeList;
    }

    /**
     * 获取天气相关的信息
     *
     * @param city_id：城市的id
     * @param dateIndex：天气对应的日期索引
     * @return 产品对象列表
     */
    public static ArrayList<Product> getWeatherData(String city_id, String dateIndex) {
        // Null unless the reply has code 0. The partial-list behaviour on a mid-loop parse error
        // is the same as in getItems.
        ArrayList<Product> weatherItems = null;

        try {
            JSONObject parametersItems = new JSONObject();
            parametersItems.put("city_id", city_id);
            // dateIndex is forwarded unchanged as a string under date_index. Its valid range is
            // decided by the server.
            parametersItems.put("date_index", dateIndex);
            parametersItems.put("_explicitType", "canshu");

            JSONArray parameters = new JSONArray();
            parameters.put(parametersItems);
            // 获取利用天气查询的json字符串
            JSONObject params = new JSONObject();
            params.put("parameters", parameters);
            // Differs from getItems only in the remote method and parameters. The reply's data
            // entries have the same fields.
            params.put("methodName", "get_weather_data");
            params.put("serviceName", "ItemsService");

            String jsonStr = NetworkUtils.requestService(params
                    .toString());
            if (jsonStr != null && jsonStr.length() > 0) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                if (jsonObject.getInt("code") == 0) {
                    // 解析Json数据
                    weatherItems = new ArrayList<Product>();
                    Random random = new Random();
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    JSONObject temp_jsonObject;
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        temp_jsonObject = jsonArray.getJSONObject(i);
                        String id = temp_jsonObject.getString("id");
                        String likes = temp_jsonObject.getString("likes");
                        String title = temp_jsonObject.getString("title");
                        String url = temp_jsonObject.getString("url");
                        String bimg = temp_jsonObject.getString("bimg");
                        String item_img_list = temp_jsonObject.getString("item_img_list");
                        String price = "￥" + temp_jsonObject.getString("price");
                        String sp_price = "￥" + temp_jsonObject.getString("sp_price");
                        // rating评分是随机生成的
                        Product weatherItem = new Product(id, likes, random.nextInt(5) + 1,
                                title, url, bimg, price, sp_price, item_img_list);

                        // These products are built with no fq_index and no first-item flag, unlike
                        // those from getItems.
                        weatherItems.add(weatherItem);
                    }
                }
            }

        } catch (JSONException e) {
            Log.e(TAG, "解析Json数据异常：" + e.getMessage());
        }

        return weatherItems;
    }
}
