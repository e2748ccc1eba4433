package com.valvivio.myphotokeyboard;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import b.b.a.b.e_2;
import b.b.a.b.g_2;

/**
 * Handles a broadcast by opening StartBootActivity with the extra "boot" = true, then setting up
 * the image loader.
 */
public class MyReceiver extends BroadcastReceiver {

	Context appContext;
	
	public static void initImageLoader(Context context) {
		e_2 imageLoader = e_2.a();
		g_2.a_2 config = new g_2.a_2(context);
		config.a(3);
		config.b();
		config.a(new b.b.a.a.a.b.c());
		config.a(b.b.a.b.a.g.LIFO);
		imageLoader.a(config.a());
	}
	
	@SuppressLint("WrongConstant")
	@Override
	public void onReceive(Context context, Intent intent) {

		appContext = context;
		Intent serviceIntent = new Intent(context, StartBootActivity.class);
		// Starting an activity from a receiver's context requires a new task.
		serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		serviceIntent.putExtra("boot", true);
		context.startActivity(serviceIntent);
		initImageLoader(appContext);
	}
}
