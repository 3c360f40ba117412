/*
 * Refreshes the player screen's progress on each run. It reads the position and duration from
 * MusicPlayer, resets the seek bar's max and the duration label only when the duration changed,
 * moves the lyric view to the current time, and updates the progress text and seek bar.
 */
package app.ui;

import com.quararex.downloader.ui.MusicPlayerActivity;

import app.data.SongUtils;
import app.player.MusicPlayer;

public final class ProgressUpdateRunnable implements Runnable {
    public final PlayerFragment fragment;

    public ProgressUpdateRunnable(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        long current = MusicPlayer.with().getCurrentPosition();
        long duration = MusicPlayer.with().getDuration();

        // getMax is widened to long for this comparison, so the label is rewritten only when the
        // duration actually changes.
        if (fragment.progressSeekBar.getMax() != duration) {
            fragment.progressSeekBar.setMax((int) duration);
            fragment.durationTv.setText(SongUtils.formatDuration(duration));
        }

        MusicPlayerActivity musicPlayerActivity = (MusicPlayerActivity) fragment.activity;
        // Relies on page 1 of the pager adapter being the LyricFragment; any other page type makes
        // this cast fail.
        LyricFragment lyricFragment = (LyricFragment) musicPlayerActivity.pagerAdapter.getItem(1);

        // The lyric page may not be attached yet, so time updates are skipped until it is added
        // and its view exists.
        if (lyricFragment.isAdded() && lyricFragment.lrcView != null) {
            lyricFragment.lrcView.updateTime(current);
        }

        fragment.progressTv.setText(SongUtils.formatDuration(current));

        // Progress is cast to int the same way as max, so both stay in the same units.
        fragment.progressSeekBar.setProgress((int) current);
    }
}
