/*
 * Starts the StoreServer once on a free local port and sends every request through an HTTP proxy
 * at that port. Because of the proxy, URLs with any host name reach the same server. The tests
 * check the config lookup JSON on three hosts, the zipped theme config, a theme zip's entries,
 * vote counting and a 404. get requires status 200 and a body whose length equals Content-Length.
 * text decodes bodies as UTF-8, count pulls out the vote count, and unzip maps entry names to
 * their bytes.
 */
package storeserver;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Asks the local store server through an http proxy on its port, as the app does.
 */
public class StoreServerTest {

    /**
     * Set once in startServer and shared by every test.
     */
    private static Proxy proxy;

    @BeforeClass
    public static void startServer() throws IOException {
        int port;
        // Binding port 0 lets the system choose a free port; the socket is closed again so the
        // server can bind that port itself.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        StoreServer.ensureStarted(port);
        proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port));
    }

    @Test
    public void configLookupAnswersTheThreeUrlsOnEveryConfigHost() throws IOException {
        // The same lookup URL must give the same three config URLs whichever of these hosts it
        // names.
        for (String host : new String[]{"config.example", "203.0.113.10", "203.0.113.11"}) {
            String json = text(get("http://" + host + "/cfg/get_new_cfg_zip.php?gaid=&country=us"));
            assertTrue(json, json.contains("\"theme_cfg\":\"http://themes.example/theme_wallpaper/Themes_cfg_cn.zip\""));
            assertTrue(json, json.contains("\"wallpaper_cfg\":\"http://wallpaper-config.example/theme_wallpaper/Wallpapers_cfg_cn.zip\""));
            assertTrue(json, json.contains("\"theme_tag_cfg\":\"http://themes.example/theme_wallpaper/theme_tag_cfg.json\""));
        }
    }

    @Test
    public void themeConfigListsTheThemesWithPreviewsAndCategories() throws IOException {
        String json = new String(unzip(get("http://themes.example/theme_wallpaper/Themes_cfg_cn.zip")).get("Themes_cfg_cn.txt"),
                StandardCharsets.UTF_8);
        for (String name : new String[]{"blue", "green", "orange"}) {
            // Each [^}]* keeps the match within one theme object. The theme_preview array's first
            // item must be an http URL, and category_name must hold a non-empty first string.
            assertTrue(json, Pattern.compile("\"theme_name\":\"" + name + "\"[^}]*\"theme_preview\":\\[\"http://[^\"]+\""
                    + "[^}]*\"category_name\":\\[\"[^\"]+\"").matcher(json).find());
        }
    }

    @Test
    public void themeZipHoldsWallpaperAndIconPackConfig() throws IOException {
        Map<String, byte[]> entries = unzip(get("http://themes.example/theme_wallpaper/themes/blue.zip"));
        assertTrue(entries.keySet().toString(), entries.containsKey("wallpaper.png"));
        assertTrue(entries.keySet().toString(), entries.containsKey("icon_pack_cfg.xml"));
    }

    @Test
    public void votesChangeTheCount() throws IOException {
        String url = "http://203.0.113.10:8010/upvote/get_upvote.php?gaid=&class=theme&name=green&vote=";
        // The first call also casts a vote, so the test works relative to the count it returned. A
        // second +1 raises it by one, and a -1 brings it back to first.
        int first = count(text(get(url + "1")));
        assertEquals(first + 1, count(text(get(url + "1"))));
        assertEquals(first, count(text(get(url + "-1"))));
    }

    @Test
    public void unknownPathAnswers404() throws IOException {
        // getResponseCode alone reads the status without fetching the body.
        assertEquals(404, open("http://themes.example/nothing/here").getResponseCode());
    }

    private static HttpURLConnection open(String url) throws IOException {
        // openConnection with the proxy sends the request to the local server whatever host the
        // URL names.
        return (HttpURLConnection) new URL(url).openConnection(proxy);
    }

    private static byte[] get(String url) throws IOException {
        HttpURLConnection connection = open(url);
        assertEquals(url, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            byte[] body = in.readAllBytes();
            // getContentLength is -1 when the header is absent, so this check also requires the
            // server to send Content-Length.
            assertEquals(connection.getContentLength(), body.length);
            return body;
        }
    }

    private static String text(byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }

    private static int count(String json) {
        // The count may be negative; only the first match is used.
        Matcher matcher = Pattern.compile("\"count\":(-?\\d+)").matcher(json);
        assertTrue(json, matcher.find());
        return Integer.parseInt(matcher.group(1));
    }

    private static Map<String, byte[]> unzip(byte[] zip) throws IOException {
        Map<String, byte[]> entries = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            // After getNextEntry, readAllBytes reads only the current entry's data; a repeated
            // entry name would overwrite the earlier one.
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                entries.put(entry.getName(), in.readAllBytes());
            }
        }
        return entries;
    }
}
