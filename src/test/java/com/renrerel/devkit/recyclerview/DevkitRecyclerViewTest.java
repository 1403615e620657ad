/*
 * Runs a DevkitRecyclerView subclass under Robolectric inside a plain activity, with a provider
 * that binds each Row's name into a stock one-line layout. setUp records every DataSource the list
 * hands to its refresh and load-more callbacks. A test answers a request by calling onLoaded or
 * onLoadEnd on a recorded source, then idles the main looper so the adapter lays out. The tests
 * check which of the list, empty, error and total-empty containers is visible, the footer text,
 * how many pages were requested, and when a pull to refresh is allowed.
 */
package com.renrerel.devkit.recyclerview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renrerel.devkit.R;
import com.renrerel.devkit.recyclerview.base.ExposableHolder;
import com.renrerel.devkit.recyclerview.provider.ItemProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DevkitRecyclerViewTest {

    static class Row implements ListItem {
        final String name;

        Row(String name) {
            this.name = name;
        }
    }

    /**
     * Claims only Row items and writes the row's name into the text1 view of Android's
     * simple_list_item_1 layout.
     */
    static class RowProvider extends ItemProvider<Row, ExposableHolder> {
        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof Row;
        }

        @Override
        public void convert(Context context, ExposableHolder holder, Row row, int position) {
            holder.setText(android.R.id.text1, row.name);
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }
    }

    static class RowList extends DevkitRecyclerView<Row, ExposableHolder> {
        RowList(Context context) {
            super(context);
        }

        @Override
        public ExposableHolder createHolder(View itemView) {
            return new ExposableHolder(itemView);
        }
    }

    private RowList list;
    /**
     * Each refresh or load-more request appends its DataSource here. A request count is the size
     * of the list, and a request is answered through its stored source.
     */
    private final List<DataSource> refreshes = new ArrayList<>();
    private final List<DataSource> pages = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RowList(activity);
        list.setupAdapter(new RowProvider());
        list.setHeaderHandler(new PtrClassicDefaultHeader(activity));
        list.setOnRefresh(refreshes::add);
        list.setRequestMore(pages::add);
        // Attaching the list and idling lets it measure and lay out before any test runs.
        activity.setContentView(list);
        shadowOf(getMainLooper()).idle();
    }

    private static List<Row> rows(int from, int to) {
        List<Row> rows = new ArrayList<>();
        for (int i = from; i < to; i++) {
            rows.add(new Row("第" + i + "条"));
        }
        return rows;
    }

    private void layout() {
        shadowOf(getMainLooper()).idle();
    }

    private void scrollToEnd() {
        // 100000 px is far beyond the height of any row total used here, so the scroll clamps at
        // the bottom and brings the footer on screen.
        list.getRecyclerView().scrollBy(0, 100000);
        layout();
    }

    private int visibility(int id) {
        return list.findViewById(id).getVisibility();
    }

    private String footerText() {
        // The footer is the last attached child, which holds only after scrollToEnd has shown it.
        // This returns the loading text if that view is visible, else the end text, else "".
        View footer = list.getRecyclerView().getChildAt(list.getRecyclerView().getChildCount() - 1);
        TextView loading = footer.findViewById(R.id.devkit_loading);
        TextView end = footer.findViewById(R.id.devkit_load_end);
        return loading.getVisibility() == View.VISIBLE ? loading.getText().toString()
                : end.getVisibility() == View.VISIBLE ? end.getText().toString() : "";
    }

    @Test
    public void refreshShowsRowsThenLoadsMorePagesUntilTheEnd() {
        list.autoRefreshImmediately();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, refreshes.size());
        refreshes.get(0).onLoaded(rows(0, 20));
        layout();

        assertEquals(20, list.getItemList().size());
        assertEquals("第0条", ((TextView) list.getRecyclerView().getChildAt(0)
                .findViewById(android.R.id.text1)).getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.innerRecyclerView));

        // scrolling to the bottom asks once for the next page and shows the loading footer
        scrollToEnd();
        // The second scroll still leaves a single source in pages, so a page request that is still
        // pending is not asked for again.
        scrollToEnd();
        assertEquals(1, pages.size());
        assertEquals("加载中…", footerText());

        List<Row> all = rows(0, 30);
        // The answer is rows 0 to 29, the whole list rather than only ten new rows. It leaves 30
        // items, not 50, so onLoaded replaces the items instead of appending them.
        pages.get(0).onLoaded(all);
        layout();
        assertEquals(30, list.getItemList().size());

        scrollToEnd();
        assertEquals(2, pages.size());
        // Once onLoadEnd is called the footer reads "没有更多了", and scrolling up 200 px and back down
        // asks for no third page.
        pages.get(1).onLoadEnd();
        scrollToEnd();
        assertEquals("没有更多了", footerText());
        list.getRecyclerView().scrollBy(0, -200);
        scrollToEnd();
        assertEquals(2, pages.size());
    }

    @Test
    public void emptyAndErrorResultsReplaceTheList() {
        // With no header rows, onEmpty and onError each swap the recycler out for their own
        // container, and onLoaded swaps it back.
        list.onEmpty();
        assertEquals(View.VISIBLE, visibility(R.id.fl_empty));
        assertEquals(View.GONE, visibility(R.id.innerRecyclerView));

        list.onError();
        assertEquals(View.VISIBLE, visibility(R.id.fl_exception));
        assertEquals(View.GONE, visibility(R.id.fl_empty));

        list.onLoaded(rows(0, 3));
        assertEquals(View.VISIBLE, visibility(R.id.innerRecyclerView));
        assertEquals(View.GONE, visibility(R.id.fl_exception));
        // with no header rows an error hides loaded rows too
        list.onError();
        assertEquals(View.GONE, visibility(R.id.innerRecyclerView));
    }

    @Test
    public void refreshOfAnEmptyListShowsTheTotalEmptyViewUntilDataComes() {
        // fl_total_empty appears when refresh begins on an empty list only once a total-empty view
        // is set. onComplete after setData hides it again.
        list.setTotalEmptyView(new View(list.getContext()));
        list.onRefreshBegin(null);
        assertEquals(View.VISIBLE, visibility(R.id.fl_total_empty));
        list.setData(rows(0, 2));
        list.onComplete();
        assertEquals(View.GONE, visibility(R.id.fl_total_empty));
        assertEquals(View.VISIBLE, visibility(R.id.innerRecyclerView));
    }

    @Test
    public void pullIsAllowedOnlyAtTheTopOfANonEmptyListNotWhileLoadingMore() {
        // With no items yet a pull is refused. All three arguments are passed as null.
        assertFalse(list.checkCanDoRefresh(null, null, null));
        list.onLoaded(rows(0, 20));
        layout();
        assertTrue(list.checkCanDoRefresh(null, null, null));

        list.getRecyclerView().scrollBy(0, 300);
        assertFalse(list.checkCanDoRefresh(null, null, null));

        // After the bottom scroll one page request is pending, and the pull stays refused even
        // back at position 0 while that load-more is unanswered.
        scrollToEnd();
        assertEquals(1, pages.size());
        list.getRecyclerView().scrollToPosition(0);
        layout();
        assertFalse(list.checkCanDoRefresh(null, null, null));
    }
}
