// Stand-in for the same analytics SDK under its second package name: hands on to
// analytics.event.tracking.Analytics, so both names record into one list.
package stats.event.report;

import android.content.Context;

public class Analytics {
    public static void onEvent(Context context, String event) {
        analytics.event.tracking.Analytics.onEvent(context, event);
    }
}
