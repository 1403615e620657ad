package com.zenvidor.hongyan.android.common;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.utils.ResourceUtils;

/**
 * Full API URLs: the base (string resource api_base_url) followed by the path.
 */
public final class ApiUrls {

    private ApiUrls() {
    }

    public static String getUrl(String path) {
        return ResourceUtils.getString(R.string.api_base_url) + path;
    }

    public static String buildUrl(String path) {
        return getUrl(path);
    }
}
