// Plain stand-in for the WeChat sign-in wrapper's WeixinInfo (no registry serves it): the signed-in user.
package com.qxinli.umeng.login;

public class WeixinInfo {
    public String uid;
    public String name;
    public String iconurl;
}
