/*
 * Carries one recommendation block for the home page: a category id, a list of activities built
 * from the nested RecommendationActivityModel, and a list of HomePageTypeModel categories. Values
 * are only stored and returned through getters and setters. Both lists stay null until a setter
 * supplies them.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class HomePageRecommendationServiceModel implements Serializable {
    //	分类 id
    private String cate_id;
    //	活动列表
    private List<RecommendationActivityModel> activity_list;
    //	分类列表
    private List<HomePageTypeModel> cate_list;

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public List<RecommendationActivityModel> getActivity_list() {
        return activity_list;
    }

    public void setActivity_list(List<RecommendationActivityModel> activity_list) {
        this.activity_list = activity_list;
    }

    public List<HomePageTypeModel> getCate_list() {
        return cate_list;
    }

    public void setCate_list(List<HomePageTypeModel> cate_list) {
        this.cate_list = cate_list;
    }

    /**
     * A non-static inner class: each instance holds a reference to an outer
     * HomePageRecommendationServiceModel, which Java serialization also writes.
     */
    public class RecommendationActivityModel implements Serializable {

        //	活动 ID
        private String activity_id;
        //活动图标
        private String activity_icon;

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getActivity_icon() {
            return activity_icon;
        }

        public void setActivity_icon(String activity_icon) {
            this.activity_icon = activity_icon;
        }
    }
}
