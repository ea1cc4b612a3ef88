// Stand-in for Umeng Social 4.x share configuration: it holds no listeners here.
package com.umeng.socialize.bean;

public class SocializeConfig {
    public void cleanListeners() { }
}
