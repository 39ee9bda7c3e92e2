// Stand-in for the Baidu location SDK: the client options, only stored.
package com.baidu.location;

/**
 * Options for a LocationClient. The stand-in keeps the values but does not act on them.
 */
public class LocationClientOption {

    private boolean openGps;
    private String coorType;
    private String addrType;
    private int scanSpan;
    private int priority;
    private boolean cacheDisabled;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void disableCache(boolean cacheDisabled) {
        this.cacheDisabled = cacheDisabled;
    }
}
