/*
 * Gson type token for List<VoiceChatTagBean>, used by TagsResponseCallback to parse the tag list.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.function.voicechat.bean.VoiceChatTagBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class VoiceChatTagListTypeToken extends TypeToken<List<VoiceChatTagBean>> {
}
