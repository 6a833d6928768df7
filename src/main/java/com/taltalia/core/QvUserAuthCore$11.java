package com.taltalia.core;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Queries binding status only after the auth check succeeds. mDevBindingStatusCallBack is cleared
 * after each outcome, never before the caller is told.
 */
class QvUserAuthCore$11
  implements QvUserAuthCore.CheckAuthCallBack
{
  final QvUserAuthCore core;
  final QvDevice qvDevice;
  final QvUserAuthCore.DevBindingStatusCallBack devBindingStatusCallBack;
  
  QvUserAuthCore$11(QvUserAuthCore core, QvDevice qvDevice, QvUserAuthCore.DevBindingStatusCallBack devBindingStatusCallBack)
  {
    this.core = core;
    this.qvDevice = qvDevice;
    this.devBindingStatusCallBack = devBindingStatusCallBack;
  }
  
  @Override
  public void onFail(Throwable throwable)
  {
    // The failure message must parse as an integer. A non-numeric message throws here and leaves
    // the field set.
    this.devBindingStatusCallBack.onFail(Integer.parseInt(throwable.getMessage()));
    this.core.mDevBindingStatusCallBack = null;
  }
  
  @Override
  public void onSuccess()
  {
    // The status query reports -1 to the caller whatever the error code is
    HttpUserAuthManager.getInstance().queryDevBindingStatus(this.qvDevice, errorCode -> {
      this.devBindingStatusCallBack.onFail(-1);
      this.core.mDevBindingStatusCallBack = null;
    });
  }
}
