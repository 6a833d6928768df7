/*
 * Implements MeToolsContract.Model with no members, relying wholly on BaseModel.
 */
package com.taltalia.qvfun.my.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.my.contract.MeToolsContract;

public class MeToolsModel extends BaseModel implements MeToolsContract.Model {
}
