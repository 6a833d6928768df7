/*
 * Holds the affNum and bldgNum strings, set in that order by the constructor or left null by the
 * no-argument one.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class GetFaceUnlockInfoContentReq {

    private String affNum;

    private String bldgNum;

    public GetFaceUnlockInfoContentReq() {
    }

    public GetFaceUnlockInfoContentReq(String affNum, String bldgNum) {
        this.affNum = affNum;
        this.bldgNum = bldgNum;
    }
}
