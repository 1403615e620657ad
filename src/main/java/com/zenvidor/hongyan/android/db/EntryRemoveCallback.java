package com.zenvidor.hongyan.android.db;

/**
 * Told how many entry rows MessageDatabase.deleteEntries removed.
 */
public interface EntryRemoveCallback {
    void onEntriesRemoved(int rows);
}
