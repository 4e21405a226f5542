/*
 * Loads the country list from the raw countries JSON resource. The stream is read into a string,
 * parsed with Gson into Countries, turned into a list and sorted by Country's natural order.
 */
package app.common;

import android.content.Context;

import via.driver.R;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import via.driver.model.phone.Countries;
import via.driver.model.phone.Country;

public class CountryLoader {
    public static List<Country> loadCountries(Context context) {
        InputStream inputStream = context.getResources().openRawResource(R.raw.countries);
        String jsonStr = readStream(inputStream);
        Countries countries = new Gson().fromJson(jsonStr, Countries.class);
        List<Country> result = countries.toList();
        Collections.sort(result);
        return result;
    }

    /**
     * Copies the stream in 1024-byte chunks and decodes the bytes with the platform default
     * charset. On an IOException it returns whatever was read so far.
     */
    private static String readStream(InputStream stream) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte buf[] = new byte[1024];
        int len;
        try {
            while ((len = stream.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            baos.close();
            stream.close();

        } catch (IOException ignore) {

        }
        return baos.toString();
    }
}
