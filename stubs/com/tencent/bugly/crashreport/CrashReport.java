// Stand-in for Bugly's CrashReport (com.tencent.bugly.crashreport): no crash reporting.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context) {
    }
}
