/*
 * Handles the result of connecting to the install referrer service. On success it reads the
 * referrer and reports it to analytics. Then, unless something threw, it tears the connection down
 * for any response code.
 */
package app.data;

import android.text.TextUtils;

import app.analytics.AnalyticsHelper;

import com.quararex.downloader.App;

public final class InstallReferrerListener implements f.c.a.a.c {
    public final f.c.a.a.a_2 client;
    public InstallReferrerListener(f.c.a.a.a_2 client) {
        this.client = client;
    }

    @Override
    public void a(int responseCode) {
        try {
            if (responseCode == 0) {
                // Only code 0 reads the details. Referrer "x" with install time 0 and click time 5
                // is reported; with both times 0, or with an empty referrer, nothing is reported.
                final f.c.a.a.d_2 response = client.a();
                String installReferrer = response.a.getString("install_referrer");
                // no referrer data: nothing to report; the service is unbound below all the same
                if (!(TextUtils.isEmpty(installReferrer)
                        || response.a.getLong("install_begin_timestamp_seconds") ==
                        0L
                        && response.a
                                .getLong("referrer_click_timestamp_seconds")
                                == 0L)) {
                    AnalyticsReporter.reportEvent(App.instance, installReferrer);
                }
            }

            // Teardown works directly on the client's fields: a is set to 3, d is passed to
            // unbindService once and then cleared, and c is cleared.
            f.c.a.a.b c = (f.c.a.a.b)client;
            c.a = 3;
            if (c.d != null) {
                AnalyticsHelper.logDebug("InstallReferrerClient",
                        "Unbinding from service.");
                c.b_3.unbindService(c.d);
                c.d = null;
            }
            c.c = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
