package com.taltalia.core;

import com.google.gson.reflect.TypeToken;
import com.taltalia.shadow.mqtt.entity.QvShadowLockState;

import java.util.List;

/**
 * Subclassing TypeToken keeps the element type List<QvShadowLockState> available to Gson at
 * runtime.
 */
class QvPlayerCore$10 extends TypeToken<List<QvShadowLockState>> {
    final QvPlayerCore this$0;

    QvPlayerCore$10(QvPlayerCore qvPlayerCore) {
        this.this$0 = qvPlayerCore;
    }
}
