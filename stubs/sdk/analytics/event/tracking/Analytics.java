// Stand-in for the analytics SDK's Analytics: records each event name in memory, in order.
package analytics.event.tracking;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Analytics {
    public static final List<String> events = new ArrayList<>();

    public static void onEvent(Context context, String event) {
        events.add(event);
    }
}
