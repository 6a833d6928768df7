/*
 * Mutable seek bar range, current position, value-display flag and step size.
 */
package com.taltalia.qvfun.publico.ktx.entity

data class SeekBarInfo(var min:Int, var max:Int, var current:Int,
                       var isShowValue:Boolean = false, var step:Int = 1)
