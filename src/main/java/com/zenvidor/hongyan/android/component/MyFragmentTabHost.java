package com.zenvidor.hongyan.android.component;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

/**
 * A TabHost whose tabs show fragments in a container: the tab's tag is the fragment's tag. The
 * shown tab's fragment is shown, the others are hidden; clearAllTabs removes them all.
 */
public class MyFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private final Map<String, Class<?>> classes = new HashMap<>();
    private final Map<String, Bundle> arguments = new HashMap<>();
    private final Map<String, Fragment> fragments = new HashMap<>();
    private Context context;
    private FragmentManager manager;
    private int containerId;
    private OnTabChangeListener listener;

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public void addTab(TabSpec spec, Class<?> fragmentClass, Bundle args) {
        spec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(context);
            }
        });
        classes.put(spec.getTag(), fragmentClass);
        arguments.put(spec.getTag(), args);
        addTab(spec);
    }

    @Override
    public void clearAllTabs() {
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : fragments.values()) {
            transaction.remove(fragment);
        }
        transaction.commitNowAllowingStateLoss();
        fragments.clear();
        classes.clear();
        arguments.clear();
        super.clearAllTabs();
    }

    @Override
    public void onTabChanged(String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (Map.Entry<String, Fragment> shown : fragments.entrySet()) {
            if (!shown.getKey().equals(tag)) {
                transaction.hide(shown.getValue());
            }
        }
        Fragment fragment = fragments.get(tag);
        if (fragment == null) {
            fragment = Fragment.instantiate(context, classes.get(tag).getName(), arguments.get(tag));
            fragments.put(tag, fragment);
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        if (listener != null) {
            listener.onTabChanged(tag);
        }
    }
}
