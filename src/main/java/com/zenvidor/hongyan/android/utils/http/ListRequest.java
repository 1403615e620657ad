/*
 * Reads the response's "list" field and turns it into a typed Java list with Gson, building the
 * element type from itemType at runtime because T alone is erased.
 */
package com.zenvidor.hongyan.android.utils.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

/** A request whose data is {"list":[...]}: the list's items, read as itemType. */
public class ListRequest<T> extends HttpRequest<List<T>> {

    private final Class<T> itemType;

    public ListRequest(String url, Class<T> itemType, ApiCallback<List<T>> callback, Object... namesAndValues) {
        super(url, callback, namesAndValues);
        this.itemType = itemType;
    }

    @Override
    public List<T> parseResponse(JSONObject json) {
        // If "list" is absent, "[]" is used, so the result is an empty list rather than an error;
        // optString gives a JSON array's text, which Gson then parses.
        return new Gson().fromJson(json.optString("list", "[]"), TypeToken.getParameterized(List.class, itemType).getType());
    }
}
