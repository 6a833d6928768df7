/*
 * Process-wide holder for one shared schedule bean, null until something assigns it.
 */
package com.taltalia.qvfun.device_setting.manage.unlock

object UnlockHelper {
    var proxCardScheduleBean: AddUnlockInfoScheduleBean? = null
}
