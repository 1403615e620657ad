package com.zenvidor.hongyan.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.function.message.bean.ConversationMessage;
import com.zenvidor.hongyan.android.function.message.bean.EntryBeautyBean;
import com.zenvidor.hongyan.android.function.message.bean.UploadUserClickBean.UserClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The message database: entries (a beauty's chat was opened, at a time to the second), clicks
 * (a UserClick as JSON under its upload timestamp, "0" before it has one) and the messages still
 * to send. Each operation runs at once and reports to its callback (a write's may be null).
 */
public class MessageDatabase extends SQLiteOpenHelper {

    public interface EntryListCallback {
        void onEntriesLoaded(List<EntryBeautyBean> entries);

        void onEntryLoaded(EntryBeautyBean entry);
    }

    public interface ClickMapCallback {
        void onClicksLoaded(Map<String, List<UserClick>> clicks);

        void onClickLoaded(UserClick click);
    }

    public interface MessageListCallback {
        void onMessagesLoaded(List<ConversationMessage> messages);
    }

    public interface MessageCallback {
        void onMessageDeleted(ConversationMessage message);
    }

    public static MessageDatabase instance;

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private final Gson gson = new Gson();

    private MessageDatabase(Context context) {
        super(context, "message.db", null, 1);
    }

    public static synchronized MessageDatabase getInstance(Context context) {
        if (instance == null) instance = new MessageDatabase(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, beauty_id TEXT, timestamp TEXT)");
        db.execSQL("CREATE TABLE click (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp TEXT, body TEXT)");
        db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, to_uid TEXT, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addEntry(String beautyId) {
        ContentValues values = new ContentValues();
        values.put("beauty_id", beautyId);
        values.put("timestamp", new SimpleDateFormat(TIME_FORMAT).format(new java.util.Date()));
        getWritableDatabase().insert("entry", null, values);
    }

    public void loadEntries(EntryListCallback callback) {
        List<EntryBeautyBean> entries = new ArrayList<EntryBeautyBean>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT beauty_id, timestamp FROM entry ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                EntryBeautyBean entry = new EntryBeautyBean(cursor.getString(0),
                        new SimpleDateFormat(TIME_FORMAT).parse(cursor.getString(1)));
                entries.add(entry);
                callback.onEntryLoaded(entry);
            }
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        callback.onEntriesLoaded(entries);
    }

    public void deleteEntries(String time, EntryRemoveCallback callback) {
        int rows = getWritableDatabase().delete("entry", "timestamp = ?", new String[]{time});
        if (callback != null) callback.onEntriesRemoved(rows);
    }

    public void saveClick(UserClick click) {
        ContentValues values = new ContentValues();
        values.put("timestamp", click.getTimestamp());
        values.put("body", gson.toJson(click));
        click.setId(getWritableDatabase().insert("click", null, values));
    }

    public void updateClick(UserClick click, ClickCallback callback) {
        ContentValues values = new ContentValues();
        values.put("timestamp", click.getTimestamp());
        values.put("body", gson.toJson(click));
        int rows = getWritableDatabase().update("click", values, "_id = ?", new String[]{String.valueOf(click.getId())});
        if (callback != null) callback.onClicksChanged(rows);
    }

    public void loadClicks(ClickMapCallback callback) {
        Map<String, List<UserClick>> clicks = new LinkedHashMap<String, List<UserClick>>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT _id, timestamp, body FROM click ORDER BY timestamp, _id", null)) {
            while (cursor.moveToNext()) {
                UserClick click = gson.fromJson(cursor.getString(2), UserClick.class);
                click.setId(cursor.getLong(0));
                if (!clicks.containsKey(cursor.getString(1))) clicks.put(cursor.getString(1), new ArrayList<UserClick>());
                clicks.get(cursor.getString(1)).add(click);
                callback.onClickLoaded(click);
            }
        }
        callback.onClicksLoaded(clicks);
    }

    public void deleteClicks(String timestamp, ClickCallback callback) {
        int rows = getWritableDatabase().delete("click", "timestamp = ?", new String[]{timestamp});
        if (callback != null) callback.onClicksChanged(rows);
    }

    public void loadPendingMessages(MessageListCallback callback) {
        List<ConversationMessage> messages = new ArrayList<ConversationMessage>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT _id, to_uid, content FROM message ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                messages.add(new ConversationMessage(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        callback.onMessagesLoaded(messages);
    }

    public void deleteMessage(ConversationMessage message, MessageCallback callback) {
        getWritableDatabase().delete("message", "_id = ?", new String[]{String.valueOf(message.getId())});
        if (callback != null) callback.onMessageDeleted(message);
    }
}
