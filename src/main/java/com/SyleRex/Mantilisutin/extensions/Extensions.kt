package com.SyleRex.Mantilisutin.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

fun Context.startAct(cls: Class<*>, bundle: Bundle? = null) {
    val intent = Intent(this, cls)
    // A null bundle adds no extras.
    bundle?.let { intent.putExtras(it) }
    // Outside an activity a new task is needed to start one.
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/**
 * Finishes only an Activity context. Any other context is left as is.
 */
fun Context.finish() {
    (this as? Activity)?.finish()
}

/**
 * All lines share one tag, so filtering on it shows only these messages.
 */
fun logging(message: Any) {
    Log.d("Mantilisutin", message.toString())
}

// Pixels to dp with the density of the current composition.
@Composable
fun Float.toDp(): Dp = with(LocalDensity.current) { this@toDp.toDp() }
