/*
 * Parses a JSON object into a map from each key to an array of [first, second] integer pairs,
 * given as time periods. fromJson is the only way to get an instance. It passes the parsed object
 * to extractTimePeriodMap, which walks the keys and hands each array value to
 * extractTimePeriodData to build the pairs.
 */
package com.ss.android.ad.splash.core.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimePeriodFirstShowModel {

    /**
     * Stays an empty map unless fromJson gets a non-empty string.
     */
    private Map<String, int[][]> mTimePeriod = new HashMap<>();

    private TimePeriodFirstShowModel() {
    }

    public static TimePeriodFirstShowModel fromJson(String jsonString) {
        TimePeriodFirstShowModel firstShowModel = new TimePeriodFirstShowModel();
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (Exception e) {
                // Malformed JSON is parsed as an empty object, so a bad string gives an empty map
                // instead of an exception.
                jsonObject = new JSONObject();
            }
            firstShowModel.mTimePeriod = extractTimePeriodMap(jsonObject);
        }
        return firstShowModel;
    }

    public Map<String, int[][]> getTimePeriod() {
        return mTimePeriod;
    }

    /**
     * 提取Map型的时间段（最外层的时间段数据）
     *
     * @param object JSON对象
     * @return 时间段数据
     */
    private static Map<String, int[][]> extractTimePeriodMap(JSONObject object) {
        Map<String, int[][]> result = new HashMap<>();
        if (object != null) {
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Entries with empty keys are skipped.
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                JSONArray jsonArray = object.optJSONArray(key);
                // Keys whose value is not an array are dropped, so {"a":[[500,510]],"b":3} keeps
                // only "a".
                if (jsonArray != null) {
                    int[][] timePeriod = extractTimePeriodData(jsonArray);
                    result.put(key, timePeriod);
                }
            }
        }
        return result;
    }

    /**
     * 提取二维的时间段数据
     * <p>
     * [[500, 510], [520, 530]]
     *
     * @param array JsonArray
     * @return 二维数组
     */
    private static int[][] extractTimePeriodData(JSONArray array) {
        // A null or empty array yields a zero-length array, not null.
        int[][] timePeriod = new int[0][0];
        if (array != null && array.length() > 0) {
            // Allocates one two-slot row per entry. Entries that are not arrays or have fewer than
            // two items keep {0, 0}, so [[500,510],[520]] gives {{500,510},{0,0}}.
            timePeriod = new int[array.length()][2];
            for (int i = 0; i < array.length(); i++) {
                JSONArray periodArray = array.optJSONArray(i);
                if (periodArray != null && periodArray.length() >= 2) {
                    for (int j = 0; j < 2; j++) {
                        // Reads only the first two items of each entry, and optInt gives 0 for a
                        // value that is not a number.
                        timePeriod[i][j] = periodArray.optInt(j);
                    }
                }
            }
        }
        return timePeriod;
    }
}
