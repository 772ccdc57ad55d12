package com.SyleRex.Mantilisutin.ui.screen.main

import android.view.MotionEvent

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

import com.SyleRex.Mantilisutin.extensions.logging

// Records the touch point and lets the event pass through
internal fun recordTouchPoint(touchPoint: MutableState<Offset>): (MotionEvent) -> Boolean = {
    touchPoint.value = Offset(it.x, it.y)
    logging("pointerInteropFilter")
    logging(it.x)
    logging(it.y)
    false
}
