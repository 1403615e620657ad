package com.zenvidor.hongyan.android.function.message.view;

/**
 * Helper of the chat popups; the detail screen only keeps a field of this type.
 */
public class ChatPopupHelper {
}
