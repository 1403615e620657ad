package com.zenvidor.hongyan.android.manager;

import com.zenvidor.hongyan.android.function.detail.data.GirlDetailManager;

/**
 * Lets go of what a closed screen left loaded: the girl detail held for it.
 */
public class ResourceManager {

    private static final ResourceManager INSTANCE = new ResourceManager();

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    public void release() {
        GirlDetailManager.getInstance().clear();
    }
}
