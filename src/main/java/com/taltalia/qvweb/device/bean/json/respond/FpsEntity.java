/*
 * mode is an Integer, so unlike range it can be null; range is set only through the constructor.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class FpsEntity {

    private Integer mode;

    private int range;

    public FpsEntity() {
    }

    public FpsEntity(int range) {
        this.range = range;
    }

    public Integer getMode() {
        return mode;
    }
}
