/*
 * Implements MeAboutContract.Model on BaseModel with no class body of its own.
 */
package com.taltalia.qvfun.my.model

import com.velvelix.mvpart.mvp.BaseModel
import com.taltalia.qvfun.my.contract.MeAboutContract

class MeAboutModel : BaseModel(), MeAboutContract.Model
