/*
 * Tests the landing map as Ana at Paris: which requests get markers, what the sync saves as the
 * last filter, the header counts, and where a marker tap leads. openFilter taps the filter icon
 * and opens the filter screen from the intent started with request code 770, keeping it in
 * filterIntent. reload then answers that request so the landing screen loads again. The last tests
 * seed a filter on the server through the list request and check that the sync keeps it, and that
 * the map tab comes back after a recreate.
 */
package com.valdero.vtcdrivertransport.activity.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.Filter.FilterActivity;
import com.valdero.vtcdrivertransport.activity.landing.MakeBid.MakeBidActivity;
import com.valdero.vtcdrivertransport.model.FilterModel.FilterRequestDCM;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The landing map of requests, the filter and the filter the sync builds. */
public class MapFilterTest extends LandingTest {

    static List<String> titles(LandingActivity a) {
        List<String> l = new ArrayList<>();
        for (TextView t : markers(a)) l.add(t.getText().toString());
        return l;
    }

    @Test
    public void mapShowsRequestsNearbyOrAtSearchedPlace() throws Exception {
        String bea = user("Bea", ORLY), ana = user("Ana", PARIS);
        // This one starts at Lyon, far from Ana, so it gets no marker until the search moves to
        // Lyon.
        order(bea, "Orly", ORLY, "Lyon", LYON, "1");
        order(bea, "Lyon", LYON, "Paris", PARIS, "1");
        String mine = order(ana, "Paris", PARIS, "Orly", ORLY, "1");
        post("home/place_bid", bea, "id", mine, "bid_price", "30");
        LandingActivity a = landing(ana, PARIS);

        FilterRequestDCM f = new SessionManager(app).getLastFilterDetails();
        // The sync's defaults: delivery methods 1 to 4, types 1 to 3, immediate requests, 50 km,
        // applied.
        assertEquals("1,2,3,4|1,2,3|Immediately|50|1", f.filterDeliveryMethods + "|" + f.filterDeliveryTypes + "|"
                + f.immediatelySingleSelection + "|" + f.filterMaxKM + "|" + f.is_filter_apply);
        // Ana's own request comes first, then Bea's from Orly; the one from Lyon lies beyond 50
        // km.
        assertEquals(List.of("Paris - Orly", "Orly - Lyon"), titles(a));
        // One bid, Bea's 30 on Ana's request.
        assertEquals("1", a.txtBidCount.getText().toString());
        assertEquals(View.GONE, a.txtRideCount.getVisibility());
        assertEquals("20", a.txtWallet.getText().toString());
        // Ana holds no trust certificate, so the untrusted shield shows.
        assertEquals(R.drawable.ic_untrusted_shield_svg, shadowOf(a.imgTrusted.getDrawable()).getCreatedFromResId());

        markers(a).get(1).performClick();
        // Another user's request opens the bid screen for a result as receiver, with the request
        // passed as JSON.
        IntentForResult bid = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MakeBidActivity.class.getName(), bid.intent.getComponent().getClassName());
        assertEquals("receiver", bid.intent.getStringExtra("user_type"));
        assertTrue(bid.intent.getStringExtra("bidDetail").contains("\"from\":\"Orly\""));
        markers(a).get(0).performClick();
        // Ana's own request opens as sender.
        assertEquals("sender", shadowOf(a).getNextStartedActivity().getStringExtra("user_type"));

        a.findViewById(R.id.txtSearch).performClick();
        IntentForResult search = shadowOf(a).getNextStartedActivityForResult();
        // The place search is driven with Lyon and its result handed back; the map then lists only
        // the request leaving Lyon.
        shadowOf(a).receiveResult(search.intent, Activity.RESULT_OK, place(search.intent, "Lyon"));
        waitUntil(() -> titles(a).equals(List.of("Lyon - Paris")));
    }

    @Test
    public void filterNarrowsTheRequestsAndResetRestoresThem() throws Exception {
        String bea = user("Bea", ORLY), ana = user("Ana", PARIS);
        // One request per delivery method, 1 and 2, both in range.
        order(bea, "Orly", ORLY, "Paris", PARIS, "1");
        order(bea, "Paris", PARIS, "Orly", ORLY, "2");
        LandingActivity a = landing(ana, PARIS);
        assertEquals(2, markers(a).size());

        FilterActivity filter = openFilter(a);
        ViewGroup methods = filter.findViewById(R.id.lDeliveryMethods);
        // Defaults on the form: the first and fourth methods are checked and the first distance
        // option is chosen.
        assertTrue(((CheckBox) methods.getChildAt(0)).isChecked() && ((CheckBox) methods.getChildAt(3)).isChecked());
        assertTrue(((RadioButton) ((ViewGroup) filter.findViewById(R.id.rgDistance)).getChildAt(0)).isChecked());
        ((CheckBox) methods.getChildAt(0)).setChecked(false);
        // With method 1 unticked, Apply closes with result code 770.
        filter.findViewById(R.id.btnApply).performClick();
        assertEquals(770, shadowOf(filter).getResultCode());
        reload(a);
        // Only the method 2 request stays.
        waitUntil(() -> titles(a).equals(List.of("Paris - Orly")));

        FilterActivity again = openFilter(a);
        // The form reopens with method 1 still unticked.
        assertTrue(!((CheckBox) ((ViewGroup) again.findViewById(R.id.lDeliveryMethods)).getChildAt(0)).isChecked());
        again.findViewById(R.id.btnReset).performClick();
        waitUntil(again::isFinishing);
        reload(a);
        // After the reset both markers come back.
        waitUntil(() -> markers(a).size() == 2);
    }

    /**
     * Set by openFilter and read by reload, so every reload needs an openFilter before it.
     */
    IntentForResult filterIntent;

    FilterActivity openFilter(LandingActivity a) {
        a.findViewById(R.id.imgFilter).performClick();
        // Runs main-looper work queued for up to a second so the start of the filter screen is
        // recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        filterIntent = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(770, filterIntent.requestCode);
        return open(FilterActivity.class, filterIntent.intent);
    }

    void reload(LandingActivity a) {
        // Answers the filter request with code 770 and no data, as Apply does, so the landing
        // screen reloads.
        shadowOf(a).receiveResult(filterIntent.intent, 770, null);
    }

    /** A filter kept on the server wins over the defaults the sync gives. */
    @Test
    public void savedFilterOverridesSyncDefaults() throws Exception {
        String ana = user("Ana", PARIS);
        // Saves a filter on the server through the list request; read back below, filter1 is the
        // time choice, filter2 the distance and filter3 the methods.
        post("Home/GetRequestListView", ana, "lat", "" + PARIS[0], "long", "" + PARIS[1], "is_filter_apply", "1",
                "filter1", "24h", "filter2", "5", "filter3", "2");
        landing(ana, PARIS);
        FilterRequestDCM f = AppConstant.Filter_Request_MODEL;
        // 24h, 5 km and method 2 win, while the types keep the sync default 1,2,3.
        assertEquals("2|1,2,3|24h|5", f.filterDeliveryMethods + "|" + f.filterDeliveryTypes + "|" + f.immediatelySingleSelection + "|" + f.filterMaxKM);
    }

    /** A saved date filter keeps its date on the landing screen. */
    @Test
    public void savedDateFilterKeepsItsDate() throws Exception {
        String ana = user("Ana", PARIS);
        // A date_time choice carries its date in a field of its own.
        post("Home/GetRequestListView", ana, "lat", "" + PARIS[0], "long", "" + PARIS[1], "is_filter_apply", "1",
                "filter1", "date_time", "filter1_date_time", "2030-05-04 10:00:00");
        landing(ana, PARIS);
        FilterRequestDCM f = AppConstant.Filter_Request_MODEL;
        assertEquals("date_time|2030-05-04 10:00:00", f.immediatelySingleSelection + "|" + f.filter1DateTime);
    }

    /** The landing screen recreated (a rotation) with the map tab shown comes back on the map tab. */
    @Test
    public void mapTabSurvivesARecreate() throws Exception {
        String ana = user("Ana", PARIS);
        at(PARIS);
        logIn(ana);
        ActivityController<LandingActivity> c = Robolectric.buildActivity(LandingActivity.class).setup();
        waitUntil(() -> "Map_view_fragment".equals(c.get().fragmentName));
        // Recreated once the map tab shows; get then gives the new instance, which must return to
        // the map tab and load the request list again.
        c.recreate();
        waitUntil(() -> "Map_view_fragment".equals(c.get().fragmentName) && c.get().liveBidList.data != null);
    }
}
