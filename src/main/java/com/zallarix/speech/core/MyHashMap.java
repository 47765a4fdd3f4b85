/*
 * Parcelable wrapper for an Integer-to-Integer map, used as the getSettings() result.
 * writeToParcel() and the Parcel constructor mirror writeMap() and readMap(), and a deserialised
 * instance always gets a fresh map.
 */
package com.zallarix.speech.core;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

@SuppressLint({"UseSparseArrays"})
public class MyHashMap implements Parcelable {
	
	public HashMap<Integer, Integer> values ;
	
	public MyHashMap(){
		
	}
	public MyHashMap(Parcel source) {
		super();
		this.values = new HashMap<Integer, Integer>();
		source.readMap(this.values, null);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeMap(values);
	}
	public static final Creator<MyHashMap> CREATOR = new MyHashMapCreator();

}
