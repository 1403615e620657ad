/*
 * Gson type token for List<VoiceChatTagBean>, used by MoreTagsResponseCallback to parse tags.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.function.voicechat.bean.VoiceChatTagBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MoreTagListTypeToken extends TypeToken<List<VoiceChatTagBean>> {
}
