/*
 * Holds one boolean mode, false by default or as given to the second constructor.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class GetBabysitterState {

    private boolean mode;

    public GetBabysitterState() {
    }

    public GetBabysitterState(boolean mode) {
        this.mode = mode;
    }

    public boolean getMode() {
        return mode;
    }
}
