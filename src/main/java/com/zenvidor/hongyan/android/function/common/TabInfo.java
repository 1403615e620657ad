package com.zenvidor.hongyan.android.function.common;

/**
 * A tab: its title, which is also its tag, and the fragment it shows.
 */
public class TabInfo {

    private final String title;
    private final Class<?> fragmentClass;

    public TabInfo(String title, Class<?> fragmentClass) {
        this.title = title;
        this.fragmentClass = fragmentClass;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return getTitle();
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }
}
