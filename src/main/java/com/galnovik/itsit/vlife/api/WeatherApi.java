/*
 * Downloads a city's forecast JSON by city id through NetworkUtils.download and turns its
 * weatherinfo block into three WeatherInfo objects. The list holds today, tomorrow and the day
 * after, in that order. The reply carries only today's date, so the other two are worked out by
 * parsing date_y with the instance's formatter and adding days. Because the formatter is instance
 * state, getWeatherInfo is an instance method and not static.
 */
package com.galnovik.itsit.vlife.api;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.galnovik.itsit.vlife.model.WeatherInfo;
import com.galnovik.itsit.vlife.util.NetworkUtils;

/**
 * 实时的天气信息
 */
public class WeatherApi {
    private static final String TAG = WeatherApi.class.getSimpleName();

    /**
     * The pattern must match date_y exactly, with the Chinese year, month and day characters, or
     * parse throws ParseException. SimpleDateFormat is not thread-safe, so one WeatherApi should
     * not be used from several threads at once.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

    /**
     * 获取天气信息的方法
     *
     * @param cityId 城市的ID
     * @return 返回的天气信息，从城市编码的今天开始包含未来两天。
     * 包括未来3天的天气与温度。
     */
    public final ArrayList getWeatherInfo(String cityId) {
        // Null only when the download is null or empty. The list is created before parsing starts,
        // so a JSON or date error returns an empty or partly filled list.
        ArrayList weatherInfoArray = null;

        // 获取城市的天气服务器json路径
        String urlPath = "http://m.weather.com.cn/data/" + cityId + ".html";
        // 下载Json格式的字符串
        String json = NetworkUtils.download(urlPath);
        // 解析json字符串
        if (json != null && json.length() > 0) {
            JSONObject jsonObject;
            try {
                // 解析Json数据
                weatherInfoArray = new ArrayList();
                jsonObject = new JSONObject(json);
                JSONObject weatherInfo = jsonObject.getJSONObject("weatherinfo");
                String city = weatherInfo.getString("city"); // 城市
                String city_en = weatherInfo.getString("city_en"); // 城市的英文
                String date_y = weatherInfo.getString("date_y"); // 今天的日期
                // 创建calendar对象
                Date formatDate = dateFormat.parse(date_y);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(formatDate);
                // Calendar.add rolls over month and year ends, so the last day of a month plus one
                // becomes the first of the next month.
                calendar.add(Calendar.DATE, 1);
                String date_t = dateFormat.format(calendar.getTime()); // 明天的日期
                calendar.add(Calendar.DATE, 1);
                String date_a = dateFormat.format(calendar.getTime()); // 后天的日期
                String temp1 = weatherInfo.getString("temp1"); // 今天的温度
                String temp2 = weatherInfo.getString("temp2"); // 明天的温度
                String temp3 = weatherInfo.getString("temp3"); // 后天的温度
                // One icon key is read per day, img1, img3 and img5, paired with temp1 to temp3 in
                // order.
                String img1 = weatherInfo.getString("img1"); // 今天的天气标识
                String img3 = weatherInfo.getString("img3"); // 明天的天气标识
                String img5 = weatherInfo.getString("img5"); // 后天的天气标识

                // 今天
                WeatherInfo weatherToday = new WeatherInfo(city, city_en, cityId,
                        date_y, temp1, img1);
                // 明天
                WeatherInfo weatherTomorrow = new WeatherInfo(city, city_en, cityId,
                        date_t, temp2, img3);
                // 后天
                WeatherInfo weatherAfterTomorrow = new WeatherInfo(city, city_en, cityId,
                        date_a, temp3, img5);

                // Callers can rely on index 0 being today, 1 tomorrow and 2 the day after, but
                // only when all three adds succeed.
                weatherInfoArray.add(weatherToday);
                weatherInfoArray.add(weatherTomorrow);
                weatherInfoArray.add(weatherAfterTomorrow);
            } catch (JSONException e) {
                Log.e(TAG, "解析Json数据异常：" + e.getMessage());
            } catch (ParseException e) {
                Log.e(TAG, "解析日期异常：" + e.getMessage());
            }
        }

        return weatherInfoArray;
    }
}
