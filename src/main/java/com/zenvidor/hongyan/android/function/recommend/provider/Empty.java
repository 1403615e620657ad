package com.zenvidor.hongyan.android.function.recommend.provider;

import com.renrerel.devkit.recyclerview.ListItem;

/** The blank row at the top of a list, under the bars laid over it. */
public class Empty implements ListItem {
}
