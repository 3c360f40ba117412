/*
 * Settings screen that binds two radio groups to stored preferences and wires the back button, a
 * feedback entry and a download-folder entry to separate click listeners. The play-order group
 * reflects Preferences.getSecondaryValue and writes changes back with setSecondaryValue. The sort
 * group reflects an int read from App.preferences; a change posts a SortOrderEvent and calls
 * Preferences.setPrimaryValue. In both groups the saved choice is checked before the listener is
 * attached, so opening the screen fires no toasts, events or writes.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import com.quararex.downloader.App;
import com.tubemp3.music.musicdownload.downloader.R;

import app.data.Preferences;
import app.data.SongUtils;
import app.event.SortOrderEvent;
import app.util.StringDecoder;

import org.greenrobot.eventbus.EventBus;

public class SettingsFragment extends k.d.a.h_2 {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new CancelClickListener(this));

        final RadioGroup playOrderGroup = view.findViewById(R.id.play_order_group);
        RadioButton listPlayRadio = view.findViewById(R.id.list_play_radio);
        RadioButton randomPlayRadio = view.findViewById(R.id.random_play_radio);
        RadioButton singlePlayRadio = view.findViewById(R.id.single_play_radio);
        // Stored play order: 0 is list, 1 is single cycle, 2 is shuffle; any other value leaves
        // every radio unchecked.
        switch (Preferences.getSecondaryValue()) {
            case 0:
                listPlayRadio.setChecked(true);
                break;
            case 1:
                singlePlayRadio.setChecked(true);
                break;
            case 2:
                randomPlayRadio.setChecked(true);
                break;
        }
        playOrderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case passes its own code and a flag to f.o.b.e_2.d().h, with the flag true
                // only for single cycle, and then shows the matching toast.
                int selection = 0;
                switch (checkedId) {
                    case R.id.random_play_radio:
                        selection = 2;
                        f.o.b.e_2.d().h(300, false);
                        SongUtils.showShortToastRes(R.string.shuffle_playback);
                        break;
                    case R.id.single_play_radio:
                        selection = 1;
                        f.o.b.e_2.d().h(200, true);
                        SongUtils.showShortToastRes(R.string.single_cycle);
                        break;
                    case R.id.list_play_radio:
                        selection = 0;
                        f.o.b.e_2.d().h(100, false);
                        SongUtils.showShortToastRes(R.string.play_in_order);
                        break;
                    default:
                        // An unknown id returns before saving, so the stored value stays
                        // unchanged.
                        return;
                }
                Preferences.setSecondaryValue(selection);
            }
        });
        final RadioGroup sortOrderGroup = view.findViewById(R.id.download_list_order);
        final RadioButton recentRadio = view.findViewById(R.id.recent_radio);
        final RadioButton azRadio = view.findViewById(R.id.az_radio);
        final RadioButton zaRadio = view.findViewById(R.id.za_radio);
        // sort order: 1 = recent, 2 = A-Z, 3 = Z-A
        int value = App.preferences.getInt(StringDecoder.decodeString(""), 1);
        // A missing key defaults to 1, recent; a stored value other than 1, 2 or 3 leaves the sort
        // group unchecked.
        switch (value) {
            case 1:
                recentRadio.setChecked(true);
                break;
            case 2:
                azRadio.setChecked(true);
                break;
            case 3:
                zaRadio.setChecked(true);
                break;
        }
        sortOrderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.recent_radio:
                        // Each change both notifies subscribers through a SortOrderEvent and saves
                        // the same number.
                        EventBus.getDefault().post(new SortOrderEvent(1));
                        Preferences.setPrimaryValue(1);
                        break;
                    case R.id.az_radio:
                        EventBus.getDefault().post(new SortOrderEvent(2));
                        Preferences.setPrimaryValue(2);
                        break;
                    case R.id.za_radio:
                        EventBus.getDefault().post(new SortOrderEvent(3));
                        Preferences.setPrimaryValue(3);
                        break;
                }
            }
        });

        View openLink = view.findViewById(R.id.feedback_tv);
        openLink.setOnClickListener(new FeedbackDialogClickListener(this));

        view.findViewById(R.id.change_download_dir).setOnClickListener(new DownloadDirClickListener(this));
    }
}
