/*
 * Holds the display fields of one recommended app; the constructor also accepts an id and a create
 * time but keeps only the title, description, download URL and icon URL.
 */
package com.galnovik.itsit.vlife.model;

/**
 * 推荐应用的信息
 */
public class AppInfo {
    public final String title;
    public final String description;
    /** 应用安装包的下载地址 */
    public final String downloadUrl;
    public final String iconUrl;

    public AppInfo(String id, String title, String desc, String d_url, String icon_url,
                   String create_time) {
        this.title = title;
        this.description = desc;
        this.downloadUrl = d_url;
        this.iconUrl = icon_url;
    }
}
