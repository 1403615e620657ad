/*
 * Click handler for the floating room window's close control: it detaches the VoIP event callback,
 * then hides the window.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.view.View;

import com.zenvidor.hongyan.android.function.voip.VoipEngineManager;

/**
 * 用于关闭浮动小悬窗的功能
 */
class FloatViewCloseListener implements  View.OnClickListener{
    final FloatingRoomWindow floatWindow;
    FloatViewCloseListener(FloatingRoomWindow floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public void onClick(View view) {
        VoipEngineManager.getInstance().setEventCallback(null);
        floatWindow.hide(false);
    }

}
