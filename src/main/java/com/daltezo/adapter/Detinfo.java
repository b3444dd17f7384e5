/*
 * One shayri text with two ids, filled by Gson from the JSON keys Sid, _Id and shayri.
 */
package com.daltezo.adapter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Detinfo implements Serializable{

	@SerializedName("Sid")
	public String id;
	
	@SerializedName("_Id")
	public String hindiid;
	
	@SerializedName("shayri")
	public String sms;
}
