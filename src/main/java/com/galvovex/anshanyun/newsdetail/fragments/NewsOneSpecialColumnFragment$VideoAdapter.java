/*
 * ListView adapter for the topic page that keeps its own single player, which RvNewsAdapter.play
 * creates and moves on each tap of a video row. The fragment asks it for the playing row and tells
 * it to stop.
 */
package com.galvovex.anshanyun.newsdetail.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.anshanyun.R;
import com.galvovex.anshanyun.home.ui.adapter.RvNewsAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The topic list's rows, as RvNewsAdapter's: a tap on a video row plays it in that row.
 */
class NewsOneSpecialColumnFragment$VideoAdapter extends ArrayAdapter<HashMap<String, String>> {

    private AliyunVodPlayerView playerView;

    NewsOneSpecialColumnFragment$VideoAdapter(Context context, ArrayList<HashMap<String, String>> articles) {
        super(context, 0, articles);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_news, parent, false);
        }
        final HashMap<String, String> article = getItem(position);
        // Each bind resets the title and the tap listener, so recycled rows carry nothing over.
        RvNewsAdapter.bindRow(convertView, article, v -> playerView = RvNewsAdapter.play(playerView, v, article.get("videoUrl")));
        return convertView;
    }

    boolean hasPlayingVideo() {
        return playerView != null && playerView.isPlaying();
    }

    /** The row holding the playing video, or null when none plays. */
    View getPreviousPlayingView() {
        // The player's parent is the video frame, and the frame's parent is taken as the row; this
        // holds when the frame is a direct child of the row root.
        return hasPlayingVideo() ? (View) playerView.getParent().getParent() : null;
    }

    View getNextPlayingView() {
        return getPreviousPlayingView();
    }

    void stopPlayingVideo() {
        playerView.stop();
    }
}
