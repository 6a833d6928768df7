package com.taltalia.publico.entity;

/**
 * Saved ports and QR code of a share-access IP device, stored as JSON by uid.
 */
public class ShareAccessDeviceInfo {
    public int http;
    public int https;
    public String qr;
}
