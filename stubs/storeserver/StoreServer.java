/*
 * Serves the app's store traffic from an HttpServer on the loopback address. handle takes the host
 * from the absolute URI the proxy setting produces, or from the Host header without its port,
 * parses the query, and passes both to route. route tries the live-wallpaper routes first, then
 * the config lookup, vote, theme and wallpaper routes, and answers 404 when none matches; an
 * exception ends in an attempt to answer 500. Configs, zips and thumbnails are rebuilt from the
 * data folder on every request, so edits there take effect without a restart. Vote sums are kept
 * between requests in a concurrent map that vote writes and themeConfig reads, and are lost when
 * the process ends. ensureStarted returns at once once a server exists, and skips without error
 * when the port is already bound.
 */
package storeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * A small local replacement of the theme and wallpaper store's servers, not the real ones. The
 * app's requests reach it through the JVM's http proxy setting (http.proxyHost=127.0.0.1,
 * http.proxyPort=its port), so it receives absolute URIs such as
 * "GET http://config.example/cfg/get_new_cfg_zip.php?..." and routes them on host and path:
 * <pre>
 * config.example, 203.0.113.10, 203.0.113.11
 *   /cfg/get_new_cfg_zip.php                   the config lookup: URLs of the three configs below
 * 203.0.113.10 (port 8010 in the app)
 *   /upvote/get_upvote.php?class=&name=&vote=   like (1) / unlike (-1), counts kept while it runs
 * themes.example
 *   /theme_wallpaper/Themes_cfg_cn.zip          theme config zip (Themes_cfg_cn.txt)
 *   /theme_wallpaper/theme_tag_cfg.json         theme label config
 *   /theme_wallpaper/preview/NAME/FILE          theme preview images
 *   /theme_wallpaper/themes/NAME.zip            a theme: wallpaper, icon_pack_cfg.xml, icon pngs
 * wallpaper-config.example
 *   /theme_wallpaper/Wallpapers_cfg_cn.zip      wallpaper config zip (Wallpapers_cfg_cn.txt)
 *   /theme_wallpaper/wallpapers/FILE            a wallpaper image
 *   /theme_wallpaper/thumbs/BASE_thumb.png      its thumbnail, half size
 * </pre>
 * 203.0.113.10, 203.0.113.20: the live and video wallpapers, see {@link LiveWallpapers}.
 * Everything is built at request time from the data folder stubs/storeserver/data (relative to
 * the working directory): themes/NAME/ holds theme.properties, preview/ and pack/ (the files of
 * the theme zip); wallpapers/ holds the images and wallpapers.txt; live/ and videos/ hold the
 * live and video wallpapers. Anything else answers 404.
 */
public class StoreServer {

    private static final String CONFIG_PATH = "/cfg/get_new_cfg_zip.php";
    private static final String VOTE_PATH = "/upvote/get_upvote.php";
    private static final String THEME_HOST = "themes.example";
    private static final String WALLPAPER_HOST = "wallpaper-config.example";
    private static final String THEME_BASE = "http://" + THEME_HOST + "/theme_wallpaper/";
    private static final String WALLPAPER_BASE = "http://" + WALLPAPER_HOST + "/theme_wallpaper/";
    private static final List<String> CONFIG_HOSTS = Arrays.asList("config.example", "203.0.113.10", "203.0.113.11");
    private static final String VOTE_HOST = "203.0.113.10";
    private static final String[] TAG_GROUPS = {"Style", "Shape", "Color", "Life"};
    private static final int THEME_CONFIG_VERSION = 1;
    private static final String THUMB_SUFFIX = "_thumb.png";

    private static final File DATA_DIR = new File("stubs/storeserver/data");
    private static final File THEMES_DIR = new File(DATA_DIR, "themes");
    private static final File WALLPAPERS_DIR = new File(DATA_DIR, "wallpapers");

    private static HttpServer server;

    /**
     * Vote sums by "class/name" ("theme/blue", "third_party_themes/com.example.pack").
     */
    private static final Map<String, Integer> votes = new ConcurrentHashMap<>();

    public static void main(String[] args) {
        int port = Integer.parseInt(args[0]);
        ensureStarted(port);
        System.out.println("Store server on 127.0.0.1:" + port + ", data " + DATA_DIR.getAbsolutePath());
    }

    /**
     * Starts the server on 127.0.0.1:port unless it runs already. A port that is bound already is
     * taken to be this server started earlier (by another class loader or process).
     */
    public static synchronized void ensureStarted(int port) {
        if (server != null) {
            return;
        }
        try {
            HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            created.createContext("/", StoreServer::handle);
            created.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "store-server");
                thread.setDaemon(true);
                return thread;
            }));
            created.start();
            server = created;
        } catch (BindException e) {
            // Already running
        } catch (IOException e) {
            throw new IllegalStateException("Store server can't start on port " + port, e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = exchange.getRequestHeaders().getFirst("Host");
                host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            }
            route(exchange, host.toLowerCase(), uri.getPath(), parseQuery(uri.getRawQuery()));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void route(HttpExchange exchange, String host, String path, Map<String, String> query) throws IOException {
        if (LiveWallpapers.route(exchange, host, path)) {
            return;
        }
        if (CONFIG_HOSTS.contains(host) && CONFIG_PATH.equals(path)) {
            sendJson(exchange, configLookup());
            return;
        }
        if (VOTE_HOST.equals(host) && VOTE_PATH.equals(path)) {
            vote(exchange, query);
            return;
        }
        if (THEME_HOST.equals(host) && path.startsWith("/theme_wallpaper/")) {
            String rest = path.substring("/theme_wallpaper/".length());
            if (rest.equals("Themes_cfg_cn.zip")) {
                sendZip(exchange, zipText("Themes_cfg_cn.txt", themeConfig()));
                return;
            }
            if (rest.equals("theme_tag_cfg.json")) {
                sendJson(exchange, tagConfig());
                return;
            }
            String[] parts = rest.split("/");
            if (parts.length == 3 && parts[0].equals("preview") && isTheme(parts[1])) {
                sendFile(exchange, child(new File(new File(THEMES_DIR, parts[1]), "preview"), parts[2]));
                return;
            }
            if (parts.length == 2 && parts[0].equals("themes") && parts[1].endsWith(".zip")) {
                String name = parts[1].substring(0, parts[1].length() - ".zip".length());
                if (isTheme(name)) {
                    sendZip(exchange, themeZip(name));
                    return;
                }
            }
        }
        if (WALLPAPER_HOST.equals(host) && path.startsWith("/theme_wallpaper/")) {
            String rest = path.substring("/theme_wallpaper/".length());
            if (rest.equals("Wallpapers_cfg_cn.zip")) {
                sendZip(exchange, zipText("Wallpapers_cfg_cn.txt", wallpaperConfig()));
                return;
            }
            String[] parts = rest.split("/");
            if (parts.length == 2 && parts[0].equals("wallpapers")) {
                sendFile(exchange, child(WALLPAPERS_DIR, parts[1]));
                return;
            }
            if (parts.length == 2 && parts[0].equals("thumbs") && parts[1].endsWith(THUMB_SUFFIX)) {
                String base = parts[1].substring(0, parts[1].length() - THUMB_SUFFIX.length());
                for (Wallpaper wallpaper : readWallpapers().list) {
                    if (baseName(wallpaper.file).equals(base) && new File(WALLPAPERS_DIR, wallpaper.file).isFile()) {
                        send(exchange, 200, "image/png", thumbnail(new File(WALLPAPERS_DIR, wallpaper.file)));
                        return;
                    }
                }
            }
        }
        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * R1: where the theme, wallpaper and tag configs are.
     */
    private static String configLookup() {
        return "{\"theme_cfg\":" + quote(THEME_BASE + "Themes_cfg_cn.zip")
                + ",\"wallpaper_cfg\":" + quote(WALLPAPER_BASE + "Wallpapers_cfg_cn.zip")
                + ",\"theme_tag_cfg\":" + quote(THEME_BASE + "theme_tag_cfg.json") + "}";
    }

    /**
     * R7: adds vote (1 or -1) to class/name and answers the new like count. For a theme of the
     * data folder the count starts at its theme_like.
     */
    private static void vote(HttpExchange exchange, Map<String, String> query) throws IOException {
        String kind = query.get("class");
        String name = query.get("name");
        String vote = query.get("vote");
        if (kind == null || name == null || name.isEmpty() || !("1".equals(vote) || "-1".equals(vote))) {
            send(exchange, 400, "text/plain", "bad vote".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int sum = votes.merge(kind + "/" + name, Integer.parseInt(vote), Integer::sum);
        int count = sum;
        if ("theme".equals(kind) && isTheme(name)) {
            count += Integer.parseInt(readTheme(name).getProperty("theme_like", "0"));
        }
        sendJson(exchange, "{\"class\":" + quote(kind) + ",\"name\":" + quote(name) + ",\"count\":" + count + "}");
    }

    /**
     * R2: the theme list of the data folder, likes including the votes so far.
     */
    private static String themeConfig() throws IOException {
        StringBuilder json = new StringBuilder("{\"config_version\":" + THEME_CONFIG_VERSION + ",\"themes\":[");
        List<String> names = themeNames();
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            Properties theme = readTheme(name);
            List<String> previews = new ArrayList<>();
            for (String file : sortedNames(new File(new File(THEMES_DIR, name), "preview"))) {
                previews.add(THEME_BASE + "preview/" + name + "/" + file);
            }
            List<String> tags = new ArrayList<>();
            for (String group : TAG_GROUPS) {
                String tag = theme.getProperty("tag." + group);
                if (tag != null) {
                    tags.add(tag);
                }
            }
            int likes = Integer.parseInt(theme.getProperty("theme_like", "0")) + votes.getOrDefault("theme/" + name, 0);
            double megabytes = Math.max(0.01, Math.round(themeZip(name).length / 1048576.0 * 100) / 100.0);
            json.append(i == 0 ? "" : ",")
                    .append("{\"theme_name\":").append(quote(name))
                    .append(",\"theme_id\":").append(Integer.parseInt(theme.getProperty("theme_id", "0")))
                    .append(",\"theme_like\":").append(likes)
                    .append(",\"zip_size\":").append(megabytes)
                    .append(",\"theme_preview\":").append(array(previews))
                    .append(",\"category_name\":").append(array(Arrays.asList(theme.getProperty("category_name", "").split(","))))
                    .append(",\"zip_url\":").append(quote(THEME_BASE + "themes/" + name + ".zip"))
                    .append(",\"new_hot_tag\":").append(Integer.parseInt(theme.getProperty("new_hot_tag", "0")))
                    .append(",\"tag_category\":").append(array(tags))
                    .append("}");
        }
        json.append("],\"third_party_themes\":{");
        String separator = "";
        for (Map.Entry<String, Integer> entry : votes.entrySet()) {
            if (entry.getKey().startsWith("third_party_themes/")) {
                json.append(separator).append(quote(entry.getKey().substring("third_party_themes/".length())))
                        .append(":").append(entry.getValue());
                separator = ",";
            }
        }
        return json.append("}}").toString();
    }

    /**
     * R3: the labels of the themes' tag.GROUP properties, each once, in theme order.
     */
    private static String tagConfig() throws IOException {
        Map<String, Set<String>> groups = new LinkedHashMap<>();
        for (String group : TAG_GROUPS) {
            groups.put(group, new LinkedHashSet<>());
        }
        for (String name : themeNames()) {
            Properties theme = readTheme(name);
            for (String group : TAG_GROUPS) {
                String tag = theme.getProperty("tag." + group);
                if (tag != null) {
                    groups.get(group).add(tag);
                }
            }
        }
        StringBuilder json = new StringBuilder("{\"config_version\":" + THEME_CONFIG_VERSION + ",\"data\":{");
        String separator = "";
        for (Map.Entry<String, Set<String>> group : groups.entrySet()) {
            json.append(separator).append(quote(group.getKey())).append(":").append(array(new ArrayList<>(group.getValue())));
            separator = ",";
        }
        return json.append("}}").toString();
    }

    /**
     * R6: the files of themes/NAME/pack at the zip root.
     */
    private static byte[] themeZip(String name) throws IOException {
        File pack = new File(new File(THEMES_DIR, name), "pack");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String file : sortedNames(pack)) {
                zip.putNextEntry(new ZipEntry(file));
                zip.write(Files.readAllBytes(new File(pack, file).toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /**
     * R4: the wallpapers of wallpapers.txt in the format ThemeInitializer.parseWallpapers reads.
     * category_id numbers the categories 1, 2, ... in order of first appearance, as the Latest
     * tab's headers need consecutive ids from 1.
     */
    private static String wallpaperConfig() throws IOException {
        WallpaperList wallpapers = readWallpapers();
        Map<String, Integer> categoryIds = new HashMap<>();
        StringBuilder json = new StringBuilder("{\"config_version\":" + wallpapers.version + ",\"wallpapers\":[");
        for (int i = 0; i < wallpapers.list.size(); i++) {
            Wallpaper wallpaper = wallpapers.list.get(i);
            categoryIds.putIfAbsent(wallpaper.category, categoryIds.size() + 1);
            json.append(i == 0 ? "" : ",")
                    .append("{\"wallpaper_name\":").append(quote(wallpaper.name))
                    .append(",\"wallpaper_url\":").append(quote(WALLPAPER_BASE + "wallpapers/" + wallpaper.file))
                    .append(",\"thumb_url\":").append(quote(WALLPAPER_BASE + "thumbs/" + baseName(wallpaper.file) + THUMB_SUFFIX))
                    .append(",\"category_id\":").append(categoryIds.get(wallpaper.category))
                    .append(",\"category_name\":").append(quote(wallpaper.category))
                    .append(",\"latest\":").append(wallpaper.latest)
                    .append("}");
        }
        return json.append("]}").toString();
    }

    /**
     * R8 thumbnail: the image at half size, as PNG.
     */
    private static byte[] thumbnail(File file) throws IOException {
        BufferedImage image = ImageIO.read(file);
        int width = Math.max(1, image.getWidth() / 2);
        int height = Math.max(1, image.getHeight() / 2);
        BufferedImage thumb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = thumb.createGraphics();
        graphics.drawImage(image, 0, 0, width, height, null);
        graphics.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(thumb, "png", bytes);
        return bytes.toByteArray();
    }

    private static byte[] zipText(String entryName, String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entryName));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /**
     * The theme folders (with a theme.properties), sorted by name.
     */
    private static List<String> themeNames() {
        List<String> names = new ArrayList<>();
        for (String name : sortedNames(THEMES_DIR)) {
            if (isTheme(name)) {
                names.add(name);
            }
        }
        return names;
    }

    private static boolean isTheme(String name) {
        return isPlainName(name) && new File(new File(THEMES_DIR, name), "theme.properties").isFile();
    }

    private static Properties readTheme(String name) throws IOException {
        Properties theme = new Properties();
        try (InputStream in = new FileInputStream(new File(new File(THEMES_DIR, name), "theme.properties"))) {
            theme.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        return theme;
    }

    /**
     * Reads wallpapers.txt: "#" comments, a line "version N", then "file | name | category | latest".
     */
    private static WallpaperList readWallpapers() throws IOException {
        WallpaperList wallpapers = new WallpaperList();
        for (String line : Files.readAllLines(new File(WALLPAPERS_DIR, "wallpapers.txt").toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("version ")) {
                wallpapers.version = Integer.parseInt(line.substring("version ".length()).trim());
                continue;
            }
            String[] fields = line.split("\\|");
            Wallpaper wallpaper = new Wallpaper();
            wallpaper.file = fields[0].trim();
            wallpaper.name = fields[1].trim();
            wallpaper.category = fields[2].trim();
            wallpaper.latest = Boolean.parseBoolean(fields[3].trim());
            wallpapers.list.add(wallpaper);
        }
        return wallpapers;
    }

    private static class WallpaperList {
        int version;
        final List<Wallpaper> list = new ArrayList<>();
    }

    private static class Wallpaper {
        String file;
        String name;
        String category;
        boolean latest;
    }

    /**
     * The file name in dir, or null for a name that would leave it.
     */
    private static File child(File dir, String name) {
        return isPlainName(name) ? new File(dir, name) : null;
    }

    private static boolean isPlainName(String name) {
        return name.matches("[A-Za-z0-9_-][A-Za-z0-9_.-]*");
    }

    private static List<String> sortedNames(File dir) {
        String[] names = dir.list();
        if (names == null) {
            return new ArrayList<>();
        }
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    private static String baseName(String file) {
        int dot = file.lastIndexOf('.');
        return dot > 0 ? file.substring(0, dot) : file;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static String array(List<String> values) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < values.size(); i++) {
            json.append(i == 0 ? "" : ",").append(quote(values.get(i)));
        }
        return json.append("]").toString();
    }

    private static String quote(String text) {
        StringBuilder json = new StringBuilder("\"");
        for (char ch : text.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                json.append('\\').append(ch);
            } else if (ch < 0x20) {
                json.append(String.format("\\u%04x", (int) ch));
            } else {
                json.append(ch);
            }
        }
        return json.append('"').toString();
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (file == null || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = file.getName().endsWith(".png") ? "image/png" : "image/jpeg";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendZip(HttpExchange exchange, byte[] zip) throws IOException {
        send(exchange, 200, "application/zip", zip);
    }

    /**
     * Sends body with its length as Content-Length (-1 tells HttpServer there is no body).
     */
    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Live and video wallpapers: the three configs LiveWallpaperLoadTask reads, their zips, previews
    // and videos. Kept apart from the store routes above.
    // ---------------------------------------------------------------------------------------------

    /**
     * The live-wallpaper tab's servers:
     * <pre>
     * 203.0.113.10
     *   /cfg/get_live_wallpaper_cfg.php           {"data": URL of live_cfg.json}
     *   /cfg/get_water_ripple_wallpaper_cfg.php   {"data": URL of water_ripple_cfg.json}
     * 203.0.113.20
     *   /live_wallpapers/live_cfg.json            every live wallpaper but the water-ripple ones
     *   /live_wallpapers/water_ripple_cfg.json    the water-ripple ones, with their zip sizes
     *   /live_wallpapers/zips/NAME.zip            the files of live/NAME/files, under "NAME/"
     *   /live_wallpapers/previews/NAME.png        live/NAME/preview.png
     *   /video_wallpapers/video_cfg.txt           the videos of videos/videos.txt
     *   /video_wallpapers/videos/NAME.mp4         a video
     *   /video_wallpapers/thumbs/NAME.jpg         its thumbnail
     * </pre>
     * Data: live/NAME/ holds live.properties (type = the app's wallpaper type: bezier_clock, space,
     * particle, type_water_ripple_wallpaper, ...), preview.png and files/. The app unzips into its
     * LiveWallpaper folder and then looks for NAME/background.jpg and the like, hence the prefix.
     * videos/videos.txt lists "NAME | views" lines ("#" comments); NAME.mp4 and NAME.jpg lie beside.
     */
    static final class LiveWallpapers {

        private static final String CONFIG_HOST = "203.0.113.10";
        private static final String FILE_HOST = "203.0.113.20";
        private static final String LIVE_BASE = "http://" + FILE_HOST + "/live_wallpapers/";
        private static final String VIDEO_BASE = "http://" + FILE_HOST + "/video_wallpapers/";
        private static final String RIPPLE_TYPE = "type_water_ripple_wallpaper";
        private static final int CONFIG_VERSION = 1;
        private static final File LIVE_DIR = new File(DATA_DIR, "live");
        private static final File VIDEOS_DIR = new File(DATA_DIR, "videos");

        /**
         * Answers a live-wallpaper request and returns true, or returns false for any other.
         */
        static boolean route(HttpExchange exchange, String host, String path) throws IOException {
            if (CONFIG_HOST.equals(host) && path.equals("/cfg/get_live_wallpaper_cfg.php")) {
                sendJson(exchange, "{\"data\":" + quote(LIVE_BASE + "live_cfg.json") + "}");
                return true;
            }
            if (CONFIG_HOST.equals(host) && path.equals("/cfg/get_water_ripple_wallpaper_cfg.php")) {
                sendJson(exchange, "{\"data\":" + quote(LIVE_BASE + "water_ripple_cfg.json") + "}");
                return true;
            }
            if (!FILE_HOST.equals(host)) {
                return false;
            }
            switch (path) {
                case "/live_wallpapers/live_cfg.json":
                    sendJson(exchange, liveConfig(false));
                    return true;
                case "/live_wallpapers/water_ripple_cfg.json":
                    sendJson(exchange, liveConfig(true));
                    return true;
                case "/video_wallpapers/video_cfg.txt":
                    send(exchange, 200, "text/plain; charset=utf-8", videoConfig().getBytes(StandardCharsets.UTF_8));
                    return true;
                default:
                    break;
            }
            String[] parts = path.split("/");
            if (parts.length != 4) {
                return false;
            }
            String name = baseName(parts[3]);
            if (parts[1].equals("live_wallpapers") && isLive(name)) {
                if (parts[2].equals("zips") && parts[3].equals(name + ".zip")) {
                    sendZip(exchange, liveZip(name));
                    return true;
                }
                if (parts[2].equals("previews") && parts[3].equals(name + ".png")) {
                    sendFile(exchange, new File(new File(LIVE_DIR, name), "preview.png"));
                    return true;
                }
            }
            if (parts[1].equals("video_wallpapers") && readVideos().containsKey(name)) {
                if (parts[2].equals("videos") && parts[3].equals(name + ".mp4")) {
                    send(exchange, 200, "video/mp4", Files.readAllBytes(new File(VIDEOS_DIR, parts[3]).toPath()));
                    return true;
                }
                if (parts[2].equals("thumbs") && parts[3].equals(name + ".jpg")) {
                    sendFile(exchange, new File(VIDEOS_DIR, parts[3]));
                    return true;
                }
            }
            return false;
        }

        /**
         * The water-ripple list (ripples true) or the other live wallpapers, in the formats
         * LiveWallpaperLoadTask.loadWaterRipples and loadLiveWallpapers read: the ripple list
         * gives its version as a string and each zip's size in bytes, the other list each type.
         */
        private static String liveConfig(boolean ripples) throws IOException {
            StringBuilder json = new StringBuilder("{\"config_version\":")
                    .append(ripples ? quote(String.valueOf(CONFIG_VERSION)) : String.valueOf(CONFIG_VERSION))
                    .append(",\"data\":[");
            String separator = "";
            for (String name : sortedNames(LIVE_DIR)) {
                if (!isLive(name)) {
                    continue;
                }
                String type = readLive(name).getProperty("type", "").trim();
                if (ripples != RIPPLE_TYPE.equals(type)) {
                    continue;
                }
                json.append(separator)
                        .append("{\"wallpaper_name\":").append(quote(name))
                        .append(ripples ? "" : ",\"wallpaper_type\":" + quote(type))
                        .append(",\"wallpaper_url\":").append(quote(LIVE_BASE + "zips/" + name + ".zip"))
                        .append(",\"wallpaper_preview\":").append(quote(LIVE_BASE + "previews/" + name + ".png"))
                        .append(ripples ? ",\"wallpaper_size\":" + quote(String.valueOf(liveZip(name).length)) : "")
                        .append("}");
                separator = ",";
            }
            return json.append("]}").toString();
        }

        /**
         * The video list in the format LiveWallpaperLoadTask.loadWallpapers reads.
         */
        private static String videoConfig() throws IOException {
            StringBuilder json = new StringBuilder("{\"video_wallpapers\":[");
            String separator = "";
            for (Map.Entry<String, Integer> video : readVideos().entrySet()) {
                json.append(separator)
                        .append("{\"video_name\":").append(quote(video.getKey()))
                        .append(",\"video_views\":").append(video.getValue())
                        .append(",\"thumbnail_url\":").append(quote(VIDEO_BASE + "thumbs/" + video.getKey() + ".jpg"))
                        .append(",\"video_url\":").append(quote(VIDEO_BASE + "videos/" + video.getKey() + ".mp4"))
                        .append("}");
                separator = ",";
            }
            return json.append("]}").toString();
        }

        /**
         * The files of live/NAME/files (with their subfolders) under NAME/ in the zip.
         */
        private static byte[] liveZip(String name) throws IOException {
            File files = new File(new File(LIVE_DIR, name), "files");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                addFiles(zip, files, name + "/");
            }
            return bytes.toByteArray();
        }

        private static void addFiles(ZipOutputStream zip, File dir, String prefix) throws IOException {
            for (String file : sortedNames(dir)) {
                File child = new File(dir, file);
                if (child.isDirectory()) {
                    addFiles(zip, child, prefix + file + "/");
                } else {
                    zip.putNextEntry(new ZipEntry(prefix + file));
                    zip.write(Files.readAllBytes(child.toPath()));
                    zip.closeEntry();
                }
            }
        }

        private static boolean isLive(String name) {
            return isPlainName(name) && new File(new File(LIVE_DIR, name), "live.properties").isFile();
        }

        private static Properties readLive(String name) throws IOException {
            Properties live = new Properties();
            try (InputStream in = new FileInputStream(new File(new File(LIVE_DIR, name), "live.properties"))) {
                live.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
            return live;
        }

        /**
         * videos.txt as name to views, in file order, keeping only names with their NAME.mp4.
         */
        private static Map<String, Integer> readVideos() throws IOException {
            Map<String, Integer> videos = new LinkedHashMap<>();
            for (String line : Files.readAllLines(new File(VIDEOS_DIR, "videos.txt").toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("\\|");
                String name = fields[0].trim();
                if (isPlainName(name) && new File(VIDEOS_DIR, name + ".mp4").isFile()) {
                    videos.put(name, Integer.parseInt(fields[1].trim()));
                }
            }
            return videos;
        }
    }
}
