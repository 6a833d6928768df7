package com.taltalia.qvfun.main.contract;

/**
 * What a tab fragment may ask of the main tab host.
 */
public interface MainTabInterface {
    void loginRequest();

    void setBottomVisible(boolean isVisible);

    void noLoginInit();
}
