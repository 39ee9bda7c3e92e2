// Stand-in for the Baidu location SDK: one location result with its type and city.
package com.baidu.location;

/**
 * A location result. Type 161 is a successful lookup, 62 a failed one (city is then null).
 */
public class BDLocation {

    private final int locType;
    private final String city;

    public BDLocation(int locType, String city) {
        this.locType = locType;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }
}
