package com.zenvidor.hongyan.android.function.recommend;

/** Asks the index page to show its Around page. */
public class PageEvent {
}
