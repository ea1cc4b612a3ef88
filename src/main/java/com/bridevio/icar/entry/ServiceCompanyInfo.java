/*
 * Plain holder of a company's string fields, such as title, url, tel and logo.
 */
package com.bridevio.icar.entry;

public class ServiceCompanyInfo {
    public String id;
    public String title;
    public String content;
    public String url;
    public String tel;
    public String logo;
    public String app_img;
    public String company;
}
