package com.renrerel.devkit.recyclerview;

/**
 * 列表条目标记
 */
public interface ListItem {
}
