/*
 * Carries one image's path and name between activities as a Parcelable; the parcel holds the two
 * strings, path first.
 */
package com.em.imagepicker.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked image: its file path and its file name.
 */
public class ImagePic implements Parcelable {

	public String path;
	public String name;

	public ImagePic(String path, String name) {
		this.path = path;
		this.name = name;
	}

	/**
	 * Must read in the order writeToParcel writes, or the path and name swap.
	 */
	protected ImagePic(Parcel in) {
		path = in.readString();
		name = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(path);
		dest.writeString(name);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ImagePic> CREATOR = new Creator<ImagePic>() {
		@Override
		public ImagePic createFromParcel(Parcel in) {
			return new ImagePic(in);
		}

		@Override
		public ImagePic[] newArray(int size) {
			return new ImagePic[size];
		}
	};
}
