/*
 * Hosts the main tabbed screen: a pager of MainPagerAdapter pages linked to a SlidingTabLayout,
 * plus a count badge on the third tab. The selected page is stored in preferences under
 * Preferences.primaryKey and restored when the view is next created. The fragment is on the event
 * bus from onViewCreated until onDestroyView. Each DownloadEvent raises downloadCount and redraws
 * the badge on the main thread. Selecting the third tab resets the count and hides the badge.
 */
package app.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.quararex.downloader.App;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;
import com.tubemp3.music.musicdownload.downloader.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import app.data.Preferences;
import app.ui.adapter.MainPagerAdapter;
import app.event.DownloadEvent;

public class HomeFragment extends k.d.a.h_2 {
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public Toolbar toolbar;
    /**
     * Downloads counted since the third tab was last selected. This number drives the badge text.
     */
    public int downloadCount;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
      // Registered here and unregistered in onDestroyView, so each created view registers once. A
      // second register without the unregister would make EventBus throw.
      EventBus.getDefault().register(this);
      viewPager = view.findViewById(R.id.view_pager);
      MainPagerAdapter pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), 0);
      viewPager.setAdapter(pagerAdapter);
      // Every page is kept alive, so switching tabs does not recreate the child fragments.
      viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
      int current = App.preferences.getInt(Preferences.primaryKey, 0);
      viewPager.setCurrentItem(current);
      viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
          @Override public void onPageScrolled(int i, float v, int pixels) {}
          @Override
          public void onPageSelected(int i) {
              // Acts only when there is a count to clear, so selecting the third tab with nothing
              // pending does nothing here.
              if (i == 2 && downloadCount > 0) {
                  downloadCount = 0;
                  // Hides the count badge of the third tab
                  int tabCount = tabLayout.f_4;
                  // Clamps to the last tab when there are fewer than three. With tabCount 2 this
                  // gives index 1; with 3 or more it gives 2.
                  int tab = 2 >= tabCount ? tabCount - 1 : 2;
                  TextView tipView = (MsgView) tabLayout.c.getChildAt(tab)
                          .findViewById(com.flyco.tablayout.R.id.rtv_msg_tip);
                  if (tipView != null) {
                      tipView.setVisibility(View.GONE);
                  }
              }
              // Stored on every selection, so onViewCreated reopens the page last shown.
              App.preferences.edit().putInt(Preferences.primaryKey, i).apply();
          }
          @Override public void onPageScrollStateChanged(int i) {}
      });

      toolbar = view.findViewById(R.id.toolbar);
      b0_2.setSupportActionBar(toolbar);
      tabLayout = view.findViewById(R.id.tab_layout);
      tabLayout.setViewPager(viewPager);
  }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.home_fragment, null);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDownload(DownloadEvent event) {
        // The count rises even when the badge cannot be drawn, so the next badge that is drawn
        // includes it.
        downloadCount++;
        if (isAdded() && tabLayout != null) {
            // Shows the download count as a badge on the third tab
            int count = downloadCount;
            int tab = tabLayout.f_4;
            // Same clamp as in onPageSelected: 2 tabs give index 1, and 3 or more give 2.
            if (2 >= tab) {
                tab--;
            } else {
                tab = 2;
            }
            View tabView = tabLayout.c.getChildAt(tab);
            MsgView tipView = tabView.findViewById(com.flyco.tablayout.R.id.rtv_msg_tip);
            if (tipView != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
                DisplayMetrics metrics = tipView.getResources().getDisplayMetrics();
                tipView.setVisibility(View.VISIBLE);
                // A zero count draws a 5dp dot with no text and no stroke.
                if (count <= 0) {
                    tipView.setStrokeWidth(0);
                    tipView.setText("");
                    params.height = params.width = (int) (metrics.density * 5.0F);
                } else {
                    float density = metrics.density;
                    // The badge is 18dp high; at density 3.0 that is 54 px.
                    int size = params.height = (int) (18.0F * density);
                    String text;
                    // Counts 1 to 9 get a round badge whose width equals its height.
                    if (count > 0 && count < 10) {
                        params.width = size;
                        text = count + "";
                    } else if (count <= 9 || count >= 100) {
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        int padding = (int) (density * 6.0F);
                        tipView.setPadding(padding, 0, padding, 0);
                        text = "99+";
                    } else {
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        int padding = (int) (density * 6.0F);
                        tipView.setPadding(padding, 0, padding, 0);
                        text = count + "";
                    }
                    tipView.setText(text);
                }
                tipView.setLayoutParams(params);
                // The badge margins are set only once per tab
                if (tabLayout.V.get(tab) == null || !tabLayout.V.get(tab).booleanValue()) {
                    int marginTab = tabLayout.f_4;
                    // Clamps the index like the lookups above. Tab 2 with 3 tabs stays 2, and tab
                    // 2 with 2 tabs becomes 1.
                    if (tab >= marginTab) {
                        marginTab--;
                    } else {
                        marginTab = tab;
                    }
                    View marginTabView = tabLayout.c.getChildAt(marginTab);
                    TextView marginTipView = (MsgView) marginTabView.findViewById(com.flyco.tablayout.R.id.rtv_msg_tip);
                    if (marginTipView != null) {
                        TextView titleView = marginTabView.findViewById(com.flyco.tablayout.R.id.tv_tab_title);
                        tabLayout.U.setTextSize(tabLayout.L);
                        float textWidth = tabLayout.U.measureText(titleView.getText().toString());
                        float textHeight = tabLayout.U.descent() - tabLayout.U.ascent();
                        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) marginTipView.getLayoutParams();
                        float tabWidth = tabLayout.q;
                        // With a non-negative tabWidth, the badge is placed past the title as seen
                        // from the tab centre. For example, textWidth 60 and tabWidth 120 give 30
                        // + 60 + e(4.0F).
                        marginParams.leftMargin = tabWidth >= 0.0F
                                ? (int) (textWidth / 2.0F + tabWidth / 2.0F + tabLayout.e(4.0F))
                                : (int) (tabLayout.o + textWidth + tabLayout.e(4.0F));
                        int height = tabLayout.R_2;
                        // The cast happens before the halving, so height 100 and textHeight 41.5
                        // give 58 / 2 = 29, minus e(2.0F). A height of zero or less puts the badge
                        // at the top.
                        marginParams.topMargin = height > 0 ? (int) (height - textHeight) / 2 - tabLayout.e(2.0F) : 0;
                        marginTipView.setLayoutParams(marginParams);
                    }
                    tabLayout.V.put(tab, Boolean.TRUE);
                }
            }
        }
    }
}
