/*
 * Holds one public String state, which is null until assigned.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class SetIotCallConfigStateContent {

    public String state;
}
