/*
 * Shows the player's current queue in a bottom sheet, filled from MusicPlayer's play list, with
 * swipe handling from SwipeItemCallback and taps sent to SongClickListener. The dialog registers
 * with EventBus when built and unregisters when detached from its window; while registered, each
 * SongChangedEvent moves the playing marker to the new song id.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quararex.downloader.ui.widget.WrapContentLinearLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import app.event.SongChangedEvent;
import androidx.recyclerview.widget.LinearSnapHelper;
import app.data.SwipeItemCallback;
import app.player.MusicPlayer;
import app.ui.adapter.QueueAdapter;
import app.ui.player.BaseSongAdapter;
import app.data.SongUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class PlaylistDialog extends BottomSheetDialog implements SwipeItemCallback.SwipeMarker {
  public QueueAdapter adapter;
  public ItemTouchHelper itemTouchHelper;
  public RecyclerView recyclerView;

  /**
   * The context must be an Activity, since it is cast to one for the adapter; songInfo is the row
   * scrolled to and, while playback runs, the one marked as playing.
   */
  public PlaylistDialog(Context context, SongInfo songInfo) {
    super(context, R.style.MusicButtomAnimationStyle);
    setContentView(R.layout.playlist_dialog);
    EventBus.getDefault().register(this);
    FrameLayout frameLayout = findViewById(R.id.design_bottom_sheet);
    ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
    // Height and peek height are both half the screen plus three times dpToPx(24); with a 1920
    // screen and 72 from dpToPx that is 960 + 216 = 1176, so the collapsed peek already shows the
    // whole sheet.
    layoutParams.height = (SongUtils.getScreenHeight() / 2) + SongUtils.dpToPx(24.0f) * 3;
    BottomSheetBehavior.from(frameLayout).setPeekHeight((SongUtils.getScreenHeight() / 2) + SongUtils.dpToPx(24.0f) * 3);
    this.recyclerView = findViewById(R.id.recycler_view);
    WrapContentLinearLayoutManager customLayoutManager = new WrapContentLinearLayoutManager(getContext());
    customLayoutManager.setOrientation(RecyclerView.VERTICAL);
    this.recyclerView.setLayoutManager(customLayoutManager);
    new LinearSnapHelper().attachToRecyclerView(this.recyclerView);
    this.recyclerView.setHasFixedSize(true);
    this.adapter = new QueueAdapter(context, this, (Activity) context);
    List<SongInfo> playList = MusicPlayer.getInstance().getPlayList();
    // A null play list leaves the adapter empty instead of failing.
    if (playList != null) {
      this.adapter.items.addAll(playList);
      this.adapter.notifyDataSetChanged();
    }
    this.recyclerView.setAdapter(this.adapter);
    this.adapter.clickListener = new SongClickListener(this);
    this.itemTouchHelper = new ItemTouchHelper(new SwipeItemCallback(this.adapter, "0"));
    this.itemTouchHelper.attachToRecyclerView(this.recyclerView);
    // indexOf relies on SongInfo equality; a song not in the queue gives -1 and leaves the playing
    // index and scroll position as they were.
    int indexOf = this.adapter.items.indexOf(songInfo);
    if (indexOf >= 0) {
      this.adapter.playingIndex = indexOf;
      this.recyclerView.scrollToPosition(indexOf);
    }
    if (MusicPlayer.getInstance().isPlaying()) {
      QueueAdapter queueAdapter = this.adapter;
      queueAdapter.playingId = songInfo.a;
      queueAdapter.notifyDataSetChanged();
    }
  }

  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
  public void updateUI(SongChangedEvent songChangedEvent) {
    QueueAdapter queueAdapter;
    // Events that arrive while the sheet is hidden are ignored, so only a visible list is
    // refreshed.
    if (isShowing() && (queueAdapter = this.adapter) != null) {
      queueAdapter.playingId = songChangedEvent.songId;
      queueAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    EventBus.getDefault().unregister(this);
  }
}
