/*
 * Wraps one ArtistRelease so it can pass through a Parcel. writeToParcel stores it as a single
 * value with writeValue. The Parcel constructor, reached through CREATOR, reads that one value
 * back with this class's loader and casts it, so reads must mirror writes.
 */
package com.cydario.app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydario.app.ResultModels.ArtistRelease;

public class ParcelableArtistReleasesHolder implements Parcelable
{

	public ArtistRelease artistRelease;
	
	public ParcelableArtistReleasesHolder(Parcel in)
	{
		artistRelease = (ArtistRelease)in.readValue(ParcelableArtistReleasesHolder.class.getClassLoader());
	}
	
	public ParcelableArtistReleasesHolder(ArtistRelease artistRelease)
	{
		this.artistRelease = artistRelease;
	}
	
	public int describeContents() 
	{
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeValue(this.artistRelease);
	}
	
	public static final Parcelable.Creator CREATOR = new ArtistReleasesCreator();

}
