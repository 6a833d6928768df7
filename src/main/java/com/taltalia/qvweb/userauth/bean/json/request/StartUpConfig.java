/*
 * Holds one nested UpdateSettings object that Gson reads from the update_settings key; it stays
 * null when that key is missing.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * Start-up configuration of the app.
 */
public class StartUpConfig {
    @SerializedName("update_settings")
    private UpdateSettings updateSettings;

    public UpdateSettings getUpdateSettings() {
        return updateSettings;
    }

    public void setUpdateSettings(UpdateSettings updateSettings) {
        this.updateSettings = updateSettings;
    }
}
