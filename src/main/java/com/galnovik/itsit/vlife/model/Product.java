/*
 * Immutable record of one product, serializable so it can travel in an Intent to the detail
 * screen. The shorter constructor delegates to the full one with timeSlot -1 and showTimeline
 * false, which is how items outside the time-limited sale are built. The id argument is accepted
 * by both constructors but never stored.
 */
package com.galnovik.itsit.vlife.model;

import java.io.Serializable;

/**
 * 商品信息,经Intent传给详情页,故可序列化.
 */
public class Product implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 喜欢的人数 */
    public final String likes;
    /** 评分,1到5 */
    public final int rating;
    public final String title;
    /** 商品详情页的地址 */
    public final String detailUrl;
    /** 列表中的缩略图地址 */
    public final String imageUrl;
    /** 原价 */
    public final String price;
    /** 特价 */
    public final String specialPrice;
    /** 详情页的图片地址,以逗号分隔 */
    public final String images;
    /** 限时抢的场次,0到3,没有场次时为-1 */
    public final int timeSlot;
    /** 是否在列表行中显示场次时间 */
    public final boolean showTimeline;

    public Product(String id, String likes, int rating, String title, String url, String bimg,
                   String price, String sp_price, String item_img_list) {
        // -1 marks "no time slot", matching the timeSlot rule above.
        this(id, likes, rating, title, url, bimg, price, sp_price, item_img_list, -1, false);
    }

    public Product(String id, String likes, int rating, String title, String url, String bimg,
                   String price, String sp_price, String item_img_list, int fq_index,
                   boolean isFirstItem) {
        this.likes = likes;
        this.rating = rating;
        this.title = title;
        this.detailUrl = url;
        this.imageUrl = bimg;
        this.price = price;
        this.specialPrice = sp_price;
        this.images = item_img_list;
        this.timeSlot = fq_index;
        // Set for one item per list so the row shows its slot's time line.
        this.showTimeline = isFirstItem;
    }
}
