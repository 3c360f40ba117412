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

public class SettingsFragment extends k.d.a.h_2 {

    @Override
    public View Z(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_fragment, null);
    }

    @Override
    public void t0(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new CancelClickListener(this));

        final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.play_order_group);
        RadioButton radioButton1 = (RadioButton) view.findViewById(R.id.list_play_radio);
        RadioButton radioButton2 = (RadioButton) view.findViewById(R.id.random_play_radio);
        RadioButton radioButton3 = (RadioButton) view.findViewById(R.id.single_play_radio);
        switch (Preferences.getSecondaryValue()) {
            case 0:
                radioButton1.setChecked(true);
                break;
            case 1:
                radioButton3.setChecked(true);
                break;
            case 2:
                radioButton2.setChecked(true);
                break;
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selection = 0;
                switch (checkedId) {
                    case R.id.random_play_radio:
                        selection = 2;
                        f.o.b.e_2.d().h(300, false);
                        SongUtils.showShortToastRes(R.string.shuffle_playback);
                        break;
                    case R.id.single_play_radio:
                        selection = 1;
                        f.o.b.h.a_2 player = f.o.b.e_2.d();
                        player.h(200, true);
                        SongUtils.showShortToastRes(R.string.single_cycle);
                        break;
                    case R.id.list_play_radio:
                        selection = 0;
                        f.o.b.e_2.d().h(100, false);
                        SongUtils.showShortToastRes(R.string.play_in_order);
                        break;
                    default:
                        return;
                }
                Preferences.setSecondaryValue(selection);
            }
        });
        final RadioGroup group2 = (RadioGroup) view.findViewById(R.id.download_list_order);
        final RadioButton radio1 = (RadioButton) view.findViewById(R.id.recent_radio);
        final RadioButton radio2 = (RadioButton) view.findViewById(R.id.az_radio);
        final RadioButton radio3 = (RadioButton) view.findViewById(R.id.za_radio);
        // sort order: 1 = recent, 2 = A-Z, 3 = Z-A
        int value = App.preferences.getInt(StringDecoder.decodeString(""), 1);
        switch (value) {
            case 1:
                radio1.setChecked(true);
                break;
            case 2:
                radio2.setChecked(true);
                break;
            case 3:
                radio3.setChecked(true);
                break;
        }
        group2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.recent_radio:
                        n.a.a.c.b().f(new SortOrderEvent(1));
                        Preferences.setPrimaryValue(1);
                        break;
                    case R.id.az_radio:
                        n.a.a.c.b().f(new SortOrderEvent(2));
                        Preferences.setPrimaryValue(2);
                        break;
                    case R.id.za_radio:
                        n.a.a.c.b().f(new SortOrderEvent(3));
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
