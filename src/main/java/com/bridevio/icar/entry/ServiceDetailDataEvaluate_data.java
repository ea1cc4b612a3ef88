/*
 * Serializable bean for one evaluation: comment text, a seller reply, a nested store score and an
 * array of picture strings, each behind a getter and setter.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

public class ServiceDetailDataEvaluate_data implements Serializable {

    private String comment;
    private String seller_reply_comment;
    /**
     * Null until setStore_score is called.
     */
    private ServiceDetailDataEvaluate_dataStore_score store_score;
    private String[] evaluation_pic;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns the array itself rather than a copy, so writing into it changes this object; it is
     * null until set.
     */
    public String[] getEvaluation_pic() {
        return evaluation_pic;
    }

    public void setEvaluation_pic(String[] evaluation_pic) {
        this.evaluation_pic = evaluation_pic;
    }

    public String getSeller_reply_comment() {
        return seller_reply_comment;
    }

    public void setSeller_reply_comment(String seller_reply_comment) {
        this.seller_reply_comment = seller_reply_comment;
    }

    public ServiceDetailDataEvaluate_dataStore_score getStore_score() {
        return store_score;
    }

    public void setStore_score(ServiceDetailDataEvaluate_dataStore_score store_score) {
        this.store_score = store_score;
    }


}
