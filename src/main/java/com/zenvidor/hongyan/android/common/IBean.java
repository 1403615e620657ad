package com.zenvidor.hongyan.android.common;

/**
 * Marker of the beans Gson fills from server data.
 */
public interface IBean {
}
