/*
 * Drives the dashboard's client list, client detail, ping, de-authenticate and header search under
 * Robolectric, against the controller answers that StandIn serves. Each test logs in through
 * Session or opens demo mode, taps tabs, rows and buttons, then checks the list adapter, the
 * flattened text of the tab frame, the newest dialog or StandIn's JSON state. Answers arrive off
 * the main thread, so each step is followed by waitFor or settle, which sleep briefly and advance
 * the paused main looper until something holds. setClients rewrites the controller's client list
 * over HTTP mid-test to produce empty lists and clients that vanish. The activity field carries
 * the session from a test into the open helpers.
 */
package com.cisco.dashboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cisco.business.R;
import com.cisco.dashboard.Screen;
import com.cisco.dashboard.Session;
import com.cisco.dashboard.StandIn;
import com.cisco.dashboard.adapter.AllClientsListAdapter;
import com.cisco.dashboard.database.DatabaseFactory;
import com.cisco.dashboard.dto.ControllerItem;
import com.cisco.dashboard.model.PingModel;
import com.cisco.dashboard.util.Constants;
import com.telerik.widget.chart.engine.dataPoints.DataPoint;
import com.telerik.widget.chart.visualization.cartesianChart.RadCartesianChartView;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The client list, client detail, ping, de-authenticate and the global search. */
@RunWith(RobolectricTestRunner.class)
public class ClientsTest {

    /**
     * Set by a test or lazily by openClients and openSearch; JUnit makes a new instance for each
     * test method, so it starts null unless the test logs in first.
     */
    private DashBoardControllerActivity activity;

    /** a. The Clients tab lists the controller's page (name desc); IP header re-sorts; search filters. */
    @Test
    public void clientListSortsAndSearches() throws Exception {
        // With the default five clients the first page arrives sorted by name descending.
        AllClientsFragment list = openClients();
        assertEquals("[printer-2f, pixel-anna, ops-laptop-02, iphone-ben, guest-tablet]", names(list).toString());
        assertTrue(shown(), shown().contains("192.168.10.104"));
        // Five clients fill no second page, so Load more stays hidden.
        assertEquals(View.GONE, adapter(list).getLoadMoreBtn().getVisibility());

        // The new order arrives asynchronously, so the wait watches for the first name to change
        // before the full order is checked.
        list.getView().findViewById(R.id.client_ip_sort_rl).performClick();
        waitFor(() -> names(list).get(0).equals("pixel-anna"));
        assertEquals("[pixel-anna, ops-laptop-02, iphone-ben, printer-2f, guest-tablet]", names(list).toString());

        ((SearchView) list.getView().findViewById(R.id.search_view)).setQuery("BEN", false);
        // The match ignores case, since "BEN" finds iphone-ben, and getCount() is 2 because the
        // adapter holds one item after the client rows (see names).
        waitFor(() -> adapter(list).getCount() == 2);
        assertEquals("iphone-ben", adapter(list).getItem(0).getClientName());
    }

    /** a. Load more asks for the next page (also after a refresh); a sort header starts again at page 1. */
    @Test
    public void loadMoreAndSortHeadersPage() throws Exception {
        // Builds 25 clients, host-10 to host-34, so a name-descending first page of 20 runs
        // host-34 down to host-15 and the next page holds the other 5.
        StringBuilder many = new StringBuilder("[");
        for (int i = 10; i < 35; i++) {
            // The comma is left out only before the first element, which keeps the JSON array
            // valid.
            many.append(i > 10 ? "," : "").append("{\"mac\":\"02:5c:11:20:01:").append(i)
                    .append("\",\"hostname\":\"host-").append(i).append("\",\"ip\":\"192.168.11.").append(i).append("\"}");
        }
        activity = Session.login();
        // Set after login and before the tab opens, so this list is what the first load receives.
        setClients(many.append("]").toString());
        AllClientsFragment list = openClients();
        assertEquals(20, names(list).size());
        assertEquals("host-34", names(list).get(0));
        pull(list.getView().findViewById(R.id.refresh_all_clients)); // the same page again, still 5 after it
        // Load more is read only after the refresh ends, to show that a refresh keeps the
        // next-page position.
        waitFor(() -> !((SwipeRefreshLayout) list.getView().findViewById(R.id.refresh_all_clients)).isRefreshing());
        Button loadMore = adapter(list).getLoadMoreBtn();
        assertEquals(View.VISIBLE, loadMore.getVisibility());

        // The next page replaces the shown rows rather than appending to them: names() drops to 5,
        // host-14 down to host-10, and with nothing after it the button hides.
        loadMore.performClick();
        waitFor(() -> names(list).size() == 5);
        assertEquals("[host-14, host-13, host-12, host-11, host-10]", names(list).toString());
        assertEquals(View.GONE, adapter(list).getLoadMoreBtn().getVisibility());

        // A sort header restarts at page 1 in the new order, here ascending, so host-10 leads a
        // full page of 20 and Load more shows again.
        list.getView().findViewById(R.id.client_name_sort_rl).performClick();
        waitFor(() -> names(list).size() == 20);
        assertEquals("host-10", names(list).get(0));
        assertEquals(View.VISIBLE, adapter(list).getLoadMoreBtn().getVisibility());
    }

    /** a. An empty answer and a failed one show their texts; pull to refresh brings the list back. */
    @Test
    public void emptyAndFailedAnswersShowTheirText() throws Exception {
        activity = Session.login();
        // An empty array yields the "No data to display" text instead of rows.
        setClients("[]");
        AllClientsFragment list = openClients();
        TextView failText = list.getView().findViewById(R.id.fail_to_load);
        assertEquals(View.VISIBLE, failText.getVisibility());
        assertEquals("No data to display", failText.getText().toString());

        // StandIn.reset() restores the default five clients, so the next pull lists them and hides
        // the failure text.
        StandIn.reset();
        pull(list.getView().findViewById(R.id.refresh_all_clients));
        waitFor(() -> names(list).size() == 5);
        assertEquals(View.GONE, failText.getVisibility());
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.listlayout).getVisibility());

        ((ControllerItem) DatabaseFactory.getControllerDatabaseComponent(activity).getCurrentControllerItem())
                .clearPassword();
        pull(list.getView().findViewById(R.id.refresh_all_clients));
        waitFor(() -> failText.getVisibility() == View.VISIBLE);
        assertEquals("No data available", failText.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** b. A row opens the client's details: general, performance and top applications; the AP opens AP detail. */
    @Test
    public void clientDetailShowsTheClient() throws Exception {
        // Row 1 in the default name-descending order is pixel-anna.
        ClientDetailFragment detail = openDetail(1);
        String shown = shown();
        // Every string is matched as a substring of the whole frame's text, so order and layout
        // don't matter; a failure prints the full text.
        for (String s : new String[] {"pixel-anna", "02:5c:11:20:00:01", "Associated for 1 hour, 27 minutes",
                "Harbor-Staff", "Harbor-Primary", "Smartphone", "433 Mbps", "802.11ac (5GHz), spatial streams: 1",
                "36", "193 MB", "-51 dBm", "44 dB", "Harbor-Primary(-51 dBm)", "Top Applications",
                "Video streaming", "143 MB", "Web browsing", "30 MB", "De-authenticate"}) {
            assertTrue(s + " in\n" + shown, shown.contains(s));
        }

        // Tapping the value in the general section's row_4 opens APDetailFragment, whose arguments
        // carry the AP's MAC.
        detail.getView().findViewById(R.id.row_4).findViewById(R.id.value_tv).performClick();
        settle();
        Fragment ap = current();
        assertTrue(String.valueOf(ap), ap instanceof APDetailFragment);
        assertEquals("02:1a:7c:00:10:01", ap.getArguments().getString(Constants.KEY_MAC_ADDR));
    }

    /** b. A client that has left by the time its row is opened shows no details, only the empty texts. */
    @Test
    public void clientGoneShowsNoDetails() throws Exception {
        // The list loads first and the controller is emptied after it, so the row still exists
        // while the detail request finds nothing.
        AllClientsFragment list = openClients();
        setClients("[]");
        ListView lv = list.getView().findViewById(R.id.all_clients_list);
        // The ListView itself stands as the clicked view; position and id 0 pick the first row.
        lv.performItemClick(lv, 0, 0);
        waitFor(() -> current() instanceof ClientDetailFragment
                && current().getView().findViewById(R.id.ap_info_empty_view).getVisibility() == View.VISIBLE);
        View v = current().getView();
        assertEquals(View.GONE, v.findViewById(R.id.ap_info_parent_view).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.cl_performance_empty_view).getVisibility());
        assertEquals("No data available", ((TextView) v.findViewById(R.id.ap_info_empty_view)).getText().toString());
    }

    /** c. Start pings the client five times through the controller and plots the replies in ms. */
    @Test
    public void pingPlotsTheReplies() throws Exception {
        ClientDetailFragment detail = openDetail(1);
        Button start = detail.getView().findViewById(R.id.start_btn);
        // Start stays disabled while pinging and is enabled again at the end, which the wait below
        // uses as its finish signal.
        start.performClick();
        assertFalse(start.isEnabled());
        // The chart is read on every poll and still holds earlier points, so a TreeSet drops the
        // repeats and sorts the ping=time pairs.
        TreeSet<String> plotted = new TreeSet<>();
        waitFor(() -> {
            // The chart is the first child of the ping_graph container, and its first series holds
            // PingModel items.
            RadCartesianChartView chart = (RadCartesianChartView)
                    ((android.view.ViewGroup) detail.getView().findViewById(R.id.ping_graph)).getChildAt(0);
            for (DataPoint p : chart.getSeries().get(0).getDataPoints()) {
                PingModel m = (PingModel) p.getDataItem();
                plotted.add(m.getPing() + "=" + m.getPingTime());
            }
            return start.isEnabled();
        });
        // pixel-anna's RSSI is -51: 5 ms plus the ping's number modulo 3 (the seed point is 0=0)
        assertEquals("[0=0, 0=6, 1=7, 2=5, 3=6]", plotted.toString());
        // StandIn counts the pings it received; five shows that each one went through the
        // controller.
        assertTrue(StandIn.state().contains("\"pings\":5"));
    }

    /** d. De-authenticate asks first; on success the Clients tab reloads without the client. */
    @Test
    public void deauthenticateRemovesTheClient() throws Exception {
        openDetail(1);
        // remove_ap only opens the confirmation dialog; nothing is sent until its positive button
        // is tapped.
        current().getView().findViewById(R.id.remove_ap).performClick();
        AlertDialog confirm = (AlertDialog) latestDialog();
        assertEquals("De-authenticate this client? It will have to connect again.", message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result is a new AlertDialog, so comparing against confirm keeps the wait from
        // reading the confirmation again.
        waitFor(() -> latestDialog() != confirm && latestDialog() instanceof AlertDialog);
        AlertDialog done = (AlertDialog) latestDialog();
        assertEquals("The client was de-authenticated.", message(done));
        assertFalse(StandIn.state().contains("pixel-anna"));

        // Dismissing the result returns to the Clients tab, which loads again without pixel-anna.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> current() instanceof AllClientsFragment && adapter((AllClientsFragment) current()) != null);
        assertEquals("[printer-2f, ops-laptop-02, iphone-ben, guest-tablet]", names((AllClientsFragment) current()).toString());
    }

    /** d. De-authenticating a client the controller no longer has fails with its message. */
    @Test
    public void deauthenticateUnknownClientFails() throws Exception {
        openDetail(1);
        // Emptying the controller after the detail is shown makes the request name a client it no
        // longer has.
        setClients("[]");
        current().getView().findViewById(R.id.remove_ap).performClick();
        AlertDialog confirm = (AlertDialog) latestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> latestDialog() != confirm && latestDialog() instanceof AlertDialog);
        assertEquals("The client could not be de-authenticated.", message(latestDialog()));
    }

    /** e. Header search lists AP and client matches with their icons and opens the right detail. */
    @Test
    public void globalSearchOpensClientsAndAps() throws Exception {
        TabSearchFragment search = openSearch();
        // "guest" matches one client and no AP.
        submit(search, "guest");
        ListView results = search.getView().findViewById(R.id.global_search_list);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("guest-tablet", results.getAdapter().getItem(0));
        assertIcon(results, 0, R.drawable.client_search);
        results.performItemClick(results.getChildAt(0), 0, 0);
        settle();
        assertTrue(String.valueOf(current()), current() instanceof ClientDetailFragment);
        waitFor(() -> shown().contains("Harbor-Guest") && shown().contains("Web browsing"));
        assertEquals("02:5c:11:20:00:05", current().getArguments().getString(Constants.KEY_MAC_ADDR));

        // After back, the search screen is read from the frame again instead of reusing the
        // earlier reference.
        activity.onBackPressed();
        settle();
        search = (TabSearchFragment) current();
        // "yard" gives two results; the one at position 1 is an AP and carries the AP icon.
        submit(search, "yard");
        ListView apResults = search.getView().findViewById(R.id.global_search_list);
        assertEquals(2, apResults.getAdapter().getCount());
        assertIcon(apResults, 1, R.drawable.accesspoint_on);
        apResults.performItemClick(apResults.getChildAt(1), 1, 1);
        settle();
        assertTrue(String.valueOf(current()), current() instanceof APDetailFragment);
        assertEquals("02:1a:7c:00:10:04", current().getArguments().getString(Constants.KEY_MAC_ADDR));

        activity.onBackPressed(); // a search that finds nothing leaves no earlier rows
        settle();
        search = (TabSearchFragment) current();
        ListView none = search.getView().findViewById(R.id.global_search_list);
        // A new adapter, even an empty one, shows that the search ran; submit() can't be used here
        // because it waits for rows.
        Object before = none.getAdapter();
        ((SearchView) search.getView().findViewById(R.id.search_view)).setQuery("nowhere", true);
        waitFor(() -> none.getAdapter() != before);
        assertEquals(0, none.getAdapter().getCount());
    }

    /** e. A query under three characters is refused with the code's message and not searched. */
    @Test
    public void shortSearchIsRefused() throws Exception {
        TabSearchFragment search = openSearch();
        SearchView box = search.getView().findViewById(R.id.search_view);
        // Two characters bring up the refusal dialog and no adapter is ever set, so the list's
        // adapter stays null.
        box.setQuery("ab", true);
        settle();
        assertEquals("Enter at least three characters to search.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, ((ListView) search.getView().findViewById(R.id.global_search_list)).getAdapter());
    }

    /** a, b. In demo mode the Clients tab (also when left at once) lists the demo clients and a row opens that client's demo details. */
    @Test
    public void demoClientOpensItsDetail() throws Exception {
        activity = Session.demo();
        ((View) activity.getClientTab().getCustomView().getParent()).performClick();
        // Only 100 ms of looper time passes on the Clients tab before tab 0 is tapped, so the tab
        // is left before its delayed first load runs.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ((View) activity.getSupportActionBar().getTabAt(0).getCustomView().getParent()).performClick();
        settle(); // left before the list's delayed first load
        ((View) activity.getClientTab().getCustomView().getParent()).performClick();
        waitFor(() -> current() instanceof AllClientsFragment && adapter((AllClientsFragment) current()) != null);
        AllClientsFragment list = (AllClientsFragment) current();
        assertEquals("DEMO-WORKSTATION", adapter(list).getItem(0).getHostName());
        ListView lv = list.getView().findViewById(R.id.all_clients_list);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        waitFor(() -> current() instanceof ClientDetailFragment && shown().contains("webex-media"));
        assertTrue(shown(), shown().contains("DEMO-WORKSTATION"));
        assertTrue(shown(), shown().contains("APA453.0E22.0A68"));
    }

    // ---- helpers

    private AllClientsFragment openClients() throws Exception {
        // Logs in only when the test has not already set a session, as in demo mode.
        if (activity == null) {
            activity = Session.login();
        }
        // The clickable tab is the parent of the tab's custom view.
        View tab = (View) activity.getClientTab().getCustomView().getParent();
        tab.performClick();
        // The adapter is set only after the first answer, so its presence shows the list has
        // loaded.
        waitFor(() -> current() instanceof AllClientsFragment && adapter((AllClientsFragment) current()) != null);
        return (AllClientsFragment) current();
    }

    private ClientDetailFragment openDetail(int row) throws Exception {
        AllClientsFragment list = openClients();
        ListView lv = list.getView().findViewById(R.id.all_clients_list);
        // getChildAt counts only rows that are laid out, so row must be one of the visible rows.
        lv.performItemClick(lv.getChildAt(row), row, row);
        // "Top Applications" appears once the detail's data has loaded.
        waitFor(() -> current() instanceof ClientDetailFragment && shown().contains("Top Applications"));
        return (ClientDetailFragment) current();
    }

    private TabSearchFragment openSearch() throws Exception {
        if (activity == null) {
            activity = Session.login();
        }
        // The search icon sits in the action bar's custom header view.
        activity.getSupportActionBar().getCustomView().findViewById(R.id.dashboard_header_search).performClick();
        settle();
        return (TabSearchFragment) current();
    }

    private void submit(TabSearchFragment search, String query) throws Exception {
        ListView results = search.getView().findViewById(R.id.global_search_list);
        // The old adapter is kept so the wait passes only once a new one is set and has laid out
        // rows; a query with no results would time out here.
        Object before = results.getAdapter();
        ((SearchView) search.getView().findViewById(R.id.search_view)).setQuery(query, true);
        waitFor(() -> results.getAdapter() != before && results.getChildCount() > 0);
    }

    private static void assertIcon(ListView list, int position, int drawable) {
        ImageView icon = list.getChildAt(position).findViewById(R.id.imgApsClient);
        // Robolectric's drawable shadow records the resource id the drawable was made from, and
        // this is compared with the expected icon.
        assertEquals(drawable, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    private Fragment current() {
        // Every screen is swapped into tabFrameLayout, so the fragment there is the one showing.
        return activity.getSupportFragmentManager().findFragmentById(R.id.tabFrameLayout);
    }

    private String shown() {
        // Screen.text flattens the frame's visible text into one string for the substring checks.
        return Screen.text(activity.findViewById(R.id.tabFrameLayout));
    }

    private static AllClientsListAdapter adapter(AllClientsFragment list) {
        return (AllClientsListAdapter) ((ListView) list.getView().findViewById(R.id.all_clients_list)).getAdapter();
    }

    private static List<String> names(AllClientsFragment list) {
        List<String> out = new ArrayList<>();
        AllClientsListAdapter a = adapter(list);
        // Stops one short of getCount(), leaving out the adapter's last item, so a page of 20
        // clients has a count of 21; a null adapter gives an empty list.
        for (int i = 0; a != null && i < a.getCount() - 1; i++) {
            out.add(a.getItem(i).getClientName());
        }
        return out;
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Pulls the refresh layout down past its trigger point. Its spinner animation (which would call
     * the listener at its end) does not run without drawing frames, so the listener is then called
     * as the animation's end would.
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // All events share one timestamp; the finger goes down at y=10, moves through y=30, 90 and
        // so on up to 870 (15 moves), and lifts at 900, far enough to pass the trigger point.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 900; y += 60) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 900, 0));
        assertTrue(layout.isRefreshing());
        // mListener is a private field of SwipeRefreshLayout, so this read depends on that field
        // name in the library in use.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static void setClients(String json) throws Exception {
        // Replaces StandIn's client list with the given JSON array by POSTing it to the
        // /_standin/clients path; any reply other than 200 fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + StandIn.IP + "/_standin/clients").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Closing the stream completes the request body before getResponseCode sends the request
        // and reads the status.
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    private static void settle() throws Exception {
        // Ten rounds, each a 20 ms real sleep for background threads and a 100 ms looper advance:
        // about 200 ms of real time and 1 s of looper time, for steps with no single condition to
        // wait on.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Up to 200 rounds of a 25 ms sleep and a 100 ms looper advance, about 5 s of real time
        // and 20 s of looper time; the condition is checked once more so that a timeout fails with
        // "timed out".
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
