package com.zenvidor.hongyan.android.db;

/**
 * Told how many click rows a write of MessageDatabase changed.
 */
public interface ClickCallback {
    void onClicksChanged(int rows);
}
