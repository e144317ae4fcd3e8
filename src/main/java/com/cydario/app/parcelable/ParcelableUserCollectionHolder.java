/*
 * Wraps one CollectionItem so it can pass through a Parcel. writeToParcel stores it as a single
 * value with writeValue. The Parcel constructor, reached through CREATOR, reads that one value
 * back with this class's loader and casts it, so reads must mirror writes.
 */
package com.cydario.app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydario.app.models.CollectionItem;

public class ParcelableUserCollectionHolder implements Parcelable 
{
	public CollectionItem collectionItem;
	
	public ParcelableUserCollectionHolder(Parcel in)
	{
		collectionItem = (CollectionItem)in.readValue(ParcelableUserCollectionHolder.class.getClassLoader());
	}
	
	public ParcelableUserCollectionHolder(CollectionItem collectionItem)
	{
		this.collectionItem = collectionItem;
	}

	public int describeContents() 
	{
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeValue(this.collectionItem);
	}
	
	public static final Parcelable.Creator CREATOR = new UserCollectionCreator();

}
