/*
 * HTTP request for the income option list. parseResponse copies the "incomes" array into a new
 * list in server order, heading included.
 */
package com.zenvidor.hongyan.android.function.mine.request;

import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the income options, {"incomes":[...]}; the first entry is a heading, which callers drop.
 */
public class IncomeConfigRequest extends HttpRequest<List<String>> {

    public IncomeConfigRequest(String url, ApiCallback<List<String>> callback) {
        super(url, callback);
    }

    @Override
    public List<String> parseResponse(JSONObject json) throws JSONException {
        // getJSONArray throws JSONException when the key is missing or is not an array, so a
        // malformed reply fails instead of giving an empty list.
        JSONArray incomes = json.getJSONArray("incomes");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < incomes.length(); i++) {
            // Entries keep server order, so index 0 is the heading that callers skip.
            list.add(incomes.getString(i));
        }
        return list;
    }
}
