package com.taltalia.qvfun.publico.entity;

/**
 * A device QR code of the JSON kind, read with Gson: A is the AP name, U the uid, C the auth code,
 * M the model and D the compatibility string.
 */
public class DeviceQrCodeV2 {
    private String A;
    private String U;
    private String C;
    private String M;
    private String D;

    public String getA() {
        return A;
    }

    public String getU() {
        return U;
    }

    public String getC() {
        return C;
    }

    public String getM() {
        return M;
    }

    public String getD() {
        return D;
    }

    @Override
    public String toString() {
        return "DeviceQrCodeV2{" +
                "A='" + A + '\'' +
                ", U='" + U + '\'' +
                ", C='" + C + '\'' +
                ", M='" + M + '\'' +
                ", D='" + D + '\'' +
                '}';
    }
}
