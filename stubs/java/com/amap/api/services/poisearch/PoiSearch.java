// Stand-in for AMap's POI search: no search service here, so each search finds nothing (asynchronously).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;

public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    public static class Query {
        /**
         * Keyword, category, city and page settings are dropped, as no search runs.
         */
        public Query(String keyword, String category, String city) {
        }

        public void setPageSize(int size) { }
        public void setPageNum(int num) { }
        public void setLimitDiscount(boolean b) { }
        public void setLimitGroupbuy(boolean b) { }
    }

    public static class SearchBound {
        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
        }
    }

    public void setOnPoiSearchListener(OnPoiSearchListener l) { listener = l; }

    /**
     * Ignored here; AMap limits the search to this bound.
     */
    public void setBound(SearchBound bound) { }

    /** Reports an empty result (code 0) on the main thread. */
    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(new PoiResult(query, new ArrayList<>()), 0);
            }
        });
    }
}
