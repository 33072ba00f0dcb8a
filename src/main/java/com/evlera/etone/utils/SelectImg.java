package com.evlera.etone.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Toast;

import com.evlera.etone.R;

import java.io.File;

public class SelectImg {

	private Context context;

	public SelectImg(Context context){
		this.context = context;
	}
	/**
	 * 通过Uri获得图片路径，找不到时返回空字符串
	 */
	public String getImagePath(Uri uri) {
		String path="";
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		//查询图片在媒体库中的路径
		Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);

		//如果能查询到该图片资源
		if(cursor!=null){

			//将游标移到开始位置
			boolean hasRow = cursor.moveToFirst();

			//获取图片的绝对路径
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			path = (hasRow && columnIndex >= 0) ? cursor.getString(columnIndex) : null;
			L.info("ChatFrame", "cursor != null 通过数据库遍历获得的图片路径："+path);

			//关闭游标
			cursor.close();
			// A null or literal "null" column value counts as not found. The result is then "" and
			// the Toast is shown.
			if (path == null|| path.equals("null")) {
				Toast toast = Toast.makeText(context,R.string.cant_find_pictures, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				path = "";
			}

			//否则，直接通过文件路径去获取
		}else{
			// When no cursor is returned, the URI path is treated as a file path. A missing file
			// leaves the result "".
			File file = new File(uri.getPath());
			if(!file.exists()){
				Toast toast = Toast.makeText(context, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else{
				L.info("ChatFrame", "cursor == null 遍历后获取的图片路径是："+file.getAbsolutePath());
				path = file.getAbsolutePath();
			}
		}

		return path;
	}
}
