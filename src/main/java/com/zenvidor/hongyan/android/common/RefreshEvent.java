package com.zenvidor.hongyan.android.common;

/** Asks the pages to reload what they show. */
public class RefreshEvent {
}
