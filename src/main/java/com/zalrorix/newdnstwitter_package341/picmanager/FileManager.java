/*
 * Reads and writes files in a fixed "cbPaper" folder on external storage. saveFile builds the full
 * path, has isExistDir create the parent folders (only when storage is mounted), then writes the
 * bytes. loadFile decodes a Bitmap from the same place and isFileExist checks for it there.
 * deleteOutLineDownData fills the two static path fields and passes each to the recursive
 * deleteDirectory. deleteAllCacheFile removes only the direct entries of the folder.
 */
package com.zalrorix.newdnstwitter_package341.picmanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileManager {
	
	private final String TAG = "FileManager";
	
	private void sysout(Object str)
	{
		Log.e(TAG , TAG+" - "+str.toString());
	}
	
	
	//缓存目录名
	private static final String File_CachePath = "cbPaper";
							
	

	/**
	 * Both are null until deleteOutLineDownData runs, and it recomputes them on every call.
	 */
	private static String NEWS_PATH;
	private static String MAGAZINE_PATH;
	
	/**
	 * 删除离线下载的消息数据
	 */
	public static void deleteOutLineDownData(){
		NEWS_PATH = Environment.getExternalStorageDirectory()
				+ File.separator + File_CachePath+ File.separator + "news";
		
		MAGAZINE_PATH = Environment.getExternalStorageDirectory()
		+ File.separator + File_CachePath + File.separator + "magazine";
		
		deleteDirectory(NEWS_PATH);
		deleteDirectory(MAGAZINE_PATH);
		
	} 
	/**
	 * 递归删除文件或目录
	 * @param fileName
	 * @return
	 */
	public static int deleteDirectory(String fileName){
		
		
		// Depth-first: a directory's children are deleted before the directory itself, because
		// File.delete removes only an empty directory. A path that does not exist is left alone,
		// and the method returns 0 in every case, so the result says nothing about success.
		File file = new File(fileName);
		
		
		if(file.exists()){
			if(file.isDirectory()){
				
				
				// Child names are joined to the absolute path with "/", so child "a.jpg" of
				// directory "D" becomes "D/a.jpg".
				String directoryName = file.getAbsolutePath() + "/";			
				int size = file.list().length;
				String[] fileNames = file.list();
				for (int i = 0; i < size; i++) {		
					deleteDirectory( directoryName + fileNames[i]);
				}
				file.delete();
			}else{ 
				file.delete();
			}			
		}
			return 0;
	}
	
	/**@说明 创建文件
	 * @param filename
	 * @param fileData
	 * @return
	 */
	public static String saveFile(String filename,byte[] fileData){
		String path = "";
			// Creates the parent folders before writing. A null fileData writes nothing and
			// returns null; an I/O failure is printed and returns null too.
			path= Environment.getExternalStorageDirectory() + File.separator +
			File_CachePath+ File.separator + filename;
				isExistDir(path);
				 
				 if(fileData == null){
					 path  = null;
				 }else{
					
					 try{
		            	   File file = new File(path);
		            	     // An existing file is deleted and FileOutputStream then creates it
		            	     // again, so old contents are replaced rather than appended to.
		            	     if (!file.exists()) {
		            	    	 file.createNewFile();
		    				}else{
		    					file.delete();
		    				}
		            	     FileOutputStream fOut = new FileOutputStream(file);
		            	     // The finally block closes the stream even when write throws; that
		            	     // IOException then reaches the outer catch, and path becomes null.
		            	     try {
		            	    	 fOut.write(fileData);
		            	     } finally {
		            	    	 fOut.close();
		            	     }
		            	   
		            	  } catch (FileNotFoundException e) {
		            	   e.printStackTrace();
		            	   path = null;
		            	  } catch (IOException e) {
		            	   e.printStackTrace();
		            	   path = null;
		            	  }
				 }
		return path;
		
	}
	
	/**@说明 读取cache文件
	 * @param filename
	 * @return
	 */
	public  Bitmap loadFile(String filename){
		Bitmap bitmap = null;
		
		// Returns null when the file is absent, and BitmapFactory.decodeFile also returns null
		// when the file cannot be decoded.
		File file= new File(Environment.getExternalStorageDirectory() + File.separator
				+File_CachePath+File.separator + filename);
			if(file.exists()){
				bitmap= BitmapFactory.decodeFile(file.toString());
			}
			
		return bitmap;
		
	}
	
	/**@说明 删除缓存目录下的文件
	 */
	public void deleteAllCacheFile(){
		
		File cacheDir = new File(Environment.getExternalStorageDirectory() + File.separator
						+File_CachePath);
			if(cacheDir.exists()){
				
				// Only direct entries are deleted, so a non-empty subfolder such as news stays,
				// unlike in deleteDirectory, which recurses.
				File files[] = cacheDir.listFiles();
				for(int i = 0;i < files.length;i++){
					File file = files[i];
					if(file.exists()){
						file.delete();
					}
				}
 				
			}		
			
	}
	

	
	/**@说明 获取文件名字
	 * @param filepath
	 * @return
	 */
	public String getFileName(String filepath){
		String ret="";
		
		if(filepath !=null){
			// Takes the text after the last "/": "a/b/c.png" gives "c.png". Because split drops
			// trailing empty strings, "a/b/" gives "b". A null path gives "".
			String[] parts=filepath.split("/");
			ret=parts[parts.length-1];
		}
		
		return ret;
	}
	
	/**@说明 文件是否存在
	 * @param filename
	 * @return
	 */
	public boolean isFileExist(String filename){
		boolean ret=false;
		
		File f = new File(Environment.getExternalStorageDirectory() + File.separator
				+File_CachePath+File.separator + filename);
		if(f.exists()){
			ret=true;
		}
		
		return ret;
	}
	
	/**@说明 获取文件类型 .png,.jpg
	 * @param filename
	 * @return
	 */
    public  String getFileType(String filename){
       // Returns the part between the first and second dot: "pic.png" gives "png", but "a.b.png"
       // gives "b". A name with no dot makes the index 1 lookup throw
       // ArrayIndexOutOfBoundsException.
       return filename.split("\\.")[1];
   }
    
	/**@说明 检查目录是否存在 不存在即创建创建目录
	 * @param saveFilePath
	 * @return
	 */
	  public static  boolean isExistDir(String saveFilePath)
	  {
	    boolean isExist = false;
	    if (isSdcardExist())
	    {
	      // Keeps everything before the last "/", so ".../cbPaper/news/a.jpg" creates
	      // ".../cbPaper/news". A path with no "/" makes substring throw. The result is true
	      // whenever storage is mounted, because the return value of mkdirs is not checked.
	      String saveDirPath = saveFilePath.substring(0, 
	        saveFilePath.lastIndexOf('/'));
	      File dir = new File(saveDirPath);
	      if (dir != null)
	      {
	        if (!dir.exists()) {
	          dir.mkdirs();
	        }
	        isExist = true;
	      }
	    }
	    return isExist;
	  }
	  
	  /**
		 * 判断SDCARD是否存在[当没有外挂SD卡时，内置ROM也被识别为存在sd卡]
		 * 
		 * @return
		 */
		public static boolean isSdcardExist() {
			// Only MEDIA_MOUNTED counts, so storage mounted read-only is reported as absent.
			return Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);

		}
	
}
