// Stand-in for Umeng Social 4.x share entity (passed back to share listeners).
package com.umeng.socialize.bean;

public class SocializeEntity {
}
