/*
 * Holds one city's weather for a day; the constructor also accepts the English city name and city
 * id but stores only the city, date, temperature and icon code.
 */
package com.galnovik.itsit.vlife.model;

/**
 * 某城市一天的天气
 */
public class WeatherInfo {
    public final String cityName;
    /** 日期,格式为yyyy年MM月dd日 */
    public final String date;
    public final String temperature;
    /** 天气图标的编号,对应drawable weather_d编号 */
    public final String weatherCode;

    public WeatherInfo(String city, String city_en, String cityId, String date, String temp,
                       String img) {
        this.cityName = city;
        this.date = date;
        this.temperature = temp;
        this.weatherCode = img;
    }
}
