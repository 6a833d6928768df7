/*
 * Holds a name and a number, both kept as strings, read-only.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class Lock {

    private String name;

    private String number;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
