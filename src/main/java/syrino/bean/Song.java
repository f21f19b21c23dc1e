/*
 * Describes the songs of one book: eight track songs, a main song and a background image, given
 * either as bundled resource IDs or as file paths on external storage. The constructor picks the
 * form from the book index and fills only the matching fields. For "snow_white" the int fields are
 * set and the String ones stay null; for any other book the reverse holds, so callers must read
 * the getters that match the book.
 */
package syrino.bean;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import jalvilix.princesseslearn.english.french.R;

public class Song {
	private int[] mSongList;
	private String[] mSongListString;
	private String mBookIndex;
	private String mMainSongString;
	private int mMainSong;
	public int[] getmSongList() {
		return mSongList;
	}
	public void setmSongList(int[] mSongList) {
		this.mSongList = mSongList;
	}
	public String[] getmSongListString() {
		return mSongListString;
	}
	public void setmSongListString(String[] mSongListString) {
		this.mSongListString = mSongListString;
	}
	public String getmBookIndex() {
		return mBookIndex;
	}
	public void setmBookIndex(String mBookIndex) {
		this.mBookIndex = mBookIndex;
	}
	
		/**
		 * A null book index is treated as "snow_white", so the later equals call never sees null.
		 */
		public Song(String bookIndex, Context context) {
			if(bookIndex==null)
				bookIndex = "snow_white";
			setmBookIndex(bookIndex);
			if(bookIndex.equals("snow_white"))
			{
				// Eight slots, matching the eight entries initializeDefault writes and the eight
				// paths built for external books.
				this.mSongList = new  int[8];
				initializeDefault();
				setmMainSong(R.raw.song_main);
				setmBackground(R.drawable.song_back);
				
			}
			else 
			{
				this.mSongListString = new  String[8];
				initializeSongList(bookIndex, context);
				// Other books use files under external storage, then the storage_folder string,
				// then bookIndex, then Sing; mMainSong and mBackground stay 0 in this branch.
				setmMainSongString(Environment.getExternalStorageDirectory()+"/"+ context.getResources().getString(R.string.storage_folder)+"/"+bookIndex+"/Sing/song.mp3");
				setmBackgroundString(Environment.getExternalStorageDirectory()+"/"+ context.getResources().getString(R.string.storage_folder)+"/"+bookIndex+"/Sing/song_background.png");
				Log.e("XX",this.mBackgroundString);
				}

		}
		
		/**
		 * Fills mSongListString with song1.mp3 to song8.mp3 in the book's Sing folder; the loop
		 * counts from 1, so file number i lands at index i-1. For example i=3 gives
		 * ".../Sing/song3.mp3" in slot 2. The array must already have eight slots.
		 */
		private void initializeSongList(String bookIndex, Context context)
		{
			
			String songname="";
			for(int i=1;i<=8;i++)
			{
				songname=Environment.getExternalStorageDirectory()+"/"+ context.getResources().getString(R.string.storage_folder)+"/"+bookIndex+"/Sing/"+"song#.mp3".replace("#",String.valueOf(i));
				mSongListString[i-1]=songname;
			}
		}
		/**
		 * Maps the eight bundled raw songs to slots 0 to 7 in order; mSongList must already hold
		 * eight slots.
		 */
		private void initializeDefault()
		{
			mSongList[0] = R.raw.song1;
			mSongList[1] = R.raw.song2;
			mSongList[2] = R.raw.song3;
			mSongList[3] = R.raw.song4;		
			mSongList[4] = R.raw.song5;
			mSongList[5] = R.raw.song6;
			mSongList[6] = R.raw.song7;
			mSongList[7] = R.raw.song8;	
		}
		private String mBackgroundString;
		private int mBackground;
		public String getmBackgroundString() {
			return mBackgroundString;
		}
		public void setmBackgroundString(String mBackgroundString) {
			this.mBackgroundString = mBackgroundString;
		}
		public int getmBackground() {
			return mBackground;
		}
		public void setmBackground(int mBackground) {
			this.mBackground = mBackground;
		}
		public String getmMainSongString() {
			return mMainSongString;
		}
		public void setmMainSongString(String mMainSongString) {
			this.mMainSongString = mMainSongString;
		}
		public int getmMainSong() {
			return mMainSong;
		}
		public void setmMainSong(int mMainSong) {
			this.mMainSong = mMainSong;
		}

}
