/*
 * Lays out child views in vertical columns inside a scroll view, placing each new item in the
 * currently shortest column. setup must run first, because it builds the column layouts and arrays
 * that the other methods index. After each finger lift, a handler polls the scroll position every
 * 5 ms until it stops changing. It then asks the listener for another page once the viewport
 * bottom reaches the shortest column. It also clears or requests item images depending on whether
 * each item lies in the visible range.
 */
package com.bridevio.icar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/*
 *   功 能： 瀑布流ScrollView
 *   使 用：
 *               1、初始化容器（数组方式）
 * 	      	   waterfall_scroll.setup(2,15,15);//2:列数;15:间距;15:上边距;
 *  	   2、加载一个容器对象
 *             LayoutParams params = new LayoutParams(colwidth,colwidth);
 *             item.setLayoutParams(params);
 *             addItem(item);
 *               3、使用ScrollView
 *               (1)实现一个分页监听对象NoticeLoadMoreListener
 *               （2）在分页监听对象中实现loadMorePage()
 *                    4、回收内存机制(通过隐藏不显示的ITEM单元的ImageView空间实现它的回收)
 *               （1）new WaterfallItemView();
 *                         		（2）setImageByUrl(imageurl); (imageurl=图片的url)
 *                （3）使用例子
 *                        WaterfallItemView wi = new WaterfallItemView();
 *                         	wi.setItemid(k);
 *                         	int wpx = waterfall_scroll.getColWidth();
 *                         	wi.setImageViewPX(wpx, 0);
 *                         	wi.setImageByUrl(null);
 *                         	wi.setBackgroundColor(0xffff0000);
 *                            waterfall_scroll.addItem(wi);
 *                (4)自已判断回收条件
 *                 	在NoticeLoadMoreListener接口中也设置了一个loadAItemData(itempage)。
 *                      当系统判断可以装载它的图例时，也通过自已的回调，通知你设置了图例。
 *
 */
public class WaterfallScrollView extends ScrollView {

    /**
     * The single child that setup adds to this view; it holds one vertical layout per column.
     */
    private LinearLayout containerLayout;
    private ArrayList<LinearLayout> colLayoutArray;
    /**
     * Measured height per column, refreshed by getMinHeightColIndex each time an item is added.
     */
    private int colHeight[];

    private View scrollLayout;
    /**
     * Viewport height, captured once in onLayout and used by the bottom-reached and visibility
     * tests.
     */
    private int scrollViewHeight;
    private int colCount;
    private int colWidth;

    public interface NoticeLoadMoreListener {
        void loadMorePage();

        void loadAItemData(WaterfallItemView itemview);
    }

    /**
     * Default no-op listener, so calls made before setNoticeLoadMoreListener do nothing instead of
     * failing on null.
     */
    NoticeLoadMoreListener noticeLoadMoreListener = new NoticeLoadMoreListener() {
        public void loadMorePage() {

        }

        @Override
        public void loadAItemData(WaterfallItemView itemview) {

        }
    };

    public void setNoticeLoadMoreListener(
            NoticeLoadMoreListener noticeLoadMoreListener) {
        this.noticeLoadMoreListener = noticeLoadMoreListener;
    }

    public WaterfallScrollView(Context context) {
        super(context);
        // Field initializers have already run at this point, so this call reaches the default
        // empty listener and has no effect.
        noticeLoadMoreListener.loadMorePage();
    }

    public WaterfallScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaterfallScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void clearAllColView() {
        for (int i = 0; i < colCount; i++) {
            LinearLayout layout = colLayoutArray.get(i);
            layout.removeAllViews();
        }
    }

    private boolean loadOnce = false;

    /**
     * Records the viewport height only on the first layout pass that reports a change; later
     * resizes do not update scrollViewHeight.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && !loadOnce) {
            scrollViewHeight = getHeight();
            scrollLayout = getChildAt(0);
            loadOnce = true;
        }
    }

    public void setup(int col, int xpx, int ypx) {
        containerLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // A ScrollView accepts only one direct child. setup can therefore run only once per view,
        // and only if the layout file added no child.
        this.addView(containerLayout, layoutParams);

        colCount = col;
        // Leaves colCount+1 gaps of xpx across the screen width: a left margin on every column
        // plus a right margin on the last. For example, 1080 px, 2 columns and 15 px give (1080 -
        // 30 - 15) / 2 = 517 with integer division.
        colWidth = (getResources().getDisplayMetrics().widthPixels
                - (colCount * xpx) - xpx)
                / colCount;
        colHeight = new int[colCount];
        colLayoutArray = new ArrayList<LinearLayout>();

        for (int i = 0; i < colCount; i++) {
            LinearLayout colLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams colLayoutParams = new LinearLayout.LayoutParams(
                    colWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

            colLayoutParams.weight = 1;
            colLayoutParams.gravity = 49;
            if (i == (colCount - 1)) {
                colLayoutParams.setMargins(xpx, ypx, xpx, 0);
            } else {
                colLayoutParams.setMargins(xpx, ypx, 0, 0);
            }

            colLayout.setOrientation(LinearLayout.VERTICAL);
            containerLayout.addView(colLayout, colLayoutParams);
            colLayoutArray.add(colLayout);
        }
        // Requests the first page as soon as the columns exist, so the listener must already be
        // set for this call to reach it.
        noticeLoadMoreListener.loadMorePage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Scrolling can continue as a fling after the finger lifts, so instead of acting now,
            // a message starts the polling in the handler below.
            case MotionEvent.ACTION_UP: {
                Message message = new Message();
                handler.sendMessageDelayed(message, 5);
                break;
            }
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Static, so all instances of this view share the last polled position.
     */
    private static int lastScrollY = -1;

    // Polls the scroll position until scrolling stops, then loads more and recycles items
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            int ty = getScrollY();
            // Equal positions on two polls 5 ms apart mean scrolling has stopped.
            if (ty == lastScrollY) {
                int h = getColMinHeight();
                // Compares the viewport bottom, in content coordinates, with the shortest column.
                // A new page is therefore requested once any column's end comes into view.
                if (scrollViewHeight + ty >= h) {
                    noticeLoadMoreListener.loadMorePage();
                }
                recycleItem();
            } else {
                lastScrollY = ty;
                Message message = new Message();
                handler.sendMessageDelayed(message, 5);
            }
        }
    };

    /**
     * Tests each item's top and bottom, relative to its column, against the range scrollY to
     * scrollY + viewport height. For example, scrollY 1000 and height 800 keep items touching
     * 1000..1800. Visible items with no image are passed to the listener to load, and every item
     * outside the range has its bitmap dropped.
     */
    public void recycleItem() {
        Debug.out("recycleItem()....");
        for (int i = 0; i < colCount; i++) {
            LinearLayout layout = colLayoutArray.get(i);
            Debug.out("layout.getChildCount()=", layout.getChildCount());
            for (int k = 0; k < layout.getChildCount(); k++) {
                View viewchild = layout.getChildAt(k);
                if (viewchild instanceof WaterfallItemView) {
                    WaterfallItemView itemview = (WaterfallItemView) viewchild;
                    if ((viewchild.getTop() + viewchild.getHeight()) >= getScrollY()//大于当前显示的顶部
                            && viewchild.getTop() <= (getScrollY() + scrollViewHeight)) {//小于当前显示的底部
                        if (itemview.isImageViewEmpty()) {
                            Debug.out("重新加载itemid=", itemview.getItemid());
                            noticeLoadMoreListener.loadAItemData(itemview);
                        }
                    } else {
                        if (!itemview.isImageViewEmpty()) {
                            Debug.out("隐藏 itemid=", itemview.getItemid());
                            itemview.setImageByBitmap(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear search over every column; returns the first item with the given id, or null when none
     * matches.
     */
    public WaterfallItemView getItemView(int iid) {
        for (int i = 0; i < colCount; i++) {
            LinearLayout layout = colLayoutArray.get(i);
            for (int k = 0; k < layout.getChildCount(); k++) {
                View viewchild = layout.getChildAt(k);
                if (viewchild instanceof WaterfallItemView) {
                    WaterfallItemView itemview = (WaterfallItemView) viewchild;
                    if (itemview.getItemid() == iid) {
                        return itemview;
                    }
                }
            }
        }
        return null;
    }

    public void addItem(View itemView) {
        int minHeightCol = getMinHeightColIndex();
        LinearLayout layout = colLayoutArray.get(minHeightCol);
        layout.addView(itemView);
    }

    @SuppressWarnings("unused")
    private int getMaxColHeight() {
        int maxHeight = colHeight[0];

        for (int i = 1; i < colHeight.length; i++) {
            if (colHeight[i] > maxHeight) {
                maxHeight = colHeight[i];
            }
        }
        return maxHeight;
    }

    /**
     * Measures each child with unspecified size via measure(0, 0) and sums the heights per column
     * into colHeight. Returns the first lowest index, so heights 400, 250, 250 give index 1.
     */
    private int getMinHeightColIndex() {
        int minIndex = 0;
        for (int i = 0; i < colCount; i++) {
            LinearLayout layout = colLayoutArray.get(i);
            int h = 0;
            int w = 0;
            for (int k = 0; k < layout.getChildCount(); k++) {
                View viewchild = layout.getChildAt(k);
                viewchild.getLayoutParams();
                viewchild.measure(0, 0);
                h += viewchild.getMeasuredHeight();
                w += viewchild.getMeasuredWidth();
            }
            colHeight[i] = h;
        }
        int minHeight = colHeight[0];
        for (int i = 1; i < colCount; i++) {
            if (colHeight[i] < minHeight) {
                minHeight = colHeight[i];
                minIndex = i;
            }
        }
        return minIndex;
    }

    /**
     * Uses the columns' laid-out heights, with 0 counting as unset. A zero-height column is
     * therefore replaced by the next one: heights 0 and 300 give 300.
     */
    private int getColMinHeight() {
        int minHeight = 0;
        for (int i = 0; i < colCount; i++) {
            LinearLayout layout = colLayoutArray.get(i);
            int h = layout.getHeight();
            if ((h < minHeight) || minHeight == 0) {
                minHeight = h;
            }
        }
        return minHeight;
    }

    public int getColWidth() {
        return colWidth;
    }
}
