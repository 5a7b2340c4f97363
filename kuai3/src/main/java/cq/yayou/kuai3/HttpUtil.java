package cq.yayou.kuai3;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads a list out of a JSON feed: the array under one key of the response's top-level object.
 */
public class HttpUtil<T> {

    /**
     * GETs url and maps the array under key onto T. A failed request, or a body that is not an
     * object holding that array, gives an empty list, so the screens show no rows.
     */
    public List<T> GetList(String url, String key, Class<T[]> clazz) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                JsonElement array = new JsonParser().parse(reader).getAsJsonObject().get(key);
                if (array != null) {
                    return new ArrayList<>(Arrays.asList(new Gson().fromJson(array, clazz)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return new ArrayList<>();
    }
}
