/*
 * Holds one public int state, which is 0 until assigned.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class SetHdrConfigStateContent {

    public int state;
}
