// Stand-in for the Baidu location SDK: the callback that receives location results.
package com.baidu.location;

/**
 * Receives the results of a LocationClient.
 */
public interface BDLocationListener {

    /** Called with the result of each location request. */
    void onReceiveLocation(BDLocation location);

    /** Called with point-of-interest results; the stand-in never sends any. */
    void onReceivePoi(BDLocation location);
}
