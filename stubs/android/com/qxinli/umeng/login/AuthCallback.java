// Plain stand-in for the WeChat sign-in wrapper's AuthCallback (no registry serves it): how a sign-in ends.
package com.qxinli.umeng.login;

public abstract class AuthCallback<T> {
    public abstract void onError(int platform, Throwable e);

    public abstract void onCancel(int platform);

    public abstract void onComplete(int platform, T result);
}
