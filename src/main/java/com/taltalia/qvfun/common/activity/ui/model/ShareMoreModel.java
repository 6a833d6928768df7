/*
 * Has no body, since ShareMoreContract.Model declares nothing beyond IModel.
 */
package com.taltalia.qvfun.common.activity.ui.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.common.activity.ui.contract.ShareMoreContract;

public class ShareMoreModel extends BaseModel implements ShareMoreContract.Model {
}
