/*
 * Static helpers for a music app. They cover song popup menus that turn each menu choice into
 * delete, download, playlist, ringtone or share work, toasts that can be called from any thread,
 * rename and delete-confirm dialogs, picking a download folder, a shared HTTP client, and small
 * formatting, screen and bitmap routines. Both menus send deletions through showDeleteConfirm and
 * hand slower work to f.v.a.e_2.c, and failures are reported through the toast helpers. State is
 * shared statically: a lazily built OkHttpClient, a last-click timestamp, and constants fixed once
 * in the static block.
 */
package app.data;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.bumptech.glide.Glide;
import com.quararex.downloader.App;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import me.drakeet.support.toast.ToastCompat;


import app.util.StringDecoder;
import app.data.remote.DownloadHelper;
import app.dialogs.PlaylistChooserDialog;
import app.ui.adapter.QueueAdapter;
import app.model.AdInfo;
import app.event.PlaylistChangedEvent;
import app.util.AppHelper;
import app.util.ContextHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * All members are static, so every caller shares the same client, click timestamp and executor.
 */
public class SongUtils {
   public static long cachedTimeMillis = 0L;
   /**
    * Epoch millis of the previous isClickAllowed call. It is written on every call, whether or not
    * that call was allowed.
    */
   public static long lastClickTime;
   /**
    * Built lazily inside getHttpClient under the class lock. Read it through that method rather
    * than directly, since it stays null until the first call.
    */
   public static okhttp3.OkHttpClient httpClient;
   /**
    * Set once in the static block. stripPrefix locates its first occurrence to decide where the
    * returned text starts.
    */
   public static final String prefixMarker;
   public static final String placeholderText;
   /**
    * A single worker thread, so any tasks submitted here run one at a time in submission order.
    */
   public static final ExecutorService backgroundExecutor;
   /**
    * Fixed once per process when the class loads, so every reader in the same run sees the same
    * interval.
    */
   public static final long randomIntervalMillis;

   static {
      StringDecoder.decodeString("");
      prefixMarker = StringDecoder.decodeString("");
      StringDecoder.decodeString("");
      StringDecoder.decodeString("");
      StringDecoder.decodeString("");
      placeholderText = StringDecoder.decodeString("");
      backgroundExecutor = Executors.newSingleThreadExecutor();
      StringDecoder.decodeString("");
      StringDecoder.decodeString("");
      StringDecoder.decodeString("");
      StringDecoder.decodeString("");
      StringDecoder.decodeString("");
      StringDecoder.decodeString("");
      StringDecoder.decodeString("");
      StringDecoder.decodeString("");
      // somewhere between 16 and 21 minutes
      randomIntervalMillis = (long)((Math.random() * 5.0D * 1000.0D * 60.0D) + (16 * 60 * 1000));
      new Random();
      Math.random();
   }

   /**
    * Visibility is set in two passes. Playlist membership decides remove, add and delete, then
    * song.a() decides ringtone, download and delete again, so the second pass has the final word
    * on delete. For example, a playlist song with song.a() true first hides delete, then shows it
    * again.
    */
   public static void showSongMenu(final Activity activity, View anchor, final SongInfo song) {
      PopupMenu popup = new PopupMenu(activity, anchor);
      popup.getMenuInflater().inflate(R.menu.song_list_menu, popup.getMenu());
      if (AppHelper.isInPlaylist(song.a)) {
         popup.getMenu().findItem(R.id.action_remove_playlsit).setVisible(true);
         popup.getMenu().findItem(R.id.action_add_playlist).setVisible(false);
         popup.getMenu().findItem(R.id.action_delete).setVisible(false);
      } else {
         popup.getMenu().findItem(R.id.action_remove_playlsit).setVisible(false);
         popup.getMenu().findItem(R.id.action_delete).setVisible(true);
      }

      // This block overrides the delete visibility chosen by the playlist check above.
      if (song.a()) {
         popup.getMenu().findItem(R.id.action_set_ringtone).setVisible(true);
         popup.getMenu().findItem(R.id.action_delete).setVisible(true);
         popup.getMenu().findItem(R.id.action_download).setVisible(false);
      } else {
         popup.getMenu().findItem(R.id.action_set_ringtone).setVisible(false);
         popup.getMenu().findItem(R.id.action_delete).setVisible(false);
         popup.getMenu().findItem(R.id.action_download).setVisible(true);
      }

      // Every branch returns false. Branches that need slower work only build a Runnable here and
      // hand it off below.
      popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
         @Override
         public boolean onMenuItemClick(MenuItem item) {
            // Only the download-without-text case and the playlist-removal case assign task and
            // break. Every other case returns early, so task is always non-null when the hand-off
            // below runs.
            Runnable task;
            switch(item.getItemId()) {
            case R.id.action_add_playlist:
               // The cast throws ClassCastException unless the activity is a k.d.a.e_2, which
               // supplies the fragment manager for the chooser dialog.
               PlaylistChooserDialog.newInstance(song).show(((k.d.a.e_2) activity).getSupportFragmentManager(), StringDecoder.decodeString(""));
               return false;
            case R.id.action_delete:
               // Nothing is deleted until the user confirms. The file work is then handed to
               // f.v.a.e_2.c instead of running inside the dialog callback.
               SongUtils.showDeleteConfirm(activity, new Runnable() {
                  @Override
                  public void run() {
                     f.v.a.e_2.c(new Runnable() {
                        @Override
                        public void run() {
                           // The result of delete is ignored, so deleteDownloaded below still runs
                           // even when the file was already gone or could not be removed.
                           new File(song.b).delete();
                           // also remove the companion file stored next to the song
                           File companion = new File(song.b.replace(StringDecoder.decodeString(""), "")
                                 .replace(StringDecoder.decodeString(""), "") + StringDecoder.decodeString(""));
                           // The companion file is optional; deletion is attempted only when it is
                           // present.
                           if (companion.exists()) {
                              companion.delete();
                           }

                           AppHelper.deleteDownloaded(App.instance, song.a);
                        }
                     });
                  }
               });
               return false;
            case R.id.action_download:
               // When song.f_4 already holds text, the download starts right away. Otherwise a
               // task must first get a true result from SongUrlResolver.resolveSongUrl.
               if (!TextUtils.isEmpty(song.f_4)) {
                  DownloadHelper.download(song);
                  AppHelper.logDownload(song.c, song.k);
                  return false;
               }

               task = new Runnable() {
                  @Override
                  public void run() {
                     try {
                        // A false result skips the download without any message. Only a thrown
                        // error shows the failed-URL toast.
                        if (SongUrlResolver.resolveSongUrl(App.instance, song, true)) {
                           DownloadHelper.download(song);
                           AppHelper.logDownload(song.c, song.k);
                        }
                     } catch (Throwable error) {
                        error.printStackTrace();
                        // This may run off the main thread. It is still valid because
                        // showLongToast posts to the main looper when it is called from elsewhere.
                        SongUtils.showLongToastRes(R.string.song_url_faild);
                     }
                  }
               };
               break;
            case R.id.action_remove_playlsit:
               task = new Runnable() {
                  @Override
                  public void run() {
                     // The removal runs before the event is posted, so subscribers that reload on
                     // PlaylistChangedEvent see the updated playlists.
                     AppHelper.removeFromPlaylists(song.a);
                     EventBus.getDefault().post(new PlaylistChangedEvent());
                  }
               };
               break;
            case R.id.action_set_ringtone:
               // The ringtone is set only when canWriteSettings returns true for request code 123.
               // Otherwise nothing more happens here.
               if (AppHelper.canWriteSettings(activity, 123)) {
                  SongUtils.setRingtone(activity, song.b, song.c);
               }

               return false;
            case R.id.action_share:
               SongUtils.shareSong(song, activity);
               return false;
            default:
               return false;
            }

            // Runs the task chosen by the download or playlist-removal case.
            f.v.a.e_2.c(task);
            return false;
         }
      });
      popup.show();
   }

   /**
    * On the main thread the toast is shown at once. From any other thread it is passed to
    * f.v.a.e_2.f, because building a Toast on a thread without a Looper throws. App.instance is
    * used so that no Activity is needed.
    */
   public static void showLongToast(final String text) {
      if (Looper.getMainLooper() == Looper.myLooper()) {
         ToastCompat.makeText(App.instance, text, Toast.LENGTH_LONG).show();
      } else {
         f.v.a.e_2.f(new Runnable() {
            @Override
            public void run() {
               ToastCompat.makeText(App.instance, text, Toast.LENGTH_LONG).show();
            }
         });
      }

   }

   /**
    * Same thread handling as showLongToast, with the short duration.
    */
   public static void showShortToast(final String text) {
      if (Looper.getMainLooper() == Looper.myLooper()) {
         ToastCompat.makeText(App.instance, text, Toast.LENGTH_SHORT).show();
      } else {
         f.v.a.e_2.f(new Runnable() {
            @Override
            public void run() {
               ToastCompat.makeText(App.instance, text, Toast.LENGTH_SHORT).show();
            }
         });
      }

   }

   /**
    * Does nothing if the file at song.b is missing. The name is split at the last occurrence of
    * the decoded marker. If the marker starts at index 4 of a 9-character name, the base is
    * characters 0–3 and the extension is characters 4–8. An index of 0 or -1 leaves the whole name
    * as the base with an empty extension.
    */
   public static void showRenameDialog(Activity activity, SongInfo song) {
      File file = new File(song.b);
      if (file.exists()) {
         String extension = StringDecoder.decodeString("");
         int extensionStart = file.getName().lastIndexOf(extension);
         String baseName;
         if (extensionStart > 0) {
            baseName = file.getName().substring(0, extensionStart);
            extension = file.getName().substring(extensionStart);
         } else {
            baseName = file.getName();
            extension = "";
         }

         f.a.a.MaterialDialog.Builder builder = new f.a.a.MaterialDialog.Builder(activity);
         builder.title(R.string.rename_text);
         builder.positiveText(R.string.ok);
         builder = builder.negativeText(android.R.string.cancel);
         // input type of the name field
         builder.M = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS;
         // The field starts filled with baseName. RenameListener receives the file, the split
         // extension, the original base and the song, so it can build the new name.
         builder.input("", baseName, false, new RenameListener(file, extension, baseName, song));
         f.a.a.MaterialDialog dialog = new f.a.a.MaterialDialog(builder);
         // The dialog is skipped only when the window lacks focus and the activity is finishing. A
         // focused window, or an activity that is not finishing, is enough to show it.
         if (activity.hasWindowFocus() || !activity.isFinishing()) {
            dialog.show();
         }

      }
   }

   /**
    * A BitmapDrawable with a non-null bitmap returns that same bitmap object, not a copy. Any
    * other drawable is painted into a new ARGB_8888 bitmap of its intrinsic size. A bitmap of 1x1
    * is used when either size is 0 or below, as for color drawables, which report -1.
    */
   public static Bitmap drawableToBitmap(Drawable drawable) {
      if (drawable instanceof BitmapDrawable) {
         if (((BitmapDrawable)drawable).getBitmap() != null) {
            return ((BitmapDrawable)drawable).getBitmap();
         }
      }

      Bitmap bitmap;
      if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
         bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
      } else {
         bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
      }

      Canvas canvas = new Canvas(bitmap);
      // The drawable is sized to the canvas before drawing so it fills the new bitmap rather than
      // its old bounds.
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
      return bitmap;
   }

   /**
    * onConfirm may be null. It runs only from the positive button, after the dialog is dismissed,
    * and on whatever thread delivers the button click.
    */
   public static void showDeleteConfirm(Activity activity, final Runnable onConfirm) {
      f.a.a.MaterialDialog.Builder builder = new f.a.a.MaterialDialog.Builder(activity);
      builder.content(R.string.delete_text_music);
      builder.positiveText(R.string.ok);
      builder = builder.negativeText(R.string.cancel);
      builder.autoDismiss = true;
      builder.onPositiveCallback = new f.a.a.MaterialDialog.SingleButtonCallback() {
         @Override
         public void onClick(f.a.a.MaterialDialog dialog, f.a.a.DialogAction action) {
            dialog.dismiss();
            if (onConfirm != null) {
               onConfirm.run();
            }

         }
      };
      builder.onNegativeCallback = new f.a.a.MaterialDialog.SingleButtonCallback() {
         @Override
         public void onClick(f.a.a.MaterialDialog dialog, f.a.a.DialogAction action) {
            dialog.dismiss();
         }
      };
      // Same show condition as the rename dialog: skipped only when the window lacks focus and the
      // activity is finishing.
      if (activity.hasWindowFocus() || !activity.isFinishing()) {
         builder.show();
      }

   }

   /**
    * Reads a stored setting and maps it to one of six quality strings through an index from 0 to
    * 5. A stored value that matches none of the cases leaves index at -1, and the initial decoded
    * value is returned.
    */
   public static String getPreferredQuality() {
      String quality = StringDecoder.decodeString("");
      // loads the Preferences class before reading the stored setting
      String prefsName = Preferences.primaryKey;
      String value = App.preferences.getString(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
      byte index = -1;
      // hashCode narrows the choice to one case and equals confirms it, because different strings
      // can share a hash code.
      switch(value.hashCode()) {
      case 48:
         if (value.equals(StringDecoder.decodeString(""))) {
            index = 0;
         }
         break;
      case 49:
         if (value.equals(StringDecoder.decodeString(""))) {
            index = 1;
         }
         break;
      case 50:
         if (value.equals(StringDecoder.decodeString(""))) {
            index = 2;
         }
         break;
      case 51:
         if (value.equals(StringDecoder.decodeString(""))) {
            index = 3;
         }
         break;
      case 52:
         if (value.equals(StringDecoder.decodeString(""))) {
            index = 4;
         }
         break;
      case 53:
         if (value.equals(StringDecoder.decodeString(""))) {
            index = 5;
         }
         break;
      default:
         break;
      }

      // An index of -1 falls through to default and keeps the value assigned at the top.
      switch(index) {
      case 0:
         quality = StringDecoder.decodeString("");
         break;
      case 1:
         quality = StringDecoder.decodeString("");
         break;
      case 2:
         quality = StringDecoder.decodeString("");
         break;
      case 3:
         quality = StringDecoder.decodeString("");
         break;
      case 4:
         quality = StringDecoder.decodeString("");
         break;
      case 5:
         quality = StringDecoder.decodeString("");
         break;
      default:
         break;
      }

      return quality;
   }

   /**
    * On API 30 and above this returns the app-specific Downloads folder, which can be null when
    * shared storage is unavailable. Below that, a saved path is used if it is readable and
    * writable after mkdirs. Otherwise an app-named folder in external storage is used, with extra
    * checks on API 29.
    */
   public static File getDownloadDir() {
      int sdk = Build.VERSION.SDK_INT;
      if (sdk >= Build.VERSION_CODES.R) {
         return App.instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
      }

      // loads the Preferences class before reading the stored setting
      String prefsName = Preferences.primaryKey;
      String savedPath = App.preferences.getString(StringDecoder.decodeString(""), "");
      if (!TextUtils.isEmpty(savedPath)) {
         File saved = new File(savedPath);
         // The result of mkdirs is ignored. The canWrite and canRead check below decides whether
         // the saved path is used.
         if (!saved.exists()) {
            saved.mkdirs();
         }

         if (saved.canWrite() && saved.canRead()) {
            return saved;
         }
      }

      File dir;
      // Only API 29 reaches this branch, because API 30 and above returned earlier.
      if (sdk >= Build.VERSION_CODES.Q) {
         dir = new File(Environment.getExternalStorageDirectory() + File.separator
               + App.instance.getString(com.tencent.bugly.crashreport.R.string.app_name));
         try {
            if (!dir.exists()) {
               dir.mkdirs();
            }
         } catch (Throwable error) {
            error.printStackTrace();
         }

         StringDecoder.decodeString("");
         StringDecoder.decodeString("");
         dir.canWrite();
         StringDecoder.decodeString("");
         dir.canRead();
         // If the public folder is not writable, this falls back to the app Downloads folder. If
         // that is null too, it goes back to the public path.
         if (!dir.canWrite()) {
            dir = App.instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
               dir = new File(Environment.getExternalStorageDirectory() + File.separator
                     + App.instance.getString(com.tencent.bugly.crashreport.R.string.app_name));
            }
         }
      } else {
         // Below API 29 the folder is returned without being created, so callers must create it
         // before writing.
         dir = new File(Environment.getExternalStorageDirectory() + File.separator
               + App.instance.getString(com.tencent.bugly.crashreport.R.string.app_name));
      }

      return dir;
   }

   /**
    * Synchronized, so concurrent first calls build exactly one client. Connect, read and write
    * timeouts are each 60 seconds.
    */
   public static synchronized okhttp3.OkHttpClient getHttpClient() {
      if (httpClient == null) {
         okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
         TimeUnit unit = TimeUnit.SECONDS;
         builder.connectTimeout(60L, unit);
         builder.readTimeout(60L, unit);
         builder.writeTimeout(60L, unit);
         // never route through a system proxy
         builder.proxy(Proxy.NO_PROXY);
         httpClient = builder.build();
      }

      return httpClient;
   }

   /**
    * Rotation is set to an absolute 360 degrees over 300 ms. A view already at 360 does not move
    * again unless its rotation is reset first.
    */
   public static void spinView(View view) {
      ViewCompat.animate(view).rotation(360.0F).withLayer().setDuration(300L)
            .setInterpolator(new FastOutSlowInInterpolator()).start();
   }

   public static void setRingtone(Context context, String path, String title) {
      // writing the ringtone needs the settings permission on API 23+
      boolean allowed = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
            || ContextCompat.checkSelfPermission(context, StringDecoder.decodeString("")) == PackageManager.PERMISSION_GRANTED
            || Settings.System.canWrite(context);
      // The confirmation toast appears whenever access is allowed, even when path is null, and
      // before the posted task has run.
      if (allowed) {
         if (path != null) {
            try {
               File file = new File(path);
               // SetRingtoneTask is posted through f.v.a.e_2.e(), so the ringtone write happens
               // after this method returns.
               f.v.a.e_2.e().post(new SetRingtoneTask(file, title));
            } catch (Throwable error) {
               error.printStackTrace();
            }
         }

         showShortToast(StringDecoder.decodeString(""));
      }
   }

   /**
    * When song.a() is true, the song's file is shared through a FileProvider URI, and the method
    * returns silently without storage permission. Otherwise a text built from R.string.gp_url with
    * song.c and the package name is shared. Any failure to build or start the chooser is printed
    * and dropped.
    */
   public static void shareSong(SongInfo song, Context context) {
      Intent chooser;
      if (song.a()) {
         if (!AppHelper.hasStoragePermission(context)) {
            return;
         }

         try {
            Intent send = new Intent(StringDecoder.decodeString(""));
            String extraKey = StringDecoder.decodeString("");
            Context appContext = App.instance;
            String authority = App.instance.getPackageName() + StringDecoder.decodeString("");
            File file = new File(song.b);
            // getUriForFile throws when the file is outside the provider's configured paths. The
            // catch below turns that into a silent return.
            send.putExtra(extraKey, FileProvider.getUriForFile(appContext, authority, file));
            send.setType(StringDecoder.decodeString(""));
            chooser = Intent.createChooser(send, context.getString(R.string.action_share));
         } catch (Throwable error) {
            error.printStackTrace();
            return;
         }
      } else {
         try {
            Intent send = new Intent(StringDecoder.decodeString(""));
            send.putExtra(StringDecoder.decodeString(""), context.getString(R.string.action_share));
            send.putExtra(StringDecoder.decodeString(""),
                  String.format(context.getString(R.string.gp_url), song.c, context.getPackageName()));
            send.setType(StringDecoder.decodeString(""));
            chooser = Intent.createChooser(send, context.getString(R.string.action_share));
         } catch (Throwable error) {
            error.printStackTrace();
            return;
         }
      }

      try {
         // Starting the chooser can still fail, for example with no matching activity. That error
         // is printed and the share is abandoned.
         context.startActivity(chooser);
      } catch (Throwable error) {
         error.printStackTrace();
      }
   }

   /**
    * Same layout and actions as showSongMenu, plus an always-visible playlist-delete item that
    * edits the adapter's list. Its delete action removes only the main file, not a companion file.
    */
   public static void showPlaylistMenu(final Activity activity, View anchor, final SongInfo song, final QueueAdapter adapter) {
      PopupMenu popup = new PopupMenu(activity, anchor);
      popup.getMenuInflater().inflate(R.menu.song_list_menu, popup.getMenu());
      popup.getMenu().findItem(R.id.action_playlist_delete).setVisible(true);
      if (AppHelper.isInPlaylist(song.a)) {
         popup.getMenu().findItem(R.id.action_remove_playlsit).setVisible(true);
         popup.getMenu().findItem(R.id.action_add_playlist).setVisible(false);
         popup.getMenu().findItem(R.id.action_delete).setVisible(false);
      } else {
         popup.getMenu().findItem(R.id.action_remove_playlsit).setVisible(false);
         popup.getMenu().findItem(R.id.action_delete).setVisible(true);
      }

      if (song.a()) {
         popup.getMenu().findItem(R.id.action_set_ringtone).setVisible(true);
         popup.getMenu().findItem(R.id.action_delete).setVisible(true);
         popup.getMenu().findItem(R.id.action_download).setVisible(false);
      } else {
         popup.getMenu().findItem(R.id.action_set_ringtone).setVisible(false);
         popup.getMenu().findItem(R.id.action_delete).setVisible(false);
         popup.getMenu().findItem(R.id.action_download).setVisible(true);
      }

      popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
         @Override
         public boolean onMenuItemClick(MenuItem item) {
            Runnable task;
            switch(item.getItemId()) {
            case R.id.action_add_playlist:
               PlaylistChooserDialog.newInstance(song).show(((k.d.a.e_2) activity).getSupportFragmentManager(), StringDecoder.decodeString(""));
               return false;
            case R.id.action_delete:
               SongUtils.showDeleteConfirm(activity, new Runnable() {
                  @Override
                  public void run() {
                     f.v.a.e_2.c(new Runnable() {
                        @Override
                        public void run() {
                           new File(song.b).delete();
                           AppHelper.deleteDownloaded(App.instance, song.a);
                        }
                     });
                  }
               });
               return false;
            case R.id.action_download:
               if (!TextUtils.isEmpty(song.f_4)) {
                  DownloadHelper.download(song);
                  AppHelper.logDownload(song.c, song.k);
                  return false;
               }

               task = new Runnable() {
                  @Override
                  public void run() {
                     try {
                        if (SongUrlResolver.resolveSongUrl(App.instance, song, true)) {
                           DownloadHelper.download(song);
                           AppHelper.logDownload(song.c, song.k);
                        }
                     } catch (Throwable error) {
                        error.printStackTrace();
                        SongUtils.showLongToastRes(R.string.song_url_faild);
                     }
                  }
               };
               break;
            case R.id.action_playlist_delete:
               try {
                  // List.remove drops the first element equal to song. The list is then redrawn
                  // and passed to f.o.b.e_2.d().f, all on the calling thread.
                  adapter.items.remove(song);
                  adapter.notifyDataSetChanged();
                  f.o.b.e_2.d().f(adapter.items);
                  return false;
               } catch (Throwable error) {
                  error.printStackTrace();
                  return false;
               }
            case R.id.action_remove_playlsit:
               task = new Runnable() {
                  @Override
                  public void run() {
                     AppHelper.removeFromPlaylists(song.a);
                     EventBus.getDefault().post(new PlaylistChangedEvent());
                  }
               };
               break;
            case R.id.action_set_ringtone:
               if (AppHelper.canWriteSettings(activity, 123)) {
                  SongUtils.setRingtone(activity, song.b, song.c);
               }

               return false;
            case R.id.action_share:
               SongUtils.shareSong(song, activity);
               return false;
            default:
               return false;
            }

            f.v.a.e_2.c(task);
            return false;
         }
      });
      popup.show();
   }

   /**
    * Resolves the text through App.instance, so it works without an Activity.
    */
   public static void showLongToastRes(int resId) {
      showLongToast(App.instance.getString(resId));
   }

   /**
    * Short-duration counterpart of showLongToastRes.
    */
   public static void showShortToastRes(int resId) {
      showShortToast(App.instance.getString(resId));
   }

   /**
    * Appends id as the final path segment of the decoded base URI. Glide loads album art from this
    * URI.
    */
   public static Uri buildAudioUri(long id) {
      return ContentUris.withAppendedId(Uri.parse(StringDecoder.decodeString("")), id);
   }

   /**
    * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 16 dp at density
    * 2.75 gives 44.0 + 0.5 = 44.5, which becomes 44.
    */
   public static int dpToPx(float dp) {
      return (int)(dp * App.instance.getResources().getDisplayMetrics().density + 0.5F);
   }

   /**
    * Hours are dropped by the modulo. For 3725000 ms, withinHour is 125000, so minutes is 2 and
    * seconds is 5. Both values are below 10, so each gets the decoded prefix. Minutes text comes
    * before seconds text.
    */
   public static String formatDuration(long millis) {
      long withinHour = millis % 3600000L;
      int minutes = (int) withinHour / 60000;
      int seconds = (int)(withinHour % 60000L / 1000L);
      StringBuilder builder = new StringBuilder();
      if (seconds < 10) {
         builder.append(StringDecoder.decodeString(""));
      } else {
         builder.append("");
      }

      String secondsText = builder.append(seconds).toString();
      return (minutes < 10
            ? StringDecoder.decodeString("") + minutes
            : "" + minutes) + secondsText;
   }

   /**
    * Uses Android's Formatter, which picks the unit and applies the context's locale.
    */
   public static String formatFileSize(long bytes) {
      return Formatter.formatFileSize(App.instance, bytes);
   }

   /**
    * Lowercase country code of the configuration locale. An empty string is returned if reading it
    * throws.
    */
   public static String getCountryCode(Context context) {
      try {
         return context.getResources().getConfiguration().locale.getCountry().toLowerCase();
      } catch (Throwable error) {
         error.printStackTrace();
         return "";
      }
   }

   /**
    * getRealSize includes system bars. If the window service is missing, the metrics height, which
    * can exclude them, is used instead.
    */
   public static int getScreenHeight() {
      WindowManager windowManager = (WindowManager)App.instance.getSystemService(StringDecoder.decodeString(""));
      if (windowManager == null) return App.instance.getResources().getDisplayMetrics().heightPixels;
      Point size = new Point();
      windowManager.getDefaultDisplay().getRealSize(size);
      return size.y;
   }

   /**
    * Width counterpart of getScreenHeight, with the same fallback.
    */
   public static int getScreenWidth() {
      WindowManager windowManager = (WindowManager)App.instance.getSystemService(StringDecoder.decodeString(""));
      if (windowManager == null) return App.instance.getResources().getDisplayMetrics().widthPixels;
      Point size = new Point();
      windowManager.getDefaultDisplay().getRealSize(size);
      return size.x;
   }

   /**
    * Only a two-letter SIM country code is accepted. It is uppercased with the English locale so
    * device locales cannot change the casing. A missing service throws inside the try, which gives
    * an empty string.
    */
   public static String getSimCountry(Context context) {
      String country = "";
      try {
         String simCountryIso = ((TelephonyManager)context.getSystemService(StringDecoder.decodeString("")))
               .getSimCountryIso();
         if (simCountryIso != null && simCountryIso.length() == 2) {
            country = simCountryIso.toUpperCase(Locale.ENGLISH);
         }
      } catch (Throwable error) {
         error.printStackTrace();
      }

      return country;
   }

   /**
    * Returns text starting 3 characters past the first prefixMarker. If the marker is absent,
    * indexOf gives -1, so the result starts at index 2: for "abcdef" that is "cdef". Text shorter
    * than the computed start, or null text, makes the catch return the input unchanged.
    */
   public static String stripPrefix(String text) {
      try {
         return text.substring(text.indexOf(prefixMarker) + 3);
      } catch (Throwable error) {
         error.printStackTrace();
         return text;
      }
   }

   /**
    * Tries to view ad.url in a new task from the application context. An empty URL, or any failure
    * starting that activity, sends the user to the store page for ad.packageName instead.
    */
   public static void openUrl(AdInfo ad) {
      if (!TextUtils.isEmpty(ad.url)) {
         try {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decodeString(""));
            intent.setData(Uri.parse(ad.url));
            // FLAG_ACTIVITY_NEW_TASK, started from the application context
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.instance.startActivity(intent);
            return;
         } catch (Throwable error) {
            // The message is read and discarded, so the failure falls through to the store page
            // without being logged.
            error.getMessage();
         }
      }

      ContextHelper.openStorePage(ad.packageName);
   }

   /**
    * Returns true when at least 1000 ms have passed since the previous call, and updates the
    * timestamp on every call. Calls at 0, 600 and 1300 ms return true, false, false, because 1300
    * − 600 is only 700. abs also allows a clock that moved backward far enough.
    */
   public static boolean isClickAllowed() {
      long now = System.currentTimeMillis();
      boolean allowed = Math.abs(now - lastClickTime) >= 1000L;
      lastClickTime = now;
      return allowed;
   }

   /**
    * A null or empty name returns false. getPackageInfo throws for an unknown package, and that
    * leaves info null, so the result is false.
    */
   public static boolean isPackageInstalled(String packageName) {
      if (packageName != null && !packageName.isEmpty()) {
         PackageInfo info = null;

         try {
            info = f.r.a.h.a_2.a.getPackageManager().getPackageInfo(packageName, 0);
         } catch (Throwable error) {
         }

         return info != null;
      }

      return false;
   }

   /**
    * The same placeholder covers both loading and failure. The image is cropped to fill the view.
    */
   public static void loadAlbumArt(long id, ImageView view, int placeholder) {
      Glide.with(App.instance).load(buildAudioUri(id))
         .placeholder(placeholder)
         .error(placeholder)
         .centerCrop()
         .into(view);
   }

   /**
    * Same Glide setup as loadAlbumArt, but loads from a URL string.
    */
   public static void loadImage(String url, ImageView view, int placeholder) {
      Glide.with(App.instance).load(url).centerCrop().placeholder(placeholder).error(placeholder).into(view);
   }

   /**
    * Returns null for a recycled source. The bitmap is re-encoded as JPEG at quality 100, which
    * drops alpha. It is then decoded with a sample size and scaled so its longer side equals size.
    * For 1000x500 with size 200, the sample is 5, which the decoder rounds down to 4, giving
    * 250x125; the scale is 0.8, giving 200x100.
    */
   public static Bitmap scaleBitmap(Bitmap source, int size) {
      if (!source.isRecycled()) {
         ByteArrayOutputStream output = new ByteArrayOutputStream();
         source.compress(Bitmap.CompressFormat.JPEG, 100, output);
         ByteArrayInputStream input = new ByteArrayInputStream(output.toByteArray());
         BufferedInputStream stream = new BufferedInputStream(input);

         try {
            int sampleSize;
            if (size > 0 && size > 0) {
               // read only the bounds first to pick a sample size
               BitmapFactory.Options bounds = new BitmapFactory.Options();
               bounds.inJustDecodeBounds = true;
               // The mark lets reset rewind to the first byte for the full decode. If the bounds
               // pass reads past 65536 bytes, reset throws IOException, and the catch returns
               // null.
               stream.mark(65536);
               BitmapFactory.decodeStream(stream, null, bounds);
               stream.reset();
               int width = bounds.outWidth;
               int height = bounds.outHeight;
               sampleSize = Math.max(1, Math.max(width / size, height / size));
            } else {
               sampleSize = 1;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap decoded = BitmapFactory.decodeStream(stream, null, options);
            float target = size;
            float scale = Math.min(target / decoded.getWidth(), target / decoded.getHeight());
            return Bitmap.createScaledBitmap(decoded, (int)(decoded.getWidth() * scale),
                  (int)(decoded.getHeight() * scale), true);
         } catch (IOException error) {
            error.printStackTrace();
            return null;
         } finally {
            try {
               stream.close();
            } catch (IOException error) {
            }
         }
      }

      return null;
   }

   /**
    * Null, empty, non-numeric or overflowing text gives 0. For example, "12a" and
    * "9223372036854775808" both return 0.
    */
   public static long parseLongOrZero(String text) {
      try {
         return Long.parseLong(text);
      } catch (Throwable error) {
         error.getMessage();
         return 0L;
      }
   }

   /**
    * Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
    * setStatusBarColor take effect. The layout flags let content draw behind the now-transparent
    * status bar.
    */
   public static void setTransparentStatusBar(Activity activity) {
      Window window = activity.getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
   }
}
