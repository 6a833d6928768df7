/*
 * Base class for a named SharedPreferences store, where each subclass supplies only the file name.
 * Typed getters and setters go through one lazily opened SharedPreferences and one cached Editor.
 * Every write commits straight away. It also offers AES-wrapped string values, via EncryptUtil,
 * and Base64 text forms of Java-serialized objects that callers can store with setValue.
 */
package com.taltalia.qvweb.publico.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * sp存储工具类
 */
public abstract class QvSpUtil {
	/**
	 * Opened on first use by getSP and reused after that, so getSharePreferencesName is read only
	 * once per instance.
	 */
	private SharedPreferences sp;
	/**
	 * One Editor is shared by every setter, clear and remove; each of them commits it right after
	 * its edit.
	 */
	private SharedPreferences.Editor editor;
	private Context context;
	/* 文件保存的sp File的名字，需要重写获取*/
	protected abstract String getSharePreferencesName();
	
	public String getValue(String key){
		// A missing key gives an empty string, not null.
		return getSP().getString(key, "");
	}
	
	public boolean getBooleanValue(String key){
		return getBooleanValue(key, false);
	}
	
	public int getIntValue(String key){
		// A missing key gives -1, so a stored -1 cannot be told apart from an absent key.
		return getIntValue(key,-1);
	}
	public Long getLongValue(String key){
		return getLongValue(key,-1l);
	}
	
	public boolean getBooleanValue(String key,boolean defaultValue){
		return getSP().getBoolean(key, defaultValue);
	}
	
	public int getIntValue(String key,int defaultValue){
		return getSP().getInt(key, defaultValue);
	}
	
	public Long getLongValue(String key,long defaultValue){
		return getSP().getLong(key, defaultValue);
	}
	
	public void setValue(String key,String value){
		getEditor().putString(key, value);
		getEditor().commit();
	}
	
	public void setBooleanValue(String key,boolean value){
		getEditor().putBoolean(key, value);
		getEditor().commit();
	}
	
	public void setIntValue(String key,int value){
		getEditor().putInt(key, value);
		getEditor().commit();
	}
	
	/**
	 * The value must not be null, because putLong takes a primitive and unboxing null throws
	 * NullPointerException.
	 */
	public void setLongValue(String key,Long value){
		getEditor().putLong(key, value);
		getEditor().commit();
	}
	
	public String getEncryptValue(String key){
		String value = getValue(key); 
		// Reads the stored text and hands it to EncryptUtil, so this is the counterpart of
		// setEncryptValue for the same key.
		return EncryptUtil.decodeWithAes(value);
	}
	
	public void setEncryptValue(String key,String value){
		String afterEncode = EncryptUtil.encodeWithAes(value);
		setValue(key, afterEncode);
	}


	public SharedPreferences getSP(){
		if(null == sp){
			if(null == context){
				// When no context has been set, this falls back to the SDK-wide application
				// context, which must be assigned before the first read or write.
				context = SDKVariates.applicationContext;
			}
			//保存该文件的名称
			String sharedpreferenceName = getSharePreferencesName();
			// MODE_PRIVATE limits the file to this app's own uid.
			sp = context.getSharedPreferences(sharedpreferenceName, Context.MODE_PRIVATE);
		}
		return sp;
	}

	public SharedPreferences.Editor getEditor(){
		if(null == editor){
			editor = getSP().edit();
		}
		return editor;
	}
	
	/**
	 * 清除整个sp里面的内容
	 */
	public void clear(){
		getEditor().clear();
		getEditor().commit();
	}
	
	/**
	 * 移除某个key/value值
	 */
	public void remove(String key){
		getEditor().remove(key);
		getEditor().commit();
	}
	
	/**
	 * 反序列化对象
	 */
	public Object deSerialize(String str)
	{
		Object obj = null;
		try{
			byte []mByte=Base64.decode(str, Base64.DEFAULT);
			ByteArrayInputStream bis=new ByteArrayInputStream(mByte); 
			ObjectInputStream ois=new ObjectInputStream(bis);
			// Any failure, including bad Base64 or a class that is not on the classpath, is caught
			// and logged, and the method returns null.
			obj=ois.readObject();
			ois.close();
			bis.close();
		}
		catch(Exception e){
			LogUtil.d(e.toString());
		}

		return obj;
	}
	
		
	/**
	 * 把对象转化成字符串
	 */
	public String serialize(Object obj) {  
		ByteArrayOutputStream bo = new ByteArrayOutputStream();    
		String str = "";
		try {
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(bo);
			objectOutputStream.writeObject(obj); 
			// Base64.DEFAULT inserts line breaks, and deSerialize decodes with the same flag so
			// the round trip matches. On an IOException the result stays an empty string.
			str = new String(Base64.encode(bo.toByteArray(), Base64.DEFAULT));
			objectOutputStream.close();
			bo.close();
		} catch (IOException e) {
			LogUtil.d(e.toString());
		}
		return str;  
	}  
}
