// Stand-in for the VLife web service and the weather server: one local HTTP server for the app run under Robolectric.
package vlife.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves, on 127.0.0.1 port 80, the service envelopes (POST /service), the weather pages
 * (GET /data/&lt;cityId&gt;.html), the check-in url (POST /qiandao/&lt;code&gt;), product pages
 * (GET /item/&lt;id&gt;.html), the images under stubs/www/img (GET /img/...) and the apks (GET /apk/...).
 * All content comes from stubs/data.json, read once at start.
 */
public final class ReplacementServer {
    private static final String BASE = "http://localhost/";
    private static final String JSON_TYPE = "application/json; charset=UTF-8";

    private static final List<String> ENVELOPES = Collections.synchronizedList(new ArrayList<String>());
    private static final List<String> CHECK_INS = Collections.synchronizedList(new ArrayList<String>());

    private static HttpServer server;
    private static JSONObject data;
    private static volatile boolean available = true;
    private static volatile String weatherDate;
    private static volatile int version = -1;

    private ReplacementServer() {
    }

    /** Starts the server; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            data = new JSONObject(new String(Files.readAllBytes(new File("stubs/data.json").toPath()),
                    StandardCharsets.UTF_8));
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
            s.createContext("/", ReplacementServer::handle);
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "replacement-server");
                t.setDaemon(true);
                return t;
            }));
            // The JDK's dispatcher thread takes its daemon flag from the thread that starts the server.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (IOException | JSONException | InterruptedException e) {
            throw new IllegalStateException("replacement server did not start", e);
        }
    }

    /** While false, every request gets HTTP 503 with an empty body. */
    public static void setAvailable(boolean value) {
        available = value;
    }

    /** The weather pages' date_y (yyyy年MM月dd日); null means the server's today. */
    public static void setWeatherDate(String date) {
        weatherDate = date;
    }

    /** Test-only: check_version answers this version instead of data.json's until reset(). */
    public static void setVersion(int value) {
        version = value;
    }

    /** The service request bodies received, in order. */
    public static List<String> envelopes() {
        return ENVELOPES;
    }

    /** The accepted check-ins, as "path?form". */
    public static List<String> checkIns() {
        return CHECK_INS;
    }

    /** Clears both lists, makes the server available again, dates the weather today and drops a set version. */
    public static void reset() {
        ENVELOPES.clear();
        CHECK_INS.clear();
        available = true;
        weatherDate = null;
        version = -1;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!available) {
                send(ex, 503, null, null);
                return;
            }
            String path = ex.getRequestURI().getPath();
            boolean post = "POST".equals(ex.getRequestMethod());
            if (post && path.equals("/service")) {
                ENVELOPES.add(body);
                send(ex, 200, JSON_TYPE, service(body).toString());
            } else if (!post && path.startsWith("/data/") && path.endsWith(".html")) {
                JSONObject city = data.getJSONObject("weather").optJSONObject(path.substring(6, path.length() - 5));
                send(ex, city == null ? 404 : 200, JSON_TYPE, city == null ? null : weather(city).toString());
            } else if (post && path.startsWith("/qiandao/")) {
                JSONArray codes = data.getJSONArray("check_in_codes");
                boolean accepted = false;
                for (int i = 0; i < codes.length(); i++) {
                    accepted |= codes.getString(i).equals(path.substring(9));
                }
                accepted &= ("&" + body).contains("&qiandao_from=");
                if (accepted) {
                    CHECK_INS.add(path + "?" + body);
                }
                send(ex, accepted ? 200 : 404, "text/plain; charset=UTF-8", accepted ? "ok" : null);
            } else if (!post && path.startsWith("/item/") && path.endsWith(".html")) {
                JSONObject p = data.getJSONObject("products").optJSONObject(path.substring(6, path.length() - 5));
                send(ex, p == null ? 404 : 200, "text/html; charset=UTF-8", p == null ? null
                        : "<html><head><meta charset=\"UTF-8\"><title>" + p.getString("title") + "</title></head><body><h1>"
                        + p.getString("title") + "</h1><p>￥" + p.getString("sp_price") + "</p></body></html>");
            } else if (!post && (path.startsWith("/img/") || path.startsWith("/apk/"))) {
                sendFile(ex, path);
            } else {
                send(ex, 404, null, null);
            }
        } catch (JSONException e) {
            send(ex, 400, null, null);
        } finally {
            ex.close();
        }
    }

    /** Answers one envelope; unknown service or method gives {"code":1}. */
    private static JSONObject service(String body) throws JSONException {
        JSONObject envelope = new JSONObject(body);
        JSONObject p = envelope.getJSONArray("parameters").getJSONObject(0);
        Object result;
        switch (envelope.optString("serviceName") + "." + envelope.optString("methodName")) {
            case "ItemsService.get_items_data":
                JSONArray ids = data.getJSONObject("flags").optJSONArray(p.optString("item_flag"));
                if (ids != null && "xsg".equals(p.optString("item_flag"))) {
                    ids = ids.optJSONArray(p.optInt("fq_index", -1));
                }
                result = products(ids);
                break;
            case "ItemsService.get_weather_data":
                JSONObject city = data.getJSONObject("weather").optJSONObject(p.optString("city_id"));
                result = city == null ? null : products(city.getJSONArray("days").optJSONArray(p.optInt("date_index", -1)));
                break;
            case "ItemsService.check_version":
                JSONObject v = data.getJSONObject("version");
                result = version < 0 ? v : new JSONObject(v.toString()).put("version", version);
                break;
            case "AppService.getAppInfo":
                JSONArray page = data.getJSONArray("app_pages").optJSONArray(p.optInt("currentPage", 1) - 1);
                result = page == null ? new JSONArray() : page;
                break;
            default:
                return new JSONObject().put("code", 1);
        }
        return new JSONObject().put("code", result == null ? 1 : 0).put("data", result == null ? new JSONArray() : result);
    }

    /** The products with the given ids, in the reply form; null when ids is null. */
    private static JSONArray products(JSONArray ids) throws JSONException {
        if (ids == null) {
            return null;
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            String id = ids.getString(i);
            JSONObject p = data.getJSONObject("products").getJSONObject(id);
            String[] imgs = p.getString("imgs").split(",");
            StringBuilder imgList = new StringBuilder();
            for (String img : imgs) {
                imgList.append(imgList.length() == 0 ? "" : ",").append(BASE).append("img/").append(img);
            }
            list.put(new JSONObject().put("id", id).put("likes", p.getString("likes"))
                    .put("title", p.getString("title")).put("url", BASE + "item/" + id + ".html")
                    .put("bimg", BASE + "img/" + imgs[0]).put("item_img_list", imgList.toString())
                    .put("price", p.getString("price")).put("sp_price", p.getString("sp_price")));
        }
        return list;
    }

    /** The weather page for one city, dated the server's today unless setWeatherDate set a date. */
    private static JSONObject weather(JSONObject city) throws JSONException {
        JSONArray temps = city.getJSONArray("temps");
        JSONArray imgs = city.getJSONArray("imgs");
        JSONObject info = new JSONObject().put("city", city.getString("city")).put("city_en", city.getString("city_en"))
                .put("date_y", weatherDate != null ? weatherDate : new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date()))
                .put("temp1", temps.getString(0)).put("temp2", temps.getString(1)).put("temp3", temps.getString(2))
                .put("img1", imgs.getString(0)).put("img3", imgs.getString(1)).put("img5", imgs.getString(2));
        return new JSONObject().put("weatherinfo", info);
    }

    /**
     * Sends an image from stubs/www/img, or an apk of the length data.json gives it (filler
     * bytes: they are only downloaded, never installed); missing gives 404.
     */
    private static void sendFile(HttpExchange ex, String path) throws IOException, JSONException {
        String name = path.substring(5);
        File file = new File("stubs/www/img", name);
        boolean apk = path.startsWith("/apk/");
        long length = apk ? data.getJSONObject("apk_sizes").optLong(name, -1) : file.isFile() ? file.length() : -1;
        if (name.contains("/") || length < 0) {
            send(ex, 404, null, null);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", apk ? "application/vnd.android.package-archive" : "image/png");
        ex.sendResponseHeaders(200, length);
        try (OutputStream out = ex.getResponseBody()) {
            if (apk) {
                byte[] chunk = new byte[4096];
                for (long left = length; left > 0; left -= chunk.length) {
                    out.write(chunk, 0, (int) Math.min(left, chunk.length));
                }
            } else {
                Files.copy(file.toPath(), out);
            }
        }
    }

    /** Sends a status with an optional text body (null means no body). */
    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text == null ? null : text.getBytes(StandardCharsets.UTF_8);
        if (bytes != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
