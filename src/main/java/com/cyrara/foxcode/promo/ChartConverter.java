/*
 * Builds a Chart from a SongList by copying each Song into a ChartSong and taking the chart's
 * header from the first song.
 */
package com.cyrara.foxcode.promo;

import com.cyrara.foxcode.f.Chart;
import com.cyrara.foxcode.f.ChartSong;
import com.cyrara.foxcode.f.Song;
import com.cyrara.foxcode.f.SongList;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a page of songs into the Chart the song list shows; its header comes from the first song.
 */
public class ChartConverter {

    public static Chart convert(SongList songList) {
        List<ChartSong> chartSongs = new ArrayList<>();
        for (Song song : songList.getSongs()) {
            ChartSong chartSong = new ChartSong();
            chartSong.setSongId(song.getId());
            chartSong.setTitle(song.getSongName());
            chartSong.setArtistName(song.getArtist());
            chartSong.setAlbumTitle(song.getAlbum());
            chartSong.setPicBig(song.getImage());
            // The one image url fills both picture sizes.
            chartSong.setPicSmall(song.getImage());
            chartSong.setLyricsLink(song.getLyrics());
            // The source Song is also kept on the ChartSong.
            chartSong.setSong(song);
            chartSongs.add(chartSong);
        }
        Chart chart = new Chart();
        chart.setSongList(chartSongs);
        Chart.ChartInfo info = new Chart.ChartInfo();
        // With no songs the header stays blank but is still attached, so the chart always has a
        // billboard.
        if (!chartSongs.isEmpty()) {
            Song first = songList.getSongs().get(0);
            // Header fields are reused: the artist becomes the name, the album the update date,
            // and the song name the comment.
            info.setName(first.getArtist());
            info.setUpdateDate(first.getAlbum());
            info.setComment(first.getSongName());
            info.setPic640(first.getImage());
        }
        chart.setBillboard(info);
        return chart;
    }
}
