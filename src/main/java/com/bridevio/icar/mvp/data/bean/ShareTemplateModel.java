/*
 * Holds what a share needs: app id, original id, path, webpage URL, store and goods identifiers, a
 * QR code string, names, a phone number and a list of drawing layers. Each TemplateDrawModel names
 * a template image, a background image and a goods image as strings, and nothing here loads or
 * combines them. Every identifier is a String, and template_draw is stored and returned by
 * reference.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class ShareTemplateModel implements Serializable {
    private String appid;

    private String original_id;
    private String path;
    private String spu_id;
    /**
     * sstore_id is a String here but an int in the store models. Converting it with
     * Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    private String sstore_id;
    private String qr_code;
    private String goods_id;
    private String sstore_tel;
    /**
     * May be null or empty until set, so code that reads element 0 has to check first.
     */
    private List<TemplateDrawModel> template_draw;
    private String spu_goods_name;
    private String sstore_name;
    private String webpage_url;

    public String getOriginal_id() {
        return original_id;
    }

    public void setOriginal_id(String original_id) {
        this.original_id = original_id;
    }

    public String getWebpage_url() {
        return webpage_url;
    }

    public void setWebpage_url(String webpage_url) {
        this.webpage_url = webpage_url;
    }

    public String getSstore_name() {
        return sstore_name;
    }

    public void setSstore_name(String sstore_name) {
        this.sstore_name = sstore_name;
    }

    public String getSpu_goods_name() {
        return spu_goods_name;
    }

    public void setSpu_goods_name(String spu_goods_name) {
        this.spu_goods_name = spu_goods_name;
    }

    public List<TemplateDrawModel> getTemplate_draw() {
        return template_draw;
    }

    public void setTemplate_draw(List<TemplateDrawModel> template_draw) {
        this.template_draw = template_draw;
    }

    public String getSstore_tel() {
        return sstore_tel;
    }

    public void setSstore_tel(String sstore_tel) {
        this.sstore_tel = sstore_tel;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getSstore_id() {
        return sstore_id;
    }

    public void setSstore_id(String sstore_id) {
        this.sstore_id = sstore_id;
    }

    public String getSpu_id() {
        return spu_id;
    }

    public void setSpu_id(String spu_id) {
        this.spu_id = spu_id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    /**
     * Non-static inner class, created with model.new TemplateDrawModel(). It holds a reference to
     * its ShareTemplateModel, and serializing it also writes that enclosing model.
     */
    public class TemplateDrawModel implements Serializable {
        private String template_img;
        private String bg_img;

        private String goods_img;

        public String getTemplate_img() {
            return template_img;
        }

        public void setTemplate_img(String template_img) {
            this.template_img = template_img;
        }

        public String getBg_img() {
            return bg_img;
        }

        public void setBg_img(String bg_img) {
            this.bg_img = bg_img;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }
    }
}
