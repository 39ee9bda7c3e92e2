/*
 * Holds process-wide state for the app: a package context, one shared Apache HTTP client backed by
 * a pooled, thread-safe connection manager, and a configured Baidu location client. onCreate
 * builds all three, so appContext and getHttpClient give null until it has run. onLowMemory only
 * trims idle pooled connections and keeps the client usable. onTerminate shuts the connection
 * manager down, after which the shared client cannot open new connections.
 */
package com.galnovik.itsit.vlife;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

import java.util.concurrent.TimeUnit;

/**
 * 应用程序Application级别上下文环境.
 */
public class VLifeApplication extends Application {
    /**
     * 应用的名称,使用英文的应用名称,不含中文字符.
     */
    public String appName = "VLife";
    /**
     * 字节缓冲区的大小,默认为32KB
     */
    public int bufferSize = 32 * 1024;
    /**
     * 百度定位客户端LocationClient实例.
     */
    public LocationClient locationClient = null;

    /**
     * Log tag used when creating the package context fails in onCreate.
     */
    private static final String TAG = VLifeApplication.class.getSimpleName();

    /**
     * 获得Application的上下文 Context.
     */
    public static Context appContext;
    /**
     * 客户端HttpClient
     */
    private static HttpClient httpClient = null;

    /**
     * 获得客户端httpClient.
     *
     * @return HttpClient, null until onCreate has built the client
     */
    public static HttpClient getHttpClient() {
        // Callers on different threads can share this one instance because its connection manager
        // is a ThreadSafeClientConnManager.
        return httpClient;
    }

    /**
     * 关闭连接
     */
    private static void closeConnections() {
        // Both null checks let this run safely even if onCreate never built the client.
        if (httpClient != null && httpClient.getConnectionManager() != null) {
            httpClient.getConnectionManager().shutdown();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 创建本应用包的上下文环境
        try {
            // If the package lookup fails, appContext stays null and onCreate carries on, so the
            // HTTP and location clients are still built.
            appContext = createPackageContext(getPackageName(),
                    Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "创建上下文环境Context失败" + e.getMessage());
        }

        BasicHttpParams httpParams = new BasicHttpParams();
        // 设置HTTP版本为1.1
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        // 字符集
        HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
        // 启用Expect: 100-continue握手
        HttpProtocolParams.setUseExpectContinue(httpParams, true);
        // Both values are in milliseconds: 10 s to wait for data, 5 s to establish a connection.
        // Exceeding either makes the request throw in the calling code.
        HttpConnectionParams.setSoTimeout(httpParams, 10000);// 读取超时
        HttpConnectionParams.setConnectionTimeout(httpParams, 5000);// 连接超时
        // 设置默认的缓冲区大小
        HttpConnectionParams.setSocketBufferSize(httpParams, 8 * 1024);
        // 创建和初始化连接管理器
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Only http on port 80 and https on port 443 are registered, so the client cannot serve
        // URLs with any other scheme.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));
        // The same params object configures both the pool and the client, so the timeouts and
        // buffer size above apply to every pooled connection.
        ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(httpParams,
                schemeRegistry);
        httpClient = new DefaultHttpClient(manager, httpParams);

        // 实例化百度定位客户端并设置定位参数
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开GPS
        option.setCoorType("gps");   // 坐标类型
        option.setAddrType("all"); // 地址格式.all:返回详细的地址信息
        // The scan span is the interval, in milliseconds, between location requests. The client is
        // only configured here and is not started in this method.
        option.setScanSpan(800);
        option.setPriority(2);
        option.disableCache(true);
        locationClient.setLocOption(option);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Releases idle pooled connections under memory pressure. The client and its manager are
        // kept, so later requests through getHttpClient still work.
        if (httpClient != null) {
            // A zero idle time closes every connection that is idle right now. Connections in use
            // are left open.
            httpClient.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        closeConnections();
    }
}
