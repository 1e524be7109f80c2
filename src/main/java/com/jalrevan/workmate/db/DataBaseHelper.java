/*
 * Opens city.db from the app's database path, copying it out of the assets on first use and
 * reusing the existing file after that. The handle is stored in a static field and also returned;
 * any exception is printed and null is returned.
 */
package com.jalrevan.workmate.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DataBaseHelper {
	private static SQLiteDatabase database;
	public static final String DATABASE_FILENAME = "city.db";
	public final static String PACKAGE_NAME = "com.jalrevan.workmate";
	public static final String DATABASE_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME;

	public static SQLiteDatabase openDatabase(Context context) {
		try {
			AssetManager assets = null;
			assets = context.getAssets();
			// 获得数据库
			InputStream is = assets.open(DATABASE_FILENAME);
			// 获取数据库文件路径
			File jhPath = context.getDatabasePath(DATABASE_FILENAME);
			// 查看数据库文件是否存在
			if (jhPath.exists()) {
				// The asset stream is opened before the existence check, so it is closed here. An
				// existing file is never refreshed from the assets.
				is.close();
				// 存在则直接返回打开的数据库
				database = SQLiteDatabase.openOrCreateDatabase(jhPath.getAbsolutePath(), null);
				return database;
			} else {
				// 不存在先创建文件夹
				jhPath.mkdirs();
				// 创建数据库文件
				String path = jhPath.getAbsolutePath();
				File databaseFile = new File(path);
				if (databaseFile.exists()){
					databaseFile.delete();
				}
				databaseFile.createNewFile();// 到此数据库文件创建完毕
				// 开始从asstes目录中读取数据库文件，写入刚才创建的数据库文件
				FileOutputStream fos = new FileOutputStream(databaseFile, true);
				byte[] buffer = new byte[8192];
				int count = 0;
				// Copies the asset 8192 bytes at a time until read returns -1 at the end of the
				// stream. Append mode has no effect here, since the file was just created empty.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
				database = SQLiteDatabase.openOrCreateDatabase(path, null);
				return database;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
