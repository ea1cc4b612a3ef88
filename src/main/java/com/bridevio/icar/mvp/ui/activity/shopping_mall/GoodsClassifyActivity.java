/*
 * Shows goods categories as a first-level list beside a grouped second level whose children are
 * the third-level categories. It loads either the store's ordinary goods categories or all
 * distribution categories. Launch extras pick the mode, the goods type and the category IDs to
 * highlight; once data arrives, reSelect finds the first-level entry matching first_cate_id and
 * fills the second list from it. Tapping a first-level row swaps the second list, and tapping a
 * third-level child either broadcasts the three IDs and closes or opens the goods list. Each
 * launch through start first broadcasts the action this screen's own receiver answers by
 * finishing.
 */
package com.bridevio.icar.mvp.ui.activity.shopping_mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ClassifyModel;
import com.bridevio.icar.mvp.presenter.contact.GoodsClassifyContact;
import com.bridevio.icar.mvp.presenter.presenter.GoodsClassifyPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.ClassifyClassAdapter;
import com.bridevio.icar.mvp.ui.adapter.GoodsClassifyClassTwoAdapter;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择分类
 */
public class GoodsClassifyActivity extends BaseActivity<GoodsClassifyContact.presenter>
		implements GoodsClassifyClassTwoAdapter.GoodsClassifyClassTwoAdapterInterface,GoodsClassifyContact.view{

	//分销商品
	public static final int DISTRIBUTION_GOODS = 0;
	//普通商品
	public static final int COMMONLY_GOODS = 1;

	/**
	 * With this mode, tapping a third-level category opens GoodsListActivity.
	 */
	public static final int FUNCTION_START_GOODS_LIST = 1;//商品分类-》商品列表
	/**
	 * With this mode, tapping a third-level category broadcasts the IDs back and closes.
	 */
	public static final int FUNCTION_FINISH = 2;//功能：选择分类
	/**
	 * An empty string, which getCateIdExtra maps to the INIT_* defaults.
	 */
	public static final String DEFAULT_CATE_ID = "";//商品分类默认分类ID

	private RecyclerView rvClassOne;
	private RecyclerView rvClassTwo;
	private List<ClassifyModel> mOneGoodsClassifyList = new ArrayList<>();
	/**
	 * Second-level rows currently shown; it is reassigned to the chosen first-level entry's
	 * s_cate_list, so it refers to that same list object.
	 */
	private List<ClassifyModel> mTwoGoodsClassifyList = new ArrayList<>();
	private ClassifyClassAdapter mOneGoodsClassifyClassAdapter;
	private GoodsClassifyClassTwoAdapter mTwoGoodsClassifyClassAdapter;
	private LinearLayoutManager mGoodsClassifyClassTwoManager;

	/**
	 * These are field defaults only; initView overwrites them from the intent, where a missing
	 * function_type becomes FUNCTION_FINISH rather than this default.
	 */
	private int goods_type=COMMONLY_GOODS;//默认普通商品
	private int function_type=FUNCTION_START_GOODS_LIST;//默认跳转到商品列表第三级ID
	/**
	 * Selected IDs, seeded from intent extras and updated as the user taps; they drive adapter
	 * highlighting and the result broadcast.
	 */
	private int third_cate_id= WechatStoreIdUtil.INIT_THIRD_ID_DATA;
	private int first_cate_id= WechatStoreIdUtil.INIT_FIRST_ID_DATA;
	private int second_cate_id= WechatStoreIdUtil.INIT_SECOND_ID_DATA;

	public static void startForMall(Context context) {
		// Ordinary goods with default IDs; a third-level tap opens the goods list.
		start(context,FUNCTION_START_GOODS_LIST,COMMONLY_GOODS,DEFAULT_CATE_ID,DEFAULT_CATE_ID,DEFAULT_CATE_ID);
	}

	public static void startForGoodsList(Context context) {
		// Ordinary goods with default IDs; a third-level tap reports the IDs by broadcast and
		// closes.
		start(context, FUNCTION_FINISH,COMMONLY_GOODS,DEFAULT_CATE_ID,DEFAULT_CATE_ID,DEFAULT_CATE_ID);
	}

	/**
	 * 启动商品分类（一二三级）
	 * @param context
	 * @param firstCateId 一级分类id
	 * @param secondCateId 二级分类id
	 * @param thirdCateId 三级分类id
	 */
	public static void startForExtensionGoodsList(Context context,String firstCateId,String secondCateId,String thirdCateId) {
		// Distribution goods: the title search is hidden, all categories load, and the given IDs
		// are highlighted.
		start(context, FUNCTION_FINISH,DISTRIBUTION_GOODS,firstCateId,secondCateId,thirdCateId);
	}

	public static void start(Context context,int functionType,int goodsType,String firstCateId,String secondCateId,String thirdCateId) {
		// Nothing happens unless FastClick.isFastClick() returns true.
		if (!FastClick.isFastClick())
			return;
		// Sent before the new instance exists, so only a previously opened instance reacts,
		// through the receiver below that finishes on this action.
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("finish_classify_activity"));
		Intent intent = new Intent(context, GoodsClassifyActivity.class);
		intent.putExtra("function_type",functionType);
		intent.putExtra("goods_type",goodsType);
		intent.putExtra("first_cate_id",firstCateId);
		intent.putExtra("second_cate_id",secondCateId);
		intent.putExtra("third_cate_id",thirdCateId);
		context.startActivity(intent);
	}

	@Override
	public GoodsClassifyContact.presenter initPresenter() {
		return new GoodsClassifyPresenter(this);
	}

	@Override
	protected String getTitleText() {
		return "商品分类";
	}

	@Override
	protected void initView() {
		StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
		StatusBarUtils.setStatusBarLightMode(this, true);
		function_type = getIntent().getIntExtra("function_type",FUNCTION_FINISH);
		goods_type = getIntent().getIntExtra("goods_type",COMMONLY_GOODS);
		// IDs arrive as strings and are parsed here into ints.
		first_cate_id = getCateIdExtra("first_cate_id",WechatStoreIdUtil.INIT_FIRST_ID_DATA);
		second_cate_id = getCateIdExtra("second_cate_id",WechatStoreIdUtil.INIT_SECOND_ID_DATA);
		third_cate_id = getCateIdExtra("third_cate_id",WechatStoreIdUtil.INIT_THIRD_ID_DATA);
		// Only ordinary goods show the search icon and make the title's right area clickable;
		// onClick then opens GoodsSearchActivity.
		if (goods_type == COMMONLY_GOODS){
			img_base_title_right.setVisibility(View.VISIBLE);
			img_base_title_right.setImageResource(R.mipmap.icon_search);
			fl_base_title_right.setOnClickListener(this);
		}else {//分销商品内容分类不需要搜索
			img_base_title_right.setVisibility(View.GONE);
		}
		rvClassOne = findViewById(R.id.rv_classify_class_one);
		rvClassOne.setLayoutManager(new LinearLayoutManager(this));//这里用线性显示 类似于listview
		mOneGoodsClassifyClassAdapter = new ClassifyClassAdapter();
		rvClassOne.setAdapter(mOneGoodsClassifyClassAdapter);
		mOneGoodsClassifyClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
				// Switches the second level to this entry's sublist, resets the second-level
				// highlight to 0 and scrolls back to the top; the first adapter is re-fed so its
				// highlight follows the new first_cate_id.
				mTwoGoodsClassifyList = mOneGoodsClassifyList.get(position).getS_cate_list();
				first_cate_id = mOneGoodsClassifyList.get(position).getCate_id();
				mOneGoodsClassifyClassAdapter.setFirst_cate_id(first_cate_id);
				mOneGoodsClassifyClassAdapter.setNewData(mOneGoodsClassifyList);
				mTwoGoodsClassifyClassAdapter.setSecond_cate_id(0);
				mTwoGoodsClassifyClassAdapter.setNewData(mTwoGoodsClassifyList);
				mGoodsClassifyClassTwoManager.scrollToPosition(0);
			}
		});
		rvClassTwo = findViewById(R.id.rv_classify_class_two);
		mGoodsClassifyClassTwoManager = new LinearLayoutManager(mContext);
		rvClassTwo.setLayoutManager(mGoodsClassifyClassTwoManager);
		mTwoGoodsClassifyClassAdapter = new GoodsClassifyClassTwoAdapter();
		rvClassTwo.setAdapter(mTwoGoodsClassifyClassAdapter);
		mTwoGoodsClassifyClassAdapter.setGoodsClassifyClassTwoAdapterInterface(this);

		// The skeleton stays until updateList or the ordinary-goods failure callback hides it.
		initViewSkeletonScreen(findViewById(R.id.ll_loading_layout),R.layout.item_goods_classify_skeleton);
	}

	/**
	 * 分类ID以字符串传入，空或非数字时用默认值
	 */
	private int getCateIdExtra(String key, int defaultId) {
		String cateId = getIntent().getStringExtra(key);
		// For example " 12 " gives 12, while "", null or "abc" give defaultId.
		if (TextUtils.isEmpty(cateId)) {
			return defaultId;
		}
		try {
			return Integer.parseInt(cateId.trim());
		} catch (NumberFormatException e) {
			return defaultId;
		}
	}

	@Override
	protected void loadData() {
		if (goods_type == COMMONLY_GOODS){
			// Ordinary goods load by the current store ID with an empty second argument;
			// distribution goods load the full category tree.
			presenter.fcappStoreGoodsCateList(WechatStoreIdUtil.getWechatSstoreId()+"","");
		}else {
			presenter.getAllGoodsCateList();
		}
	}

	@Override
	public void monitorPosition(int groupPosition, int childPosition) {
		// groupPosition indexes the second-level rows and childPosition that row's third-level
		// list; first_cate_id keeps whatever was last tapped or passed in.
		third_cate_id = mTwoGoodsClassifyList.get(groupPosition).getS_cate_list().get(childPosition).getCate_id();
		second_cate_id = mTwoGoodsClassifyList.get(groupPosition).getCate_id();
		if (function_type == FUNCTION_FINISH){
			// The three IDs go out as int extras under the same keys that start uses for its
			// string extras.
			Intent intent =new Intent("select_class_update");
			intent.putExtra("third_cate_id",third_cate_id);
			intent.putExtra("first_cate_id",first_cate_id);
			intent.putExtra("second_cate_id",second_cate_id);
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			finish();
		}else {
			// Only the third-level ID is passed on, as a string.
			GoodsListActivity.start(mContext,third_cate_id+"","");
		}
	}

	@Override
	public void fcappStoreGoodsCateListSuccess(List<ClassifyModel> list) {
		updateList(list);
	}

	@Override
	public void fcappStoreGoodsCateListabnormal() {
		// Only the skeleton is hidden; both lists keep their previous contents.
		hideSkeletonScreen();
	}

	@Override
	public void getAllGoodsCateListSuccess(List<ClassifyModel> list) {
		updateList(list);
	}

	private void updateList(List<ClassifyModel> mOneGoodsClassifyList) {
		hideSkeletonScreen();
		// Replaces the first-level list outright before reSelect derives the second level from it.
		this.mOneGoodsClassifyList = mOneGoodsClassifyList;
		reSelect();
	}

	private void reSelect() {
		if (Arith.hasList(mOneGoodsClassifyList)){
			for (int i = 0; i < mOneGoodsClassifyList.size(); i++) {
				// If several entries share the ID the last one wins; if none matches, the second
				// list keeps its prior contents, which are empty on first load.
				if (mOneGoodsClassifyList.get(i).getCate_id() == first_cate_id){
					mTwoGoodsClassifyList = mOneGoodsClassifyList.get(i).getS_cate_list();
				}
			}
		}
		// Highlight IDs are set before setNewData so the refreshed rows render with the current
		// selection.
		mTwoGoodsClassifyClassAdapter.setSecond_cate_id(second_cate_id);
		mTwoGoodsClassifyClassAdapter.setNewData(mTwoGoodsClassifyList);
		mOneGoodsClassifyClassAdapter.setFirst_cate_id(first_cate_id);
		mOneGoodsClassifyClassAdapter.setNewData(mOneGoodsClassifyList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.fl_base_title_right:
				GoodsSearchActivity.start(mContext);
				break;
		}
	}

	@Override
	public void unLogin() {
		LoginActivity.start(mContext);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected BroadcastReceiver initBroadcastReceiver() {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Answers the broadcast sent from start, closing this instance when another launch
				// begins.
				switch (intent.getAction()) {
					case "finish_classify_activity":
						finish();
						break;
				}
			}
		};
	}

	@Override
	protected IntentFilter initIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		// Matches the only action the receiver handles.
		intentFilter.addAction("finish_classify_activity");
		return intentFilter;
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_goods_classify;
	}
}
