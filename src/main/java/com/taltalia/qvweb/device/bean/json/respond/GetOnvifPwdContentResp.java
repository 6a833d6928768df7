/*
 * Holds one pwd string, set through the constructor or by reflection; the no-argument constructor
 * leaves it null.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class GetOnvifPwdContentResp {

    private String pwd;

    public GetOnvifPwdContentResp() {
    }

    public GetOnvifPwdContentResp(String pwd) {
        this.pwd = pwd;
    }

    public String getPwd() {
        return pwd;
    }
}
