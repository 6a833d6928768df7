/*
 * Same shape as GetBabysitterState: one boolean mode, false unless passed to the constructor.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class GetEnhancePtzRangeState {

    private boolean mode;

    public GetEnhancePtzRangeState() {
    }

    public GetEnhancePtzRangeState(boolean mode) {
        this.mode = mode;
    }

    public boolean getMode() {
        return mode;
    }
}
