package com.taltalia.qvfun.core.export.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Extends IProvider so RouterService can resolve an implementation through the
 * "/localFile/Function" route.
 */
interface LocalFileService : IProvider
