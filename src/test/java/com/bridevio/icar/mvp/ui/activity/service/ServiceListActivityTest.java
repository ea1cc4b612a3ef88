/*
 * Checks the store's service list and its search. The list screen asks for the store's categories
 * and shows one ViewPager page per category, each a ServiceFragment. The open page asks for its
 * services, and a row opens the service details. The search field opens a separate search screen
 * that carries the store id along and searches by the typed text.
 */
package com.bridevio.icar.mvp.ui.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.fragment.ServiceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ServiceListActivityTest extends AppTestBase {

    @Test
    public void listsStoreServicesByCategoryAndOpensDetails() throws Exception {
        // Two categories, 3 and 7, so category 7 sits at page 1. The same service list answers
        // every page.
        backend.answer("sstore/service/get_service_cate_list",
                        ok("{\"list\":[{\"cate_id\":3,\"cate_name\":\"洗车\"},{\"cate_id\":7,\"cate_name\":\"保养\"}]}"))
                .answer("sstore/service/get_service_list",
                        ok("{\"service_list\":[{\"service_id\":\"s9\",\"service_name\":\"精洗\",\"is_template\":\"0\"}]}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments, as the assertions below read them, are category 7, second category 12 and
        // store 5.
        ServiceListActivity.start(launcher, 7, 12, 5);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        ServiceListActivity activity = Robolectric.buildActivity(ServiceListActivity.class, intent).setup().get();

        until(() -> backend.last("sstore/service/get_service_list") != null);
        assertEquals("5", form(backend.last("sstore/service/get_service_cate_list")).get("sstore_id"));
        // the page of category 7 opens and asks for its second category 12
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        // anyMatch looks at every recorded request, not only the last one, for one that carries
        // all three ids together.
        assertTrue(backend.requests().stream().map(AppTestBase::form)
                .anyMatch(f -> "7".equals(f.get("cate_id")) && "12".equals(f.get("second_cate_id")) && "5".equals(f.get("sstore_id"))));
        // The resumed ServiceFragment is the page on screen. Other pages may sit in the fragment
        // manager without being resumed.
        ServiceFragment page = (ServiceFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ServiceFragment && f.isResumed()).findFirst().get();
        RecyclerView list = page.getView().findViewById(R.id.rv_base_recycler);
        until(() -> rows(list) == 1);

        clickGuardsPassed();
        itemAt(list, 0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The row's service_id and the store id from the launch go on to the details screen.
        assertEquals("s9", details.getStringExtra("service_id"));
        assertEquals(5, details.getIntExtra("sstore_id", 0));
    }

    @Test
    public void searchBoxSearchesServicesOfTheStoreByName() throws Exception {
        backend.answer("sstore/service/get_service_cate_list", ok("{\"list\":[{\"cate_id\":3,\"cate_name\":\"洗车\"}]}"))
                .answer("sstore/service/get_service_list", ok("{\"service_list\":[{\"service_id\":\"s9\",\"service_name\":\"精洗\"}]}"));
        // This launch sets only sstore_id, without any category.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceListActivity.class).putExtra("sstore_id", 5);
        ServiceListActivity list = Robolectric.buildActivity(ServiceListActivity.class, intent).setup().get();
        clickGuardsPassed();
        list.findViewById(R.id.et_title_extension_content).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ServiceSearchActivity.class.getName(), next.getComponent().getClassName());

        // reset() drops what the backend has recorded, so the null check below sees only requests
        // from the search screen. The list answer is then given again.
        backend.reset().answer("sstore/service/get_service_list", ok("{\"service_list\":[{\"service_id\":\"s9\",\"service_name\":\"精洗\"}]}"));
        ServiceSearchActivity search = Robolectric.buildActivity(ServiceSearchActivity.class, next).setup().get();
        search.findViewById(R.id.tv_title_extension_search).performClick();
        idle();
        // Searching with the box empty sends no request.
        assertNull(backend.last("sstore/service/get_service_list"));
        ((EditText) search.findViewById(R.id.et_title_extension_content)).setText("洗");
        search.findViewById(R.id.tv_title_extension_search).performClick();
        RecyclerView results = search.findViewById(R.id.rv_base_recycler);
        until(() -> rows(results) == 1);
        // The typed text goes out in cate_name, and store id 5 from the list screen's intent comes
        // along.
        assertEquals("洗", form(backend.last("sstore/service/get_service_list")).get("cate_name"));
        assertEquals("5", form(backend.last("sstore/service/get_service_list")).get("sstore_id"));
        assertEquals("精洗", ((TextView) itemAt(results, 0).findViewById(R.id.tv_service_name)).getText().toString());
    }
}
