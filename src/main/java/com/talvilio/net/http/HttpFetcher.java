/*
 * Builds a GET URL from a base URL plus a Bundle of string parameters, opens it with
 * HttpURLConnection and reads the body as UTF-8 text. fetchText calls openStream and then joins
 * the body's lines, while openStream encodes each value and sets timeouts and no-cache headers.
 */
package com.talvilio.net.http;

import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

public class HttpFetcher {
    public static String fetchText(String url, Bundle params) throws IOException {
        InputStream is = null;
        BufferedReader reader = null;
        try {
            is = openStream(url, params);
            if (is == null) {
                return "";
            }
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuffer buffer = new StringBuffer();
            while (true) {
                // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
                String str = reader.readLine();
                if (str == null) {
                    break;
                }
                buffer.append(str);
            }
            String bufferToString = buffer.toString();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e2) {
                }
            }
            return bufferToString;
        } finally {
            // This also runs when reading throws, closing both streams before the IOException
            // reaches the caller; errors from close are ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e3) {
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e4) {
                }
            }
        }
    }

    public static InputStream openStream(String url, Bundle bundle) throws IOException {
        StringBuffer requestUrl = new StringBuffer();
        requestUrl.append(url);
        // Parameters follow the Bundle's key-set iteration order; '?' is added only when there is
        // at least one key.
        Iterator iter = bundle.keySet().iterator();
        if (iter.hasNext()) {
            requestUrl.append("?");
        }

        while (iter.hasNext()) {
            String key = (String) iter.next();
            requestUrl.append(key);
            requestUrl.append("=");
            String value = bundle.getString(key);
            // A null value still writes "key=", sending the key with an empty value.
            if (value != null) {
                String encoded = null;
                try {
                    encoded = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }

                // Turn form encoding into percent-encoding: '*' -> %2A, '+' -> %20, %7E -> '~'
                StringBuffer escaped = new StringBuffer(encoded.length());
                int i = 0;

                // Example: the value "a b*~" is encoded as "a+b*%7E" and rewritten here to
                // "a%20b%2A~".
                while (true) {
                    if (i >= encoded.length()) {
                        break;
                    }

                    char ch = encoded.charAt(i);
                    if (ch == '*') {
                        escaped.append("%2A");
                    } else if (ch == '+') {
                        escaped.append("%20");
                    } else if (ch == '%' && i + 1 < encoded.length() && encoded.charAt(i + 1) == '7'
                            && encoded.charAt(i + 2) == 'E') {
                        escaped.append('~');
                        // Skips the '7' and 'E', so with the increment below the loop resumes
                        // after the three-character escape.
                        i += 2;
                    } else {
                        escaped.append(ch);
                    }

                    i += 1;
                }

                requestUrl.append(escaped.toString());
            }

            // '&' only separates pairs: keys a=1 and b=2 give "url?a=1&b=2" with no trailing
            // separator.
            if (iter.hasNext()) {
                requestUrl.append("&");
            }
        }

        URL url1 = new URL(requestUrl.toString());
        HttpURLConnection url1Con = (HttpURLConnection) url1.openConnection();
        // Connecting and reading each give up after 30 seconds with an IOException subclass.
        url1Con.setConnectTimeout(30000);
        url1Con.setReadTimeout(30000);
        // Asks caches not to serve a stored copy, so each call reaches the server.
        url1Con.addRequestProperty("Cache-Control", "no-cache,max-age=0");
        url1Con.addRequestProperty("Pragma", "no-cache");
        url1Con.setRequestMethod("GET");
        url1Con.connect();
        // For an error HTTP status, getInputStream throws instead of returning the error body.
        return url1Con.getInputStream();
    }
}
