/*
 * Implements AppReportContract.Model with no members of its own, so everything comes from
 * BaseModel.
 */
package com.taltalia.qvfun.my.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.my.contract.AppReportContract;

public class AppReportModel extends BaseModel implements AppReportContract.Model {
}
