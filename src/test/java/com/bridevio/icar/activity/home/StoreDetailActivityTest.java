/*
 * Robolectric tests of the store screens that chain screens by hand. A click records the next
 * intent, the test checks its target and extras, and then it builds that activity from the intent.
 * Backend answers are registered per endpoint before the screen that requests them is built. The
 * tests cover picking a nearby store and walking its category tab, map, details and complaint
 * form, the loading dialog around a service whose details did not load, a single coupon page
 * surviving recreation, paging of certificates, and dialing a provider when the call permission is
 * denied.
 */
package com.bridevio.icar.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.bridevio.icar.OlderVersionTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.shoppingmall.NewStoreCouponCenterActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class StoreDetailActivityTest extends OlderVersionTestBase {

    /**
     * Builds the JSON of one service. Only its id and name vary; the price 30, original price 50
     * and amount 8 are fixed.
     */
    private static String service(String id, String name) {
        return "{\"svc_id\":\"" + id + "\",\"svc_name\":\"" + name + "\",\"svc_price\":\"30\",\"svc_org_price\":\"50\",\"svc_amount\":\"8\"}";
    }

    @Test
    public void nearbyStoresStoreDetailWithItsCategoriesServiceAndComplaint() throws Exception {
        olderLogin("{\"token\":\"t1\"}");
        backend.answer("api2/sstore/get_nearby_sstores/", ok("{\"data\":[" + store("s1", "东门洗车店") + "]}"));
        Intent open = new Intent().putExtra("REQ", 2);
        StoreListActivity stores = Robolectric.buildActivity(StoreListActivity.class, open.setClass(org.robolectric.RuntimeEnvironment.getApplication(), StoreListActivity.class)).setup().get();
        ListView list = stores.findViewById(R.id.lv_list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Item positions count header views, so the first store sits at index
        // getHeaderViewsCount(). With one header it is position 1.
        int row = list.getHeaderViewsCount();
        // Calling getView with no recycled view inflates a fresh row, which is passed as the
        // clicked view.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        // Robolectric records the intent without starting it, so the detail screen is built from
        // that intent below.
        Intent detail = shadowOf(stores).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());

        // the store's page: its categories of services, each a tab
        backend.answer("api2/sstore/get_sstore_info/", ok("{\"store\":" + store("s1", "东门洗车店") + ",\"store_status\":\"1\",\"store_picture\":[],\"license\":[\"营业执照\"],"
                + "\"service_list\":[{\"svc_type_id\":\"100\",\"svc_type_name\":\"洗车\",\"service\":[" + service("v1", "精致洗车") + "]}]}"));
        StoreDetailActivity storeScreen = Robolectric.buildActivity(StoreDetailActivity.class, detail).setup().get();
        // The category fragment is added after the store info has answered, so the test waits for
        // the tag "1" before it looks the fragment up.
        until(() -> storeScreen.getSupportFragmentManager().findFragmentByTag("1") != null);
        assertEquals("s1", param("api2/sstore/get_sstore_info/", "sstore_id"));
        Fragment washing = storeScreen.getSupportFragmentManager().findFragmentByTag("1");
        ListView services = washing.getView().findViewById(R.id.list_view);
        // The single category holds one service, v1, so the list ends with one row.
        until(() -> services.getCount() == 1);
        services.performItemClick(services.getAdapter().getView(0, null, services), 0, 0);
        Intent serviceDetail = shadowOf(storeScreen).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), serviceDetail.getComponent().getClassName());
        // The service detail is keyed by the svc_id of the clicked row.
        assertEquals("v1", serviceDetail.getStringExtra("service_id"));

        // the store's address: its map, where the stand-in plans no route
        storeScreen.getSupportFragmentManager().findFragmentByTag("storeDetail").getView().findViewById(R.id.ll_address).performClick();
        StoreMapActivity map = opened(storeScreen, StoreMapActivity.class);
        // awaitToast returns the toast that the route click shows. Route planning fails here, and
        // the next check requires that the failure also closes the loading dialog.
        assertEquals("路线规划失败！", awaitToast(() -> map.findViewById(R.id.ll_route).performClick()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // more about the store, then a complaint about it
        storeScreen.findViewById(R.id.store_name_layout).performClick();
        Intent more = shadowOf(storeScreen).getNextStartedActivity();
        assertEquals(StoreMoreDetailActivity.class.getName(), more.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(StoreMoreDetailActivity.class, more).setup().get());
        storeScreen.findViewById(R.id.layout_complaint).performClick();
        Intent complaint = shadowOf(storeScreen).getNextStartedActivity();
        assertEquals(StoreComplaintActivity.class.getName(), complaint.getComponent().getClassName());
        // There is one complaint type, with type 2, and the feedback request must carry that type
        // back.
        backend.answer("api/user/get_feedback_type/", ok("{\"data\":[{\"name\":\"门店地址有误\",\"type\":\"2\"}]}"))
                .answer("api/user/feedback", ok("{}"));
        StoreComplaintActivity complaining = Robolectric.buildActivity(StoreComplaintActivity.class, complaint).setup().get();
        ViewGroup types = complaining.findViewById(R.id.lv_complaint);
        until(() -> types.getChildCount() == 1);
        types.getChildAt(0).performClick();
        ((EditText) complaining.findViewById(R.id.et_content)).setText("地址找不到");
        complaining.findViewById(R.id.tv_right).performClick();
        // Submitting finishes the complaint screen, so the finishing flag marks the feedback as
        // sent.
        until(complaining::isFinishing);
        assertEquals("2", param("api/user/feedback", "type"));
        assertEquals("{\"sstore_id\":\"s1\"}", param("api/user/feedback", "extra"));
    }

    @Test
    public void navigatingFromAServiceWhoseDetailsDidNotLoadEndsTheLoading() throws Exception {
        locationAllowed(22.54, 114.05, "深南大道1号");
        // No answer is registered for get_service_info in this test, which is the case of details
        // that did not load.
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ServiceDetailActivity.class).putExtra("service_id", "v1");
        ServiceDetailActivity service = Robolectric.buildActivity(ServiceDetailActivity.class, open).setup().get();
        // The first load must have been tried and its loading dialog closed before the test
        // navigates.
        until(() -> backend.last("api2/sstore/get_service_info/") != null && !ShadowDialog.getLatestDialog().isShowing());
        service.findViewById(R.id.iv_navigation).performClick();
        // Navigation opens a new loading dialog, and the test then requires that this dialog
        // closes even though there are no details.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storeCouponsKeepOneListAcrossRotationAndSayWhenThereAreNoPlatformCards() throws Exception {
        olderLogin("{\"token\":\"t1\"}");
        // actionView builds the intent for store s1. No store info answer is registered, because
        // only the coupon entry is used.
        StoreDetailActivity storeScreen = Robolectric.buildActivity(StoreDetailActivity.class,
                StoreDetailActivity.actionView(RuntimeEnvironment.getApplication(), "s1")).setup().get();
        storeScreen.findViewById(R.id.ll_bonus).performClick();
        Intent open = shadowOf(storeScreen).getNextStartedActivity();
        assertEquals(NewStoreCouponCenterActivity.class.getName(), open.getComponent().getClassName());
        backend.answer("api2/activity/coupon_search/", ok("{\"list\":[{\"coupon_id\":\"c1\",\"coupon_name\":\"精洗20元券\",\"coupon_price\":\"20\","
                + "\"store\":{\"store_id\":\"s1\",\"store_name\":\"东门洗车店\",\"distance\":\"850\"}}]}"));
        // The controller is kept so that the activity can be recreated, as on a rotation.
        ActivityController<NewStoreCouponCenterActivity> coupons = Robolectric.buildActivity(NewStoreCouponCenterActivity.class, open).setup();
        // recreate destroys the activity and rebuilds it from its saved state. idle lets the
        // restored fragments settle.
        coupons.recreate();
        idle();
        List<Fragment> pages = coupons.get().getSupportFragmentManager().getFragments();
        // A single fragment after recreation shows that the coupon page was restored, not added a
        // second time.
        assertEquals(1, pages.size());
        View page = pages.get(0).getView();
        ListView list = page.findViewById(R.id.lv_discount);
        until(() -> list.getCount() == 1);
        assertEquals("s1", param("api2/activity/coupon_search/", "sstore_id"));

        // the platform's cards: an empty page says there are none, though the store has some
        backend.answer("api2/activity/coupon_search/", ok("{\"data\":[]}"));
        page.findViewById(R.id.layout_platform).performClick();
        // The platform tab's answer has an empty data array, so the no-data view shows even though
        // the store tab had a coupon.
        until(() -> page.findViewById(R.id.ly_nodata).getVisibility() == View.VISIBLE);
        // The platform search is told apart from the store search by type 1.
        assertEquals("1", param("api2/activity/coupon_search/", "type"));
    }

    @Test
    public void pullingUpAnExpertsCertificatesAsksForTheNextPage() throws Exception {
        backend.answer("api/worker/sstore_worker_certificate/", ok("{\"page\":[{\"id\":\"1\",\"cert_title\":\"高级技师\"}]}"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ExpertCertificateActivity.class).putExtra("worker_id", "w1");
        ExpertCertificateActivity certificates = Robolectric.buildActivity(ExpertCertificateActivity.class, open).setup().get();
        ListView list = certificates.findViewById(R.id.lv_certificate);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The pull-up is triggered directly, with no view, as the list would do on reaching its
        // footer.
        certificates.onFooterRefresh(null);
        // The same one-certificate answer comes back for page two and is appended, so the list
        // holds 1 + 1 = 2 rows.
        until(() -> list.getAdapter().getCount() == 2);
        assertEquals("2", param("api/worker/sstore_worker_certificate/", "page"));
    }

    @Test
    public void callingAServiceProviderWithoutTheCallPermissionOpensTheDialer() throws Exception {
        // Denying CALL_PHONE is what makes the confirmed call fall back to the dialer.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        backend.answer("api2/third_party/info", ok("{\"id\":\"p1\",\"title\":\"安心代驾\",\"tel\":\"4008001234\"}"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ServiceCompanyActivity.class).putExtra(ServiceCompanyActivity.ID, "p1");
        ServiceCompanyActivity company = Robolectric.buildActivity(ServiceCompanyActivity.class, open).setup().get();
        until(() -> "4008001234".equals(text(company, R.id.tv_servicephone)));
        company.findViewById(R.id.tv_servicephone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Intent call = shadowOf(company).getNextStartedActivity();
        // The intent is ACTION_DIAL, which needs no permission, rather than a direct call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());
    }
}
