/*
 * Draws a round icon button: a translucent black circle with a white icon centred in it, which
 * runs an optional click handler.
 */
package com.SyleRex.Mantilisutin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.SyleRex.Mantilisutin.R

/**
 * A null size falls back to 34dp and a null iconSize to 18dp; alpha sets only the background's
 * opacity.
 */
@Composable
fun CircleButton(icon:Int,size:Dp?=null,iconSize:Dp?=null,alpha:Float=0.6f,onClick:(()->Unit)?=null){
    // Clipping comes before background so the fill takes the rounded shape; with no onClick, taps
    // are still accepted but do nothing.
    Box(modifier=Modifier.clip(RoundedCornerShape(50.dp)).background(Color.Black.copy(alpha)).size(size?:34.dp).clickable{onClick?.invoke()},contentAlignment=Alignment.Center){
        // Every icon gets the app name as its content description.
        Icon(painterResource(icon),stringResource(R.string.app_name),Modifier.size(iconSize?:18.dp),tint=Color.White)
    }
}
