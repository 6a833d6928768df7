/*
 * Records pan-tilt limits and the current position on two axes, plus an optional step size, all
 * filled in through setters.
 */
package com.taltalia.qvweb.device.entity;

public class QvDevicePanTiltControlState {

    private int maxX;

    private int maxY;

    private int minX;

    private int minY;

    private int positionX;

    private int positionY;

    /**
     * step is a boxed Integer, so it stays null when never set, while the int limits and positions
     * default to 0.
     */
    private Integer step;

    public void setMaxX(int maxX) {
        this.maxX = maxX;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public void setMinX(int minX) {
        this.minX = minX;
    }

    public void setMinY(int minY) {
        this.minY = minY;
    }

    public void setPositionX(int positionX) {
        this.positionX = positionX;
    }

    public void setPositionY(int positionY) {
        this.positionY = positionY;
    }

    public void setStep(Integer step) {
        this.step = step;
    }
}
