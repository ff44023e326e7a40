// Stands in for InitParam of the live-video SDK (no registry serves it): what identifies a room (or a replay) and
// the person entering it.
package com.gensee.entity;

import com.gensee.common.ServiceType;

import java.io.Serializable;

public class InitParam implements Serializable {
    private String domain;
    private String number;
    private String nickName;
    private String joinPwd;
    private ServiceType serviceType;
    private String loginAccount;
    private String loginPwd;
    private String k;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getJoinPwd() {
        return joinPwd;
    }

    public void setJoinPwd(String joinPwd) {
        this.joinPwd = joinPwd;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public void setK(String k) {
        this.k = k;
    }
}
