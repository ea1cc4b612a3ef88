/*
 * Lists a store's services in one of two modes, chosen by the factory used. One mode is a flat
 * list of one category's services, shown through the child adapter. The other shows all categories
 * grouped, through the group adapter, with a separately found recommended service. The factories
 * store the data, the store and an open flag in the arguments; onCreate reads them back, and
 * onViewCreated picks the adapter by which list is non-empty. Adapters call back with group and
 * child positions: pay actions need a login and open the pay screen with the store attached, while
 * taps open the service detail by id.
 */
package com.bridevio.icar.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bridevio.common.view.MyListView;
import com.bridevio.icar.BaseFragment;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.StoreServiceChildAdapter;
import com.bridevio.icar.adapter.StoreServiceGroupAdapter;
import com.bridevio.icar.entry.Service;
import com.bridevio.icar.entry.ServiceCateList;
import com.bridevio.icar.entry.ServiceInfo;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.popwindow.SharePopuWindow;
import com.bridevio.icar.util.L;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class StoreDetailCategoryFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        StoreServiceChildAdapter.CallBack,
        StoreServiceGroupAdapter.CallBack {
    private static final String EXTRA_SINGLE_STORE_DATA = "extra_store_data";
    private static final String EXTRA_SINGLE_CATEGORY_DATA = "extra_single_data";
    private static final String EXTRA_ALL_CATEGORY_DATA = "extra_all_data";
    private static final String EXTRA_ISOPEN_STORE_DATA = "extra_store_isopen";
    private MyListView listView;
    private SharePopuWindow sharePopuWindow;

    /***单一服务***/
    private ArrayList<Service> serviceList;
    private Store mStore;
    /**
     * When false, both adapters hide their pay buttons through setPayHide(!mIsOpen).
     */
    private boolean mIsOpen;

    /***全部服务***/
    private ArrayList<ServiceCateList> serviceCateList;

    /**
     * 初始化此分类 Fragment，单一服务
     *
     * @param service 服务列表
     * @param store   门店数据
     *
     * @return Fragment
     */
    public static Fragment newInstance(ArrayList<Service> service, Store store,boolean isOpen) {
        StoreDetailCategoryFragment fragment = new StoreDetailCategoryFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(EXTRA_SINGLE_CATEGORY_DATA, service);
        bundle.putSerializable(EXTRA_SINGLE_STORE_DATA, store);
        bundle.putBoolean(EXTRA_ISOPEN_STORE_DATA,isOpen);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * 初始化此分类 Fragment，全部服务
     *
     * @param serviceCateList 服务列表+分类
     * @param store          门店数据
     *
     * @return Fragment
     */
    public static Fragment newAllDataInstance(ArrayList<ServiceCateList> serviceCateList, Store store,boolean isOpen) {
        StoreDetailCategoryFragment fragment = new StoreDetailCategoryFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(EXTRA_ALL_CATEGORY_DATA, serviceCateList);
        bundle.putSerializable(EXTRA_SINGLE_STORE_DATA, store);
        bundle.putBoolean(EXTRA_ISOPEN_STORE_DATA,isOpen);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            serviceList = getArguments().getParcelableArrayList(EXTRA_SINGLE_CATEGORY_DATA);
            serviceCateList = getArguments().getParcelableArrayList(EXTRA_ALL_CATEGORY_DATA);
            mStore = (Store) getArguments().getSerializable(EXTRA_SINGLE_STORE_DATA);
            // getBoolean returns false when the key is absent.
            mIsOpen = getArguments().getBoolean(EXTRA_ISOPEN_STORE_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_detail_category, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (MyListView) view.findViewById(R.id.list_view);

        // The item click listener is wired only in flat mode, where positions map straight onto
        // serviceList.
        if (serviceList != null && serviceList.size() > 0) {
            childAdapter = new StoreServiceChildAdapter(getActivity(), serviceList, this, mStore);
            listView.setAdapter(childAdapter);
            childAdapter.setPayHide(!mIsOpen);
            listView.setOnItemClickListener(this);
        }
        
        // If both lists were non-empty, this adapter would replace the child adapter set just
        // above.
        if (serviceCateList != null && serviceCateList.size() > 0) {
            // Computed before the adapter is built, because the adapter receives the recommended
            // service as its own argument.
            bestService =  findBestService();
            groupAdapter = new StoreServiceGroupAdapter(getActivity(), serviceCateList, this,bestService, mStore);
            groupAdapter.setPayHide(!mIsOpen);
        	listView.setAdapter(groupAdapter);
        }
    }
    
    /**
     * 寻找推荐服务
     */
    private Service bestService;
    /**
     * Scans categories in order, and services inside each, returning the first with
     * is_best_service == 1; empty or null categories are skipped, and null means none. Example:
     * [A:[s1(0)], B:[s2(1), s3(1)]] returns s2.
     */
    private Service findBestService() {
    	if (!serviceCateList.isEmpty()) {
    		for (ServiceCateList svl: serviceCateList) {
    			if (svl.service == null || svl.service.isEmpty()) continue;
    			for (Service service: svl.service) {
    				if (service.is_best_service == 1) {
    					return service;
    				}
    			}
    		}
    	}
    	return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Valid only in flat mode; the grouped mode never registers this listener.
        Service service = serviceList.get(position);
        if (service != null) {
            gotoServiceDetail(service);
        }
    }


    /**
     * 服务 adapter
     */
    private StoreServiceChildAdapter childAdapter;
    private StoreServiceGroupAdapter groupAdapter;

    @Override
    public void clickPayBtn(int groupPosition, int childPosition) {
        if (UserService.isLogin(getActivity())) {
            Service service = serviceList.get(childPosition);
            L.v(service.svc_id + service.store.store_id);
            if (service.svc_id != null) {
                // The fragment's store is attached to the Service before it is parceled, so the
                // pay screen receives it with the service.
                service.store = mStore;
                Bundle bundle = new Bundle();
                bundle.putParcelable("DATA", service);
                bundle.putInt("action", 10000);
                L.v(service.svc_name);
                gotoActivityWithData(getActivity(), PayActivity.class, bundle, false);
            }
        } else {
            gotoActivity(getActivity(), LoginActivity.class, false);
        }
    }

    @Override
    public void select(int groupPosition, int childPosition) {
        if (UserService.isLogin(getActivity())) {
        	Service service;
        	// A groupPosition of -1 marks the recommended-service row; any other value indexes a
        	// category, then a service inside it.
        	if (groupPosition == -1) {
        		service = bestService;
        	} else {
        		service = serviceCateList.get(groupPosition).service.get(childPosition);	
        	}
            L.v(service.svc_id + service.store.store_id);
            if (service.svc_id != null) {
                service.store = mStore;
                Bundle bundle = new Bundle();
                bundle.putParcelable("DATA", service);
                bundle.putInt("action", 10000);
                L.v(service.svc_name);
                gotoActivityWithData(getActivity(), PayActivity.class, bundle, false);
            }
        } else {
            gotoActivity(getActivity(), LoginActivity.class, false);
        }
    }

    @Override
    public void toService(int groupPosition, int childPosition) {
        // 友盟统计
        MobclickAgent.onEvent(getActivity(), "store_service");
        Service service;
        // Both positions must be -1 to pick the recommended service; the null check below covers
        // the case where no service was recommended.
        if (groupPosition == -1 && childPosition == -1) {
            service = bestService;
        } else {
            service = serviceCateList.get(groupPosition).service.get(childPosition);
        }
        if (service != null) {
            gotoServiceDetail(service);
        }
    }

    /**
     * Only svc_id reaches the detail screen; building the ServiceInfo wrapper and setting store
     * both change the shared Service object that the adapters also hold.
     */
    private void gotoServiceDetail(Service service) {
        ServiceInfo service_info = new ServiceInfo();
        service_info.service = service;
        service_info.service.store = mStore;
        L.v(service.svc_name);
        Bundle bundle = new Bundle();
        bundle.putString("service_id", service_info.service.svc_id);
        gotoActivityWithData(getActivity(), ServiceDetailActivity.class, bundle, false);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only one adapter exists in each mode, so each is unregistered only if it was created.
		if (null != childAdapter) childAdapter.unregistBroadcast();
		if (null != groupAdapter) groupAdapter.unregistBroacast();
	}
}
