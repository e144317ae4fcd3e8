/*
 * Rebuilds ParcelableArtistReleasesHolder objects from a Parcel and allocates arrays of them,
 * serving as the holder's CREATOR.
 */
package com.cydario.app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

final class ArtistReleasesCreator
		implements Parcelable.Creator
{
	ArtistReleasesCreator()
	{	
	}

	public final Object createFromParcel(Parcel parcel)
	{
		return new ParcelableArtistReleasesHolder(parcel);
	}

	public final Object[] newArray(int size)
	{
		return new ParcelableArtistReleasesHolder[size];
	}
}
