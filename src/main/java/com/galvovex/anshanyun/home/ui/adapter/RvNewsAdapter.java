/*
 * RecyclerView adapter over article maps that shares a single video player among its rows. Tapping
 * a row that has a videoUrl moves the player into that row's video frame and records the frame.
 * While full screen is set, taps are ignored, and resetPlayerView puts the returned player back
 * into the recorded frame. The static bindRow and play helpers also serve
 * NewsOneSpecialColumnFragment's list adapter.
 */
package com.galvovex.anshanyun.home.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.anshanyun.R;
import com.galvovex.anshanyun.bean.Column;
import com.galvovex.anshanyun.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Article rows with their titles; a tap on a video row plays the video there.
 */
public class RvNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int layoutStyle;
    private final Activity activity;
    private final ArrayList<HashMap<String, String>> articles;
    /**
     * Created on the first tap and reused afterwards; null until then.
     */
    private AliyunVodPlayerView playerView;
    /**
     * Video frame the player was last placed in by a tap, used to restore it after full screen.
     */
    private ViewGroup playerParent;
    private boolean fullScreen;

    public RvNewsAdapter(Activity activity, ArrayList<HashMap<String, String>> articles, int type, Column column, String keyword,
                         boolean isSearch, RecyclerView recyclerView, View headerView, String from) {
        this.activity = activity;
        this.articles = articles;
    }

    public static void bindRow(View row, final HashMap<String, String> article, final View.OnClickListener onVideo) {
        ((TextView) row.findViewById(R.id.news_title)).setText(article.get("title"));
        // A null listener for rows without a video also clears any listener left on a recycled
        // row.
        row.setOnClickListener(StringUtils.isEmpty(article.get("videoUrl")) ? null : onVideo);
    }

    /** Moves the one player into the row's video frame and plays the url there. */
    public static AliyunVodPlayerView play(AliyunVodPlayerView player, View row, String url) {
        // A view can have only one parent, so an existing player is detached from its previous row
        // before it moves.
        if (player == null) {
            player = new AliyunVodPlayerView(row.getContext());
        } else if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        ((ViewGroup) row.findViewById(R.id.news_video)).addView(player);
        player.start(url);
        return player;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Anonymous subclass because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_news, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HashMap<String, String> article = articles.get(position);
        // The listener is set on itemView, so v is the tapped row and play finds that row's
        // news_video frame.
        bindRow(holder.itemView, article, v -> {
            if (!fullScreen) {
                playerView = play(playerView, v, article.get("videoUrl"));
                // Read after play, so it is this row's video frame.
                playerParent = (ViewGroup) playerView.getParent();
            }
        });
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    public AliyunVodPlayerView getPlayerView() {
        return playerView;
    }

    public void resetPlayerView(AliyunVodPlayerView v) {
        playerView = v;
        // Re-added to the recorded frame only when detached; this needs an earlier tap to have set
        // that frame.
        if (v.getParent() == null) {
            playerParent.addView(v);
        }
    }

    /** While full screen, taps on rows start no other video. */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isVideoPlaying() {
        return playerView != null && playerView.isPlaying();
    }

    public void pauseVideo() {
        playerView.pause();
    }

    public void stopVideo() {
        if (playerView != null) {
            playerView.stop();
        }
    }
}
