/*
 * Handles media button broadcasts: a key-down of next, previous, pause, play, play/pause or
 * headset hook becomes one call on the object from f.o.b.e_2.d(), and then the method returns.
 * Every other intent goes on to the base MediaButtonReceiver. Any exception from that call is
 * caught and printed.
 */
package com.lzx;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.media.session.MediaButtonReceiver;

public class MyMediaButtonReceiver extends MediaButtonReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        f.o.b.h.a_2 player = f.o.b.e_2.d();
        // Key-up events, null key events and unlisted key codes skip the switch and reach
        // super.onReceive.
        if (key != null && key.getAction() == KeyEvent.ACTION_DOWN) {
            switch (key.getKeyCode()) {
                case KeyEvent.KEYCODE_MEDIA_NEXT: player.j(); return;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS: player.u(); return;
                case KeyEvent.KEYCODE_MEDIA_PAUSE: player.p(); return;
                case KeyEvent.KEYCODE_MEDIA_PLAY: player.l(); return;
                // Play/pause and the headset hook toggle: isPlaying() picks p() when true and l()
                // otherwise.
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_HEADSETHOOK:
                    if (player.isPlaying()) player.p(); else player.l();
                    return;
            }
        }
        try {
            super.onReceive(context, intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
