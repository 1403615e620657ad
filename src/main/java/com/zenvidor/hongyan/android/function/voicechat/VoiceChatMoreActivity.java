/*
 * Lists the room tag names in a grid. The grid is bound to an empty TagAdapter before the tag
 * request is sent, so no tags appear until setTags fills the adapter.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.SystemBarTintActivity;
import com.zenvidor.hongyan.android.function.voicechat.bean.VoiceChatTagBean;
import com.zenvidor.hongyan.android.utils.http.JsonRequest;

import java.util.List;

/**
 * All room tags.
 */
public class VoiceChatMoreActivity extends SystemBarTintActivity {

    TagAdapter tagAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_chat_more);
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        tagAdapter = new TagAdapter(this);
        ((GridView) findViewById(R.id.gv_tags)).setAdapter(tagAdapter);
        new JsonRequest("room/tags", new MoreTagsResponseCallback(this)).fetch();
    }

    static class TagAdapter extends ArrayAdapter<String> {
        TagAdapter(Context context) {
            // Only a layout id is passed, so ArrayAdapter expects item_room_tag itself to be a
            // TextView and writes each name into it.
            super(context, R.layout.item_room_tag);
        }

        /**
         * Replaces the content with the tag names in list order. With ArrayAdapter's default
         * setting, clear and each add notify the grid on their own.
         */
        void setTags(List<VoiceChatTagBean> tags) {
            clear();
            for (VoiceChatTagBean tag : tags) {
                add(tag.getName());
            }
        }
    }
}
