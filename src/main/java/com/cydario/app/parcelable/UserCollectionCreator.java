/*
 * Rebuilds ParcelableUserCollectionHolder objects from a Parcel and allocates arrays of them,
 * serving as that holder's CREATOR.
 */
package com.cydario.app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCollectionCreator implements Parcelable.Creator 
{
	UserCollectionCreator()
	{
	}
	
	public final Object createFromParcel(Parcel parcel) 
	{
		return new ParcelableUserCollectionHolder(parcel);
	}
	
	public final Object[] newArray(int size) 
	{
		return new ParcelableUserCollectionHolder[size];
	}
}
