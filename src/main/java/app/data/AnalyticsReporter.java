package app.data;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Collections;

/** Reports the Play install referrer to the analytics service. */
public class AnalyticsReporter {
    public static void reportEvent(Context context, String installReferrer) {
        MobclickAgent.onEventObject(context, "install_referrer", Collections.<String, Object>singletonMap("referrer", installReferrer));
    }
}
