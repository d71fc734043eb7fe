package com.calrefen.android.plugin.sdk;

import java.util.ArrayList;

import unnamed.Playlist;

/**
 * Banner playlist callbacks: the two checks each take one Playlist, while
 * handleParsedBannerPlaylist takes the whole parsed list.
 */
public interface YuMeBannerHandlerInterface {
	
	/** Checks whether the required banner asset is present in the playlist.
	 */
	public boolean isRequiredBannerAssetPresent(Playlist plPlaylist);
	
	/** Checks whether a valid playlist response was received.
	 */
	public boolean isValidPlaylistResponseReceived(Playlist child);
	
	/** Called with the received banner response.
	 */
	public void didBannerResponseReceived(String responseString);
	
   /** Handles the list of parsed banner playlists.
	*/
	public void handleParsedBannerPlaylist(ArrayList<Playlist> parentList);
	
	
	/** Called when the banner response failed.
	*/
	public void didBannerResponseFailed();
}
