/*
 * Looks up channel settings from a JSON asset. readString loads favors.json as one string, Gson
 * parses it into a map from channel name to Flavor, and getFavor returns the entry for the
 * requested channel.
 */
package com.welsaren.tanbei.Utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public class ProductFlavors {
    private static final String FAVOR_FILE_NAME = "favors.json";

    public static class Flavor {

        public Flavor(String name, String cps) {
            this.NAME = name;
            this.CPS = cps;
        }

        /**
         * NAME and CPS are filled by Gson from the JSON keys of the same names.
         */
        public String NAME;
        public String CPS;
    }


    public static Flavor getFavor(Context context, String channelName) {
        Gson gson = new Gson();
        Map<String, Flavor> favors = gson.fromJson(readString(context, FAVOR_FILE_NAME), new TypeToken<Map<String, Flavor>>() {
        }.getType());
        // Returns null when the channel name is not a key in the file.
        return favors.get(channelName);
    }


    public static String readString(Context context, String path) {
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open(path);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped, which does not change how the JSON parses.
                builder.append(line);
            }
            reader.close();
            return builder.toString();
        } catch (IOException e) {
            // Returns null on any read failure.
            return null;
        }
    }
}
