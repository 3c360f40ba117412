package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quararex.downloader.utils.CustomLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import app.app.event.SongChangedEvent;
import app.data.LinearSnapHelperCompat;
import app.data.SwipeItemCallback;
import app.player.MusicPlayer;
import app.ui.adapter.QueueAdapter;
import app.ui.player.BaseSongAdapter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class PlaylistDialog extends f.k.b.e.g.c implements SwipeItemCallback.SwipeMarker {
  public QueueAdapter adapter;
  public e.w.a.n_2 itemTouchHelper;
  public RecyclerView recyclerView;

  public PlaylistDialog(Context context, SongInfo songInfo) {
    super(context, R.style.MusicButtomAnimationStyle);
    setContentView(R.layout.playlist_dialog);
    n.a.a.c.b().k(this);
    FrameLayout frameLayout = (FrameLayout) findViewById(R.id.design_bottom_sheet);
    ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
    layoutParams.height = (AppUtils.getScreenHeight() / 2) + AppUtils.dpToPx(24.0f) * 3;
    BottomSheetBehavior.H(frameLayout).K((AppUtils.getScreenHeight() / 2) + AppUtils.dpToPx(24.0f) * 3);
    this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    CustomLayoutManager customLayoutManager = new CustomLayoutManager(getContext());
    customLayoutManager.G1(1);
    this.recyclerView.setLayoutManager(customLayoutManager);
    new LinearSnapHelperCompat().a(this.recyclerView);
    this.recyclerView.setHasFixedSize(true);
    this.adapter = new QueueAdapter(context, this, (Activity) context);
    List<SongInfo> playList = MusicPlayer.getInstance().getPlayList();
    if (playList != null) {
      this.adapter.items.addAll(playList);
      this.adapter.notifyDataSetChanged();
    }
    this.recyclerView.setAdapter(this.adapter);
    this.adapter.clickListener = new BaseSongAdapter.ItemClickListener() {};
    this.itemTouchHelper = new e.w.a.n_2(new SwipeItemCallback(this.adapter, "0"));
    e.w.a.n_2 helper = this.itemTouchHelper;
    RecyclerView recyclerView2 = this.recyclerView;
    // Attach the swipe helper to the list, detaching it from any list it was attached to before
    if (helper.r != recyclerView2) {
      if (helper.r != null) {
        RecyclerView recyclerView3 = helper.r;
        recyclerView3.h0(helper);
        helper.r.p.remove(helper.A);
        if (helper.r.q == helper.A) {
          helper.r.q = null;
        }
        List<RecyclerView.o> list = helper.r.C;
        if (list != null) {
          list.remove(helper);
        }
        for (int size = helper.p.size() - 1; size >= 0; size--) {
          helper.m.a(helper.r, helper.p.get(0).e);
        }
        helper.p.clear();
        helper.w = null;
        helper.x = -1;
        if (helper.t != null) {
          helper.t.recycle();
          helper.t = null;
        }
        if (helper.z != null) {
          helper.z.a = false;
          helper.z = null;
        }
        if (helper.y != null) {
          helper.y = null;
        }
      }
      helper.r = recyclerView2;
      if (recyclerView2 != null) {
        Resources resources = recyclerView2.getResources();
        helper.f_4 = resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_velocity);
        helper.g = resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_max_velocity);
        helper.q = ViewConfiguration.get(helper.r.getContext()).getScaledTouchSlop();
        helper.r.i(helper);
        helper.r.p.add(helper.A);
        RecyclerView recyclerView4 = helper.r;
        if (recyclerView4.C == null) {
          recyclerView4.C = new ArrayList();
        }
        recyclerView4.C.add(helper);
        helper.z = helper.new e_2();
        helper.y = new e.j.i.d_2(helper.r.getContext(), helper.z);
      }
    }
    List<SongInfo> list2 = this.adapter.items;
    int indexOf = list2.indexOf(songInfo);
    if (indexOf >= 0) {
      this.adapter.playingIndex = indexOf;
      this.recyclerView.n0(indexOf);
    }
    if (MusicPlayer.getInstance().isPlaying()) {
      QueueAdapter queueAdapter = this.adapter;
      queueAdapter.playingId = songInfo.a;
      queueAdapter.notifyDataSetChanged();
    }
  }

  @n.a.a.m_2(threadMode = ThreadMode.MAIN)
  public void updateUI(SongChangedEvent songChangedEvent) {
    QueueAdapter queueAdapter;
    if (isShowing() && (queueAdapter = this.adapter) != null) {
      queueAdapter.playingId = songChangedEvent.songId;
      queueAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    n.a.a.c.b().n(this);
  }
}
