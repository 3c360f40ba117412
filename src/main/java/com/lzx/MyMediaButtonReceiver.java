package com.lzx;

import android.content.Context;
import android.content.Intent;

import androidx.media.session.MediaButtonReceiver;

public class MyMediaButtonReceiver extends MediaButtonReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            super.onReceive(context, intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
