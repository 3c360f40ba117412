package app.ads.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.downloader.App;
import com.bumptech.glide.Glide;
import com.tubemp3.music.musicdownload.downloader.R;

import app.model.AdInfo;
import app.data.SongUtils;
import app.util.StringDecoder;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecommendAds {

    public static volatile CopyOnWriteArrayList<AdInfo> adList = new CopyOnWriteArrayList<>();
    public static volatile int currentIndex = 0;

    public static void refreshAds() {
        SharedPreferences preferences = App.preferences;
        boolean shouldRefresh = false;
        if (preferences != null) {
            if (preferences.getLong(StringDecoder.decodeString(""), 0L) == 0) {
                App.preferences.edit().putLong(StringDecoder.decodeString(""), System.currentTimeMillis()).apply();
            } else {
                long lastTime = App.preferences.getLong(StringDecoder.decodeString(""), 0L);
                if (Math.abs(System.currentTimeMillis() - lastTime) >= refreshIntervalMs) {
                    shouldRefresh = true;
                }
            }
        }
        if (!shouldRefresh) {
            return;
        }
        //---- 重置
        adList.clear();
        adList.add(new AdInfo(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), "", "", 300));
        adList.add(new AdInfo(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), "", "", 900));
        adList.add(new AdInfo(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), "", "", 900));
        adList.add(new AdInfo(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), "", "", 900));
        adList.add(new AdInfo(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), "", "", 300));
        adList.add(new AdInfo(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), "", "", 900));
        adList.add(new AdInfo(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), "", "", 1000));
        adList.add(new AdInfo(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), "", "", 300));
        adList.add(new AdInfo(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), "", "", 300));
        adList.add(new AdInfo(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), "", "", 300));
        adList.add(new AdInfo(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), "", StringDecoder.decodeString(""), 300));
        adList.add(new AdInfo(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), "", "", 900));
        fillAds(App.instance);
    }

    public static View getAdView(final Activity activity) {
        try {
            final AdInfo ad = nextAd();
            if (ad == null) return null;

            final View view = LayoutInflater.from(activity).inflate(R.layout.ad_recom_item, null);
            ImageView iconImage = view.findViewById(R.id.native_icon_image);
            Glide.with(appContext)
                    .load(ad.iconUrl)
                    .placeholder(R.drawable.fb_ad_icon)
                    .into(iconImage);
            TextView adTitle = view.findViewById(R.id.native_title);
            adTitle.setText(ad.title);
            TextView adBody = view.findViewById(R.id.native_text);
            adBody.setText(ad.description);
            view.findViewById(R.id.native_cta).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SongUtils.openUrl(ad);
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SongUtils.openUrl(ad);
                }
            });
            return view;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Context appContext;

    public static AdInfo nextAd() {
        if (adList.size() == 0) return null;
        try {
            AdInfo ad = adList.get(currentIndex % adList.size());
            while (SongUtils.isPackageInstalled(ad.packageName) ||//本地安装
                    (!TextUtils.isEmpty(ad.countries) && !TextUtils.isEmpty(getSimCountry(appContext)) && !ad.countries.toLowerCase().contains(getSimCountry(appContext).toLowerCase()))) {//国家
                adList.remove(ad);//去除本地安装和不支持地区
                ad = adList.get(currentIndex % adList.size());
            }
            return ad;

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            currentIndex++;
        }
        return null;
    }

    //SIM卡网络国家
    public static String getSimCountry(Context context) {
        String simCountryIso = "";
        try {
            simCountryIso = ((TelephonyManager) context.getSystemService(StringDecoder.decodeString(""))).getSimCountryIso();
            if (simCountryIso != null && simCountryIso.length() == 2) {
                simCountryIso = simCountryIso.toUpperCase(Locale.ENGLISH);
            } else {
                simCountryIso = "";
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return simCountryIso;
    }

    public static void fillAds(Context context) {
        appContext = context;
        //----内置
        adList.add(new AdInfo(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), "", "", 200));
        adList.add(new AdInfo(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), "", "", 200));
        adList.add(new AdInfo(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), "", "", 200));
        String countryCode = SongUtils.getSimCountry(App.instance);
        if (!TextUtils.isEmpty(countryCode) && countryCode.toLowerCase().equals(StringDecoder.decodeString(""))) {
        } else {
            adList.add(new AdInfo(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), "", "", 300));
            adList.add(new AdInfo(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), "", "", 300));
        }
        adList.add(new AdInfo(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), "", "", 200));
        adList.add(new AdInfo(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), "", "", 300));
    }

    // 6 to 10 minutes, picked once per process
    public static final long refreshIntervalMs =
            (long) (Math.random() * 4.0 * 1000.0 * 60.0 + 360000.0);
}
