/*
 * Runs the download picked in a DownloadQualityDialog: it closes the dialog, tries ad sources in
 * turn, then passes the song with the dialog's parsedUrl to DownloadHelper and logs the download
 * to analytics.
 */
package app.dialogs;

import android.app.Activity;

import com.lzx.starrysky.SongInfo;
import com.unity3d.ads.UnityAds;

import app.ads.AdManager;
import app.ads.VungleAds;
import app.analytics.AnalyticsHelper;
import app.config.AppConfig;
import app.data.SilentAdLoadListener;
import app.data.remote.DownloadHelper;
import app.player.MusicPlayer;
import app.util.AppHelper;

public class DirectDownloadTask implements Runnable {
  public final DownloadQualityDialog session;

  public DirectDownloadTask(DownloadQualityDialog downloadQualityDialog) {
    this.session = downloadQualityDialog;
  }

  @Override // java.lang.Runnable
  public void run() {
    // Without a song there is nothing to download, so nothing else runs, not even the ad attempts.
    if (this.session.song == null) {
      return;
    }
    try {
      DownloadQualityDialog downloadQualityDialog = this.session;
      if (downloadQualityDialog.dialogWrapper != null && downloadQualityDialog.dialogWrapper.isShowing()) {
        this.session.dialogWrapper.dismiss();
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    boolean showUnityAd = true;
    // Unity is used only when both earlier ad calls return false; the download below starts
    // whether or not any ad was shown.
    if (!AdManager.tryShowAd() && !VungleAds.playDefaultAd()) {
      Activity activity = this.session.activity;
      try {
        if (!AppConfig.adsEnabled || MusicPlayer.getInstance().isPlaying()) {
          showUnityAd = false;
        }
        // Unity is skipped when ads are off in config or music is playing; when no Unity ad is
        // ready, one is loaded for a later run instead of waiting.
        if (showUnityAd) {
          if (UnityAds.isReady(AppHelper.interstitialPlacementId)) {
            UnityAds.show(activity, AppHelper.interstitialPlacementId);
          } else {
            UnityAds.load(AppHelper.interstitialPlacementId, new SilentAdLoadListener());
          }
        }
      } catch (Throwable e) {
        e.getMessage();
      }
    }
    this.session.song.j(this.session.parsedUrl);
    DownloadHelper.download(this.session.song);
    SongInfo songInfo = this.session.song;
    AnalyticsHelper.logDownload(songInfo.c, songInfo.k);
  }
}
