/*
 * Checks where home's module grids, its article notice and a partner authorisation lead. Each grid
 * tap is turned into the Intent MainActivity started, which is checked for its class and extras.
 * The second test authorises a partner through ThirdPartyAuthorizeActivity and builds the
 * partner's web page from the Intent that screen started. It then checks the URL the web view
 * loads once the openid answer arrives.
 */
package com.bridevio.icar.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;

import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.MainActivity;
import com.bridevio.icar.OlderVersionTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.coupon.CouponCenterActivity;
import com.bridevio.icar.activity.coupon.FengcheCardActivity;
import com.bridevio.icar.activity.coupon.StoreCardActivity;
import com.bridevio.icar.activity.coupon.TodayBarginActivity;
import com.bridevio.icar.entry.AdInfo;
import com.bridevio.icar.entry.SvcCate;
import com.bridevio.icar.entry.ThirdpartyData;
import com.bridevio.icar.view.VerticalTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class HomeRulesTest extends OlderVersionTestBase {

    /**
     * Builds the row's view through the adapter and passes it to performItemClick, so the grid's
     * item listener runs without layout. It returns the Intent the main activity started next,
     * which each caller reads right after its tap.
     */
    private static Intent tap(MainActivity main, GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeModulesAndNoticesOpenTheScreensTheirLinksName() throws Exception {
        // No login happens in this test. Only the article notice is answered.
        backend.answer("api2/article/index_get_list/", ok("[{\"id\":\"7\",\"title\":\"春季保养指南\"}]"));
        MainActivity main = startOlderMain();
        View home = null;
        // Keeps the view of the last HomeFragment found. If there is none, home stays null and the
        // first lookup below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = f.getView();
            }
        }
        // the bundled modules, until the server's are cached: "#discount..." links open the coupon screens
        GridView marketing = home.findViewById(R.id.gv_marketing);
        // Positions 0, 1 and 2 of the marketing grid open the coupon centre, the store cards and
        // the platform cards, in that order.
        assertEquals(CouponCenterActivity.class.getName(), tap(main, marketing, 0).getComponent().getClassName());
        assertEquals(StoreCardActivity.class.getName(), tap(main, marketing, 1).getComponent().getClassName());
        assertEquals(FengcheCardActivity.class.getName(), tap(main, marketing, 2).getComponent().getClassName());
        // a service search link carries its category's name and id; special offers without a query are today's bargains
        GridView sorts = home.findViewById(R.id.gv_home_type_top);
        Intent wash = tap(main, sorts, 0);
        assertEquals(ServiceSecondListActivity.class.getName(), wash.getComponent().getClassName());
        // The category travels as a serialized SvcCate under "DATA", here with id "100" and name
        // "洗车".
        SvcCate cate = (SvcCate) wash.getSerializableExtra("DATA");
        assertEquals("100", cate.cate_id);
        assertEquals("洗车", cate.cate_name);
        // Position 5 opens today's bargains with type "today_bargin". Position 7 opens the
        // category list.
        Intent bargains = tap(main, sorts, 5);
        assertEquals(TodayBarginActivity.class.getName(), bargains.getComponent().getClassName());
        assertEquals("today_bargin", bargains.getStringExtra("type"));
        assertEquals(CategoryListActivity.class.getName(), tap(main, sorts, 7).getComponent().getClassName());

        // the notice shown opens its article
        VerticalTextView notices = home.findViewById(R.id.vertical_text_view);
        until(() -> notices.getTextListSize() == 1);
        // iv_arrow opens the article of the notice currently shown.
        home.findViewById(R.id.iv_arrow).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewCustomActivity.class.getName(), article.getComponent().getClassName());
        // The article URL holds the notice's id 7 followed by "&", so further query parameters
        // follow the id.
        assertTrue(((AdInfo) article.getSerializableExtra("DATA")).url.contains("news_detail.html?id=7&"));
    }

    @Test
    public void authorisingAPartnerOpensItsPageWithTheUsersOpenid() throws Exception {
        olderLogin("{\"token\":\"t1\"}");
        ThirdpartyData partner = new ThirdpartyData();
        partner.id = "p1";
        partner.title = "代驾";
        partner.company = "安心代驾";
        // This URL already has a query, so the openid is appended after "&", as the last assertion
        // shows.
        partner.url = "http://partner.invalid/home?from=icar";
        partner.is_need_openid = "1";
        ArrayList<ThirdpartyData> partners = new ArrayList<>();
        partners.add(partner);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ThirdPartyAuthorizeActivity.class).putExtra("data", partners).putExtra("position", 0);
        ThirdPartyAuthorizeActivity authorize = Robolectric.buildActivity(ThirdPartyAuthorizeActivity.class, open).setup().get();
        View button = authorize.findViewById(R.id.btn_authroize);
        ((CheckBox) authorize.findViewById(R.id.cb_authroize)).setChecked(false);
        // With the box unchecked, the authorise button is disabled.
        assertEquals(false, button.isEnabled());
        ((CheckBox) authorize.findViewById(R.id.cb_authroize)).setChecked(true);
        backend.answer("api2/ThirdParty/authorize/", ok("{}"));
        button.performClick();
        // Authorising sends the request and then finishes the screen.
        until(authorize::isFinishing);
        assertEquals("p1", param("api2/ThirdParty/authorize/", "id"));
        // The granted partner is remembered in the preference "sp_thirdparyt_". For this single
        // partner the stored text is its id, ":1" and a trailing comma: "p1:1,".
        assertEquals("p1:1,", PreferenceUtils.getString(authorize, "sp_thirdparyt_"));

        Intent page = shadowOf(authorize).getNextStartedActivity();
        assertEquals(ThirdPartyWebViewCustomActivity.class.getName(), page.getComponent().getClassName());
        // Answered before the partner page is built, because the page loads its URL only after
        // fetching the openid.
        backend.answer("api2/ThirdParty/get_openid/", ok("{\"openid\":\"o-9\"}"));
        ThirdPartyWebViewCustomActivity partnerPage = Robolectric.buildActivity(ThirdPartyWebViewCustomActivity.class, page).setup().get();
        WebView web = partnerPage.findViewById(R.id.webkit);
        // The test waits until the web view has loaded something before it compares the URL.
        until(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://partner.invalid/home?from=icar&openid=o-9", shadowOf(web).getLastLoadedUrl());
        // The openid request carries the signed-in user's token.
        assertEquals("t1", param("api2/ThirdParty/get_openid/", "token"));
    }
}
