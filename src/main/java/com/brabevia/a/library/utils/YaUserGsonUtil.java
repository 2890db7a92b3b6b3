/*
 * Parses a JSON array into a list of YaUserDataModel with Gson. The anonymous TypeToken keeps the
 * generic element type, which a plain class literal would lose.
 */
package com.brabevia.a.library.utils;

import com.brabevia.a.library.bean.YaUserDataModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class YaUserGsonUtil {

    public static List<YaUserDataModel> userData(String json) {
        return new Gson().fromJson(json, new TypeToken<List<YaUserDataModel>>() {
        }.getType());
    }
}
