/*
 * Static helper that shows a short toast message from the given context.
 */
package com.quameto.xueche.base;

import android.content.Context;
import android.widget.Toast;

public class Common {
   
	public static void toast(Context ctx,CharSequence text){
		Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
	}
}
