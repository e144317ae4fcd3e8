package com.cydario.app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydario.app.ResultModels.ArtistRelease;

/**
 * Parcelable wrapper around a single ArtistRelease, written and read as one value.
 */
public class ParcelableArtistReleasesHolder implements Parcelable
{

	public ArtistRelease artistReleases;
	
	public ParcelableArtistReleasesHolder(Parcel in)
	{
		// Reads back the one value writeToParcel wrote; this class's loader lets readValue resolve
		// ArtistRelease.
		artistReleases = (ArtistRelease)in.readValue(ParcelableArtistReleasesHolder.class.getClassLoader());
	}
	
	public ParcelableArtistReleasesHolder(ArtistRelease artistReleases)
	{
		this.artistReleases = artistReleases;
	}
	
	public int describeContents() 
	{
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeValue(this.artistReleases);
	}
	
	public static final Parcelable.Creator CREATOR = new ArtistReleasesCreator();

}
