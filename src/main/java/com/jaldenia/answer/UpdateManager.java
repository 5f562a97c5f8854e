/*
 * Starts an asynchronous GET of Config.AppAdress whose body is written to update.apk in the app's
 * files directory. checkUpdateInfo returns at once, and the installer intent is started only from
 * the success callback, using the Context given to the constructor.
 */
package com.jaldenia.answer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jaldenia.util.Config;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

//下载新版本安装包，并打开安装程序。
public class UpdateManager {

	private Context mContext;
	/**
	 * Static, so one client is shared by every UpdateManager instance.
	 */
	private static AsyncHttpClient HttpUtil = new AsyncHttpClient();

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	public void checkUpdateInfo() {
		File apkFile = new File(mContext.getFilesDir(), "update.apk");
		HttpUtil.get(Config.AppAdress, new FileAsyncHttpResponseHandler(apkFile) {
			@Override
			public void onSuccess(File file) {
				// 安装程序需要读取这个文件
				file.setReadable(true, false);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
				mContext.startActivity(intent);
			}
		});
	}
}
