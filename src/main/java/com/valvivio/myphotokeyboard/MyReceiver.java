/*
 * On each broadcast it receives, launches StartBootActivity in a new task with the "boot" extra
 * set to true, then configures the shared Universal Image Loader singleton.
 */
package com.valvivio.myphotokeyboard;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyReceiver extends BroadcastReceiver {

	/**
	 * ImageLoader keeps the first configuration it is given and only logs a warning on later init
	 * calls, so receives after the first change nothing here.
	 */
	public static void initImageLoader(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPriority(3);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
		config.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO);
		imageLoader.init(config.build());
	}
	
	@SuppressLint("WrongConstant")
	@Override
	public void onReceive(Context context, Intent intent) {

		Intent bootIntent = new Intent(context, StartBootActivity.class);
		bootIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		bootIntent.putExtra("boot", true);
		context.startActivity(bootIntent);
		initImageLoader(context);
	}
}
