/*
 * Lists the users a device is shared with, plus one extra trailing row that is bound invisible.
 * Each real row shows the account, memo name and a share status from ShareHelper. Delete and edit
 * taps go to OnClickListener, and whole-row taps go to OnItemClickListener.
 */
package com.taltalia.qvfun.login_share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.login_share.R;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.sdk.ShareHelper;

import java.util.List;

public class FriendShareDeviceAdapter extends RecyclerView.Adapter<FriendShareDeviceAdapter.ViewHolder> {
	private Context context;
	private List<User> list;
	private OnClickListener listener;
	/**
	 * Optional; the row click is wired only if this is set before the row is bound.
	 */
	private OnItemClickListener onItemClickListener;

	public FriendShareDeviceAdapter(Context context, List<User> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getItemCount() {
		// One more than the list size, so an empty list still yields one row.
		return list.size() + 1;
	}

	public void setListener(OnClickListener listener) {
		this.listener = listener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_friend_device_share, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// The extra last position reuses the same layout but is made INVISIBLE, keeping its space.
		// Visibility is set in both branches because holders are recycled.
		if (position >= list.size()) {
			holder.vBackground.setVisibility(View.INVISIBLE);
		} else {
			holder.vBackground.setVisibility(View.VISIBLE);

			User data = list.get(position);
			// A null account or memo name becomes an empty string, so recycled rows do not show
			// stale text.
			holder.tvAccount.setText(data.getAccount() != null ? data.getAccount() : "");
			holder.tvRemark.setText(data.getMemoName() != null ? data.getMemoName() : "");
			holder.tvShareStatus.setText(ShareHelper.getShareStatus(data.getShareStatus()));
			holder.tvShareStatus.setTextColor(context.getResources().getColor(ShareHelper.getShareStatusColor(data.getShareStatus())));

			// The listener is checked at tap time, so it may be set after binding.
			holder.ivDelete.setOnClickListener(view -> {
				if (listener != null) listener.onItemDelete(data);
			});
			holder.ivEdit.setOnClickListener(view -> {
				if (listener != null) listener.onItemEdit(data);
			});
			// This is checked at bind time, so rows bound before setOnItemClickListener get no row
			// click until they are bound again.
			if (onItemClickListener != null)
				holder.clBackground.setOnClickListener(view -> onItemClickListener.onClick(data));
		}
	}

	public interface OnClickListener {
		void onItemDelete(User data);

		void onItemEdit(User data);
	}

	public interface OnItemClickListener {
		void onClick(User data);
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		View vBackground;
		ConstraintLayout clBackground;
		ImageView ivAvatar;
		TextView tvAccount, tvRemark, tvShareStatus;
		ImageView ivEdit, ivDelete;

		ViewHolder(View itemView) {
			super(itemView);
			// vBackground is the whole row view, so hiding it hides the entire trailing row.
			vBackground = itemView;
			clBackground = itemView.findViewById(R.id.cl_background);
			ivAvatar = itemView.findViewById(R.id.iv_avatar);
			tvAccount = itemView.findViewById(R.id.tv_account);
			tvRemark = itemView.findViewById(R.id.tv_remark);
			tvShareStatus = itemView.findViewById(R.id.tv_share_status);
			ivEdit = itemView.findViewById(R.id.iv_edit);
			ivDelete = itemView.findViewById(R.id.iv_arrow);
		}
	}
}
