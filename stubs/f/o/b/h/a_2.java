// Stand-in for StarrySky's PlayerControl (com.lzx.starrysky.control), minified as f.o.b.h.a_2: a queue player on android.media.MediaPlayer, with the playback notification.
package f.o.b.h;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.lzx.starrysky.SongInfo;
import f.o.b.m.m_2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class a_2 {
    public final Set<String> played = Collections.synchronizedSet(new HashSet<>());
    private final f.o.a.e_2 main = new f.o.a.e_2();
    private final Map<String, f.o.b.c> listeners = new LinkedHashMap<>();
    private final List<f.o.b.a_2> callbacks = new ArrayList<>();
    private List<SongInfo> list = new ArrayList<>();
    private volatile int gen;
    private int index = -1, mode = 100;
    private boolean loop, prepared;
    private SongInfo now;
    private MediaPlayer mp;
    private String stage = "IDLE";
    private long seek;
    private float volume = 1f;
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL = "StarrySky";

    public a_2() {
        if (f.o.a.c.b != null) {
            SharedPreferences sp = f.o.a.c.b.getSharedPreferences("StarrySky", 0);
            h(sp.getInt("repeatMode", 100), sp.getBoolean("isLoop", false));
        }
    }

    public void c(SongInfo s) {
        int i = list.indexOf(s);
        if (i < 0) {
            list.add(s);
            i = list.size() - 1;
        }
        play(i);
    }

    public void e(List<SongInfo> songs, int i) {
        list = new ArrayList<>(songs);
        play(i);
    }

    public void f(List<SongInfo> songs) {
        list = new ArrayList<>(songs);
        int i = list.indexOf(now);
        index = i >= 0 ? i : index - 1;
    }

    public void d() {
        release();
        set("STOP", null, now);
    }

    public void p() {
        if (isPlaying()) {
            mp.pause();
            set("PAUSE", null, now);
        }
    }

    public void l() {
        if (prepared && !isPlaying()) {
            mp.start();
            set("PLAYING", null, now);
        } else if (s() && now != null) c(now);
    }

    public void j() {
        if (!list.isEmpty()) play(step(1));
    }

    public void u() {
        if (!list.isEmpty()) play(step(-1));
    }

    public boolean g() {
        return !list.isEmpty() && (mode != 100 || loop || index < list.size() - 1);
    }

    public boolean r() {
        return !list.isEmpty() && (mode != 100 || loop || index > 0);
    }

    public void h(int repeatMode, boolean isLoop) { // 100 in order, 200 repeat one, 300 shuffle
        mode = repeatMode;
        loop = isLoop;
        if (f.o.a.c.b != null) f.o.a.c.b.getSharedPreferences("StarrySky", 0).edit().putInt("repeatMode", mode).putBoolean("isLoop", loop).apply();
    }

    public void b(boolean relative, float v) {
        volume = relative ? volume * v : v;
        if (prepared) mp.setVolume(volume, volume);
    }

    public boolean isPlaying() {
        return "PLAYING".equals(stage);
    }

    public boolean s() {
        return stage.matches("IDLE|STOP|ERROR");
    }

    public boolean t() {
        return "PAUSE".equals(stage);
    }

    public long getDuration() {
        return prepared ? mp.getDuration() : 0;
    }

    public long w() {
        return prepared ? mp.getCurrentPosition() : seek;
    }

    public void seekTo(long ms) {
        if (prepared) mp.seekTo((int) ms);
        else seek = ms;
    }

    public List<SongInfo> m() {
        return list;
    }

    public SongInfo o() {
        return now;
    }

    public String q() {
        return now == null ? null : now.a;
    }

    public void n(f.o.b.c listener, String tag) {
        listeners.put(tag, listener);
    }

    public a_2 k() {
        return this;
    }

    public void e(LifecycleOwner owner, f.o.b.a_2 cb) {
        callbacks.add(cb);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (o, ev) -> {
            if (ev == Lifecycle.Event.ON_DESTROY) callbacks.remove(cb);
        });
    }

    private int step(int d) {
        int n = list.size();
        return mode == 300 ? new Random().nextInt(n) : ((index + d) % n + n) % n;
    }

    private void play(int i) {
        if (i < 0 || i >= list.size()) return;
        SongInfo s = list.get(i);
        int g = ++gen;
        release();
        seek = 0;
        set("BUFFERING", null, s);
        List<f.o.b.k.e_2> chain = f.o.b.e_2.c == null ? Collections.emptyList() : f.o.b.e_2.c.a.g;
        new Thread(() -> next(chain, 0, s, g)).start();
    }

    private void next(List<f.o.b.k.e_2> chain, int k, SongInfo s, int g) {
        if (k == chain.size()) {
            main.post(() -> {
                if (g != gen) return;
                index = list.indexOf(now = s);
                start(s);
            });
            return;
        }
        chain.get(k).a(s, main, new f.o.b.k.c() {
            public void a(SongInfo x) { next(chain, k + 1, x, g); }

            public void b(Throwable t) {
                main.post(() -> { if (g == gen) fail(t instanceof f.o.b.i.a_2 ? "STOP" : "ERROR", t.toString(), s); });
            }

            public boolean c() { return g != gen; }
        });
    }

    private void start(SongInfo s) {
        // Each song gets a fresh android.media.MediaPlayer here, while StarrySky's own playback is
        // built on ExoPlayer.
        MediaPlayer p = mp = new MediaPlayer();
        p.setOnPreparedListener(x -> {
            if (p != mp) return;
            prepared = true;
            played.add(s.b);
            p.setVolume(volume, volume);
            if (seek > 0) p.seekTo((int) seek);
            p.start();
            set("PLAYING", null, now);
        });
        p.setOnCompletionListener(x -> { if (p == mp) done(); });
        p.setOnErrorListener((x, what, extra) -> {
            if (p == mp) fail("ERROR", "MediaPlayer error " + what, s);
            return true;
        });
        try {
            p.setDataSource(s.b);
            p.prepareAsync();
        } catch (Exception ex) {
            fail("ERROR", ex.toString(), s);
        }
    }

    private void done() {
        set("IDLE", null, now);
        if (mode == 200) {
            mp.seekTo(0);
            mp.start();
            set("PLAYING", null, now);
        } else if (mode == 300 || loop || index < list.size() - 1) play(step(1));
        else release();
    }

    private void fail(String st, String msg, SongInfo s) {
        release();
        set(st, msg, s);
    }

    private void release() {
        if (mp != null) mp.release();
        mp = null;
        prepared = false;
    }

    private void set(String st, String msg, SongInfo s) {
        stage = st;
        notice(s);
        main.post(() -> {
            for (f.o.b.c l : new ArrayList<>(listeners.values())) l.a(new m_2(s, st));
            for (f.o.b.a_2 cb : new ArrayList<>(callbacks)) {
                switch (st) {
                    case "PLAYING": cb.f(); break;
                    case "BUFFERING": cb.b(); break;
                    case "PAUSE": cb.e(); break;
                    case "STOP": cb.g(); break;
                    case "ERROR": cb.c(-1, msg); break;
                    default: cb.d(s);
                }
            }
        });
    }

    /** The playback notification, when the config turns it on: shown while a song plays, gone once playback stops. */
    private void notice(SongInfo s) {
        Context ctx = f.o.a.c.b;
        f.o.b.f_2 config = f.o.b.e_2.c;
        if (ctx == null || config == null || !config.a.a) return;
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (s()) nm.cancel(NOTIFICATION_ID);
        if (!isPlaying()) return;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Playback", NotificationManager.IMPORTANCE_LOW));
        }
        Intent open = new Intent().setClassName(ctx, config.a.b.a).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent tap = PendingIntent.getActivity(ctx, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        // This notification carries only two text lines, a fixed system icon and a tap intent,
        // while StarrySky's notifications also offer playback control buttons.
        nm.notify(NOTIFICATION_ID, new NotificationCompat.Builder(ctx, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_media_play).setContentTitle(s.c).setContentText(s.d)
                .setContentIntent(tap).setOngoing(true).build());
    }
}
