/*
 * Holds a chart as parsed by Gson: the song_list array becomes ChartSong entries and the billboard
 * object becomes a nested ChartInfo with name, comment, update date and pictures in several sizes.
 * Setters let the chart and its header be built or changed after parsing.
 */
package com.cyrara.foxcode.f;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Chart implements Serializable {
	@SerializedName("song_list")
	private List<ChartSong> songList;
	@SerializedName("billboard")
	private ChartInfo billboard;

	public List<ChartSong> getSongList() {
		return songList;
	}

	public void setBillboard(ChartInfo billboard) {
		this.billboard = billboard;
	}

	public void setSongList(List<ChartSong> songList) {
		this.songList = songList;
	}

	public ChartInfo getBillboard() {
		return billboard;
	}
	
	/**
	 * Header of a chart mapped from the billboard JSON object; each pic field takes the value of
	 * the pic_s key with the same size number, such as pic_s640 for pic640.
	 */
	public static class ChartInfo implements Serializable {
		@SerializedName("update_date")
		private String updateDate; 
		@SerializedName("name")
		private String name;
		@SerializedName("comment")
		private String comment;
		@SerializedName("pic_s640")
		private String pic640;
		@SerializedName("pic_s444")
		private String pic444;
		@SerializedName("pic_s260")
		private String pic260;
		@SerializedName("pic_s210")
		private String pic210;

		public String getUpdateDate() {
			return updateDate;
		}

		public void setUpdateDate(String updateDate) {
			this.updateDate = updateDate;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getComment() {
			return comment;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public String getPic640() {
			return pic640;
		}

		public void setPic640(String pic640) {
			this.pic640 = pic640;
		}

		public void setPic444(String pic444) {
			this.pic444 = pic444;
		}

		public void setPic260(String pic260) {
			this.pic260 = pic260;
		}

		public void setPic210(String pic210) {
			this.pic210 = pic210;
		}
		
	}
}
