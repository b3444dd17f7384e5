/*
 * One list entry's id and title, filled by Gson from the JSON keys Sid and Title.
 */
package com.daltezo.adapter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Actinfo implements Serializable {

    @SerializedName("Sid")
    public String id;

    @SerializedName("Title")
    public String name;
}
