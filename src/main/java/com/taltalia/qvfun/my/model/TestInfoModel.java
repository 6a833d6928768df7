/*
 * Implements TestInfoContract.Model with no members, relying wholly on BaseModel.
 */
package com.taltalia.qvfun.my.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.my.contract.TestInfoContract;

public class TestInfoModel extends BaseModel implements TestInfoContract.Model {
}
