/*
 * Holds, for one player window, the Android views that make it up together with its play state, so
 * code elsewhere can reach every widget of a cell through one object. Every member is a plain
 * getter or setter with no checks: each view and the item stay null until their setter runs, and
 * nothing here inflates, binds or updates a view.
 */
package com.taltalia.qvfun.preview.bean;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.publico.view.MyStrokeTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Instances carry no behaviour of their own. Keeping the views, the PlayerItem and the OSD info in
 * one place lets a caller update a given item's widgets without looking them up again.
 */
public class PlayerCell {
	private FrameLayout flBackground;
	private View vBackground;
	private ImageView ivPlay;
	private ImageView ivAdd;
	private TextView tvStatus;
	private ProgressBar pbLoading;
	private MyStrokeTextView tvChannel;
	private MyStrokeTextView tvTime;
	private LinearLayout llRecord;
	private Chronometer chRecord;
	private ImageView ivBatter;
	private ImageView ivRefresh;

	/**
	 * Both status fields start at -1 and change only through their setters, so -1 is what a reader
	 * sees until some caller stores a value. The class gives no meaning to any number.
	 */
	private int showStatus = -1;
	private int previewStatus = -1;

	private PlayerItem playerItem;
	/**
	 * Each cell gets its own formatter and Date object. SimpleDateFormat is not thread-safe, so
	 * one cell's formatter should not be used from several threads at once.
	 */
	private SimpleDateFormat simpleDateFormat;
	private Date date;

	private QvDeviceOsdInfo deviceOsdInfo;

	public Chronometer getChRecord() {
		return chRecord;
	}

	public Date getDate() {
		return date;
	}

	public QvDeviceOsdInfo getDeviceOsdInfo() {
		return deviceOsdInfo;
	}

	public FrameLayout getFlBackground() {
		return flBackground;
	}

	public ImageView getIvAdd() {
		return ivAdd;
	}

	public ImageView getIvBatter() {
		return ivBatter;
	}

	public ImageView getIvPlay() {
		return ivPlay;
	}

	public ImageView getIvRefresh() {
		return ivRefresh;
	}

	public LinearLayout getLlRecord() {
		return llRecord;
	}

	public ProgressBar getPbLoading() {
		return pbLoading;
	}

	public PlayerItem getPlayerItem() {
		return playerItem;
	}

	public int getPreviewStatus() {
		return previewStatus;
	}

	public int getShowStatus() {
		return showStatus;
	}

	public SimpleDateFormat getSimpleDateFormat() {
		return simpleDateFormat;
	}

	public MyStrokeTextView getTvChannel() {
		return tvChannel;
	}

	public TextView getTvStatus() {
		return tvStatus;
	}

	public MyStrokeTextView getTvTime() {
		return tvTime;
	}

	public View getVBackground() {
		return vBackground;
	}

	public void setChRecord(Chronometer chRecord) {
		this.chRecord = chRecord;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setDeviceOsdInfo(QvDeviceOsdInfo deviceOsdInfo) {
		this.deviceOsdInfo = deviceOsdInfo;
	}

	public void setFlBackground(FrameLayout flBackground) {
		this.flBackground = flBackground;
	}

	public void setIvAdd(ImageView ivAdd) {
		this.ivAdd = ivAdd;
	}

	public void setIvBatter(ImageView ivBatter) {
		this.ivBatter = ivBatter;
	}

	public void setIvPlay(ImageView ivPlay) {
		this.ivPlay = ivPlay;
	}

	public void setIvRefresh(ImageView ivRefresh) {
		this.ivRefresh = ivRefresh;
	}

	public void setLlRecord(LinearLayout llRecord) {
		this.llRecord = llRecord;
	}

	public void setPbLoading(ProgressBar pbLoading) {
		this.pbLoading = pbLoading;
	}

	/**
	 * Setters only replace the reference and touch no view. Changing the item or the OSD info
	 * leaves the displayed widgets as they are until a caller updates them.
	 */
	public void setPlayerItem(PlayerItem playerItem) {
		this.playerItem = playerItem;
	}

	public void setPreviewStatus(int previewStatus) {
		this.previewStatus = previewStatus;
	}

	public void setShowStatus(int showStatus) {
		this.showStatus = showStatus;
	}

	public void setSimpleDateFormat(SimpleDateFormat simpleDateFormat) {
		this.simpleDateFormat = simpleDateFormat;
	}

	public void setTvChannel(MyStrokeTextView tvChannel) {
		this.tvChannel = tvChannel;
	}

	public void setTvStatus(TextView tvStatus) {
		this.tvStatus = tvStatus;
	}

	public void setTvTime(MyStrokeTextView tvTime) {
		this.tvTime = tvTime;
	}

	public void setVBackground(View vBackground) {
		this.vBackground = vBackground;
	}
}
