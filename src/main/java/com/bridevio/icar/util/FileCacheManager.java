/*
 * Manages the app's files under the cache directory's "icar" folder: key-value entries through a
 * lazily created ACache, fixed-name caches written and read through FileReadUtil, and a capped
 * "store" subfolder. Store entries are files named "<name>#icar_store#<n>". Here n comes from a
 * counter that init restores from the highest existing suffix and that every write raises, so a
 * larger n means a newer file, and the oldest files are evicted when the folder reaches CACHE_NUM.
 * init must run before any method that builds paths, since they read mContext.
 */
package com.bridevio.icar.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileCacheManager {

	private static final String CACHE_DIRNAME = "icar";

	private Context mContext;
	private File cacheFile;
	private ACache mACahce;
	private String storeCachePath;
	private int cruPosition;
	/**
	 * Cap on the number of store files; a write that finds 10 or more files evicts down to 9
	 * first, so the folder ends at 10.
	 */
	private static  int CACHE_NUM=10;

	/**
	 * The instance is created once, on the first getInstance call, through class initialization of
	 * this holder.
	 */
	private static class LazyHolder {
		private static final FileCacheManager INSTANCE = new FileCacheManager();
	}

	private FileCacheManager() {
	}

	public final static FileCacheManager getInstance() {
		return LazyHolder.INSTANCE;
	}

	public void init(Context context) {
		mContext = context;
		storeCachePath=makePath("store");
		// Restores the counter so new store files get suffixes above any left from an earlier run:
		// files ending in 3 and 7 give cruPosition 7, and the next write uses 8.
		cruPosition=findTheLastPosition();
	}

	public File getCacheFile() {
		if (cacheFile == null) {
			cacheFile = new File(makePath(null));
		}
		return cacheFile;
	}

	/**
	 *      找到最后一个的位置
	 */
	private int findTheLastPosition(){

		int temp=0;
		 File file = new File(storeCachePath);
		if (file.exists()) {
			    File[] fileList = file.listFiles();
			    if(fileList!=null){
				for (int i = 0; i < fileList.length; i++) {
					// Every file in the store folder must contain the separator followed by an
					// integer; otherwise split[1] or Integer.valueOf throws.
					String[] split = fileList[i].getName().split("#icar_store#");
					if(Integer.valueOf(split[1])>temp){
						temp=Integer.valueOf(split[1]);
					}
				}
			    }
		}
		return temp;
	}

	private void writeFileToCache(String contentString,String fileName) throws IOException{
		String pathName =makePath(null)+"/"+fileName;
		new FileReadUtil().writeFileSdcardFile(
				pathName,
				contentString);
	}
	private void writeStoreFileToCache(String contentString,String fileName) throws IOException{
		String pathName =storeCachePath+"/"+fileName;
		new FileReadUtil().writeFileSdcardFile(
				pathName,
				contentString);
	}


	private void writeFileToCacheAndDeleteOld(String contentString,String fileName) throws IOException{

		// The part before the separator is the logical name, so an older file for the same entry
		// is removed before the new numbered file is written.
		String tempName=fileName.split("#icar_store#")[0];
		deleteOldFile(tempName);
		writeStoreFileToCache(contentString, fileName);
	}

	private void deleteOldFile(String tempName){
		File file = new File(storeCachePath);
		File[] fileList = file.listFiles();
		if(fileList!=null){
			for(int i=0;i<fileList.length;i++){
				String[] split = fileList[i].getName().split("#icar_store#");
				if(TextUtils.equals(split[0], tempName)){
					fileList[i].delete();
					// Stops at the first match, so each call removes at most one file.
					break;
				}
			}
		}
	}

	private String makePath(String addition) {
		String path;
		if (TextUtils.isEmpty(addition))
			path = mContext.getCacheDir() + "/" + CACHE_DIRNAME;
		else
			path = mContext.getCacheDir() + "/" + CACHE_DIRNAME + "/" + addition;
		File file = new File(path);
		// Creates the directory on each path request if it is absent, so callers can write into it
		// directly.
		if (!file.exists())
			file.mkdirs();
		return path;
	}

	private ACache getACache() {
		if (mACahce == null)
			mACahce = ACache.get(getCacheFile());
		return mACahce;
	}

	public void put(String key, Serializable value) {
		getACache().put(key, value);
	}

	public void put(String key, String value) {
		getACache().put(key, value);
	}

	public void put(String key, JSONObject value) {
		getACache().put(key, value);
	}

	public void put(String key, JSONArray value) {
		getACache().put(key, value);
	}

	public String getAsString(String key) {
		return getACache().getAsString(key);
	}

	public Object getAsObject(String key) {
		return getACache().getAsObject(key);
	}

	public JSONObject getAsJSONObject(String key) {
		return getACache().getAsJSONObject(key);
	}

	public JSONArray getAsJSONArray(String key) {
		return getACache().getAsJSONArray(key);
	}


	public boolean remove(String key) {
		return getACache().remove(key);
	}

	public void clearDir(File dir) {
		if (dir == null || !dir.exists() || !dir.isDirectory())
			return;
		File[] files = dir.listFiles();
		for (File f : files) {
			// Recurses into subfolders but deletes only files; the folders themselves, including
			// store, remain.
			if (f.isDirectory())
				clearDir(f);
			else
				f.delete();
		}
	}

	public void clearCache() {
		File file = getCacheFile();
		// Store files are deleted too, but cruPosition is not reset, so numbering continues from
		// its last value.
		clearDir(file);
	}

	public void writeStoreCache(String fileName,String contentString) throws IOException {
		File file = new File(storeCachePath);
		if(!file.exists())
			file.mkdirs();
		// Below the cap, any file with the same name is replaced. At or above it, the file with
		// the same name is removed first, and the oldest is evicted if the folder is still full.
		// Example: ten files numbered 1 to 10 and a new name give exa 1, which deletes file 1 and
		// writes "<name>#icar_store#11".
		if(file.list().length<CACHE_NUM){
    		writeFileToCacheAndDeleteOld(contentString, createStoreCachePathName(fileName));
		}else{
			deleteOldFile(fileName);
			if(file.list().length>=CACHE_NUM){
				deleteExafile();
			}
			writeStoreFileToCache(contentString, createStoreCachePathName(fileName));
		}
	}

	/**
	 * 读取店铺缓存
	 * @param fileName
	 * @return
	 * @throws IOException
	 */
	public String readStoreCache(String fileName) throws IOException{
		// findFile matches on the part before the separator, so the read ignores the number; null
		// comes back when no file matches or fileName is null.
		String pathName = findFile(fileName);
		if(pathName==null){
			return null;
		}else{
			return new FileReadUtil().readFileSdcardFile(storeCachePath+"/"+pathName);
		}
	}

	private String findFile(String fileName){
		if(fileName==null){
			return null;
		}
		File file = new File(storeCachePath);
		if(file.exists()){
			File[] fileList = file.listFiles();
			for(int i=0;i<fileList.length;i++){
				String[] split = fileList[i].getName().split("#icar_store#");
				if(TextUtils.equals(split[0], fileName)){
					return fileList[i].getName();
				}
			}
		}
		return null;
	}


	public void writeServiceListCache(String contentString,String fileName){
		try {
			// The prefix keeps service-list files apart from other names in the icar folder; a
			// failed write is only printed.
			writeFileToCache(contentString, "#serviceList#"+fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String readServiceListCache(String fileName) throws IOException{
		File file = new File(mContext.getCacheDir()+"/"+CACHE_DIRNAME+"/"+"#serviceList#"+fileName);
		String readFileSdcardFile=null;
		// Existence is checked first, so a missing file returns null without calling the reader.
		if(file.exists()){
		 readFileSdcardFile = new FileReadUtil().readFileSdcardFile(
				makePath(null)+"/"+"#serviceList#"+fileName);
		}
		return readFileSdcardFile;
	}
	public void writeStroeCardCache(String contentString,String fileName) throws IOException{
		writeFileToCache(contentString, "#store_card#"+fileName);
	}
	public String readStroeCardCache(String fileName) throws IOException{
		File file = new File(mContext.getCacheDir()+"/"+CACHE_DIRNAME+"/"+"#store_card#"+fileName);
		String readFileSdcardFile=null;
		if(file.exists()){
			readFileSdcardFile = new FileReadUtil().readFileSdcardFile(
					makePath(null)+"/"+"#store_card#"+fileName);
		}
		return readFileSdcardFile;
	}

	public void writeFengCheCardCache(String contentString) throws IOException{
		writeFileToCache(contentString, "fengche_card_list");
	}
	public String readFengCheCardCache() throws IOException{
		File file = new File(mContext.getCacheDir()+"/"+CACHE_DIRNAME+"/"+"fengche_card_list");
		String readFileSdcardFile=null;
		if(file.exists()){
			readFileSdcardFile = new FileReadUtil().readFileSdcardFile(
					makePath(null)+"/"+"fengche_card_list");
		}
		return readFileSdcardFile;
	}

	public void writeNearStoreCache(String contentString) throws IOException{
		writeFileToCache(contentString, "near_store_list");
	}

	public String readNearStoreCache() throws IOException{
		File file = new File(mContext.getCacheDir()+"/"+CACHE_DIRNAME+"/"+"near_store_list");
		String readFileSdcardFile=null;
		if(file.exists()){
			readFileSdcardFile = new FileReadUtil().readFileSdcardFile(
					makePath(null)+"/"+"near_store_list");
		}
		return readFileSdcardFile;
	}


	/**
	 * 删除多余的保存店铺文件
	 */
	private void deleteExafile(){
		
		 File file = new File(storeCachePath);
		 // exa counts how many files must go to free one slot: 12 files give 12 - 10 + 1 = 3
		 // deletions.
		 int exa=(file.list().length-CACHE_NUM)+1;
		 File[] fileList = file.listFiles();
		 for(int i=0;i<exa;i++){
			 // Each pass picks the smallest numeric suffix, which is the oldest write, then lists
			 // the folder again before the next pass.
			 int min=Integer.MAX_VALUE;
			 int position=0;
		      for(int j=0;j < file.list().length;j++){
		    	  String[] split = fileList[j].getName().split("#icar_store#");
		    	  if(Integer.parseInt(split[1])<min){
		    		  min=Integer.parseInt(split[1]);
		    		  position=j;
		    	  }
		      }
		      fileList[position].delete();
		      file = new File(storeCachePath);
		      fileList= file.listFiles();
		 }
		
	}

	// 取得文件夹大小
	public long getFileSize(File f) throws Exception {
		long size = 0;
		// listFiles returns null for a non-directory and the resulting exception is caught, so a
		// plain file or a missing path reports 0; a failure partway returns the partial sum.
		try {
			File flist[] = f.listFiles();
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					size = size + getFileSize(flist[i]);
				} else {
					size = size + flist[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	// 转换文件大小
	public String getFormatSize(double size) {
		// Divides by 1024 per step and stops at the first unit whose value is below 1: 512 gives
		// "512.0B", and 1536 gives "1.50KB", rounded half-up to two places through a BigDecimal
		// built from the double's string.
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return Double.toString(size) + "B";
		}

		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "KB";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "MB";
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "GB";
		}
		// Values of a terabyte or more reach here; 2 TB gives "2.00TB".
		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ "TB";
	}


	public String getFileFormatSize(File file) throws Exception {
		long size = getFileSize(file);
		return getFormatSize(size);
	}

	public String getCacheSize(){
		File fileCache = getCacheFile();
		String formatSize="0.0KB";
		try {
			formatSize = getFormatSize(getFileSize(fileCache));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formatSize ;
	}
	
	private String createStoreCachePathName(String fileName){
		// The counter is raised before use, so numbers do not repeat within a run: cruPosition 4
		// and "shop" give "shop#icar_store#5".
		cruPosition++;
		String pathName=fileName+"#icar_store#"+cruPosition;
		
		return pathName;
	}
}
