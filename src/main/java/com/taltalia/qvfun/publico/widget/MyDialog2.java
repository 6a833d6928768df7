/*
 * Builds a dialog that can show a title, a message, positive and negative buttons and up to two
 * text inputs. Each input can optionally be numeric, limited in length and fitted with a password
 * show/hide toggle. Callers set plain fields through the setters. onCreate then finds the views,
 * copies the fields onto them in initData and wires the buttons in initEvent; any part whose text
 * is still null is hidden. updateInfo reruns the last two steps for changes made after creation.
 * The buttons only call their listeners, so closing the dialog is the listener's job, which the
 * Builder factories arrange.
 */
package com.taltalia.qvfun.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.taltalia.publico.utils.RtlUtils;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.common.InputCheckHelper;
import com.taltalia.qvfun.publico.view.ProhibitCopyEditText;
import com.taltalia.qvlib.util.QvTextUtil;

public class MyDialog2 extends Dialog {
	/**
	 * A null message hides the message view. etMessage is the text pre-filled into the first
	 * input, and an empty value pre-fills nothing.
	 */
	private String message, etMessage;
	private String positiveStr, negativeStr;
	/**
	 * The hint for the first input. Being non-null is what keeps the input and its frame visible
	 * at all.
	 */
	private String editText;
	private String titleStr;
	private onPositiveClickListener onPositiveClickListener;
	private onNegativeClickListener onNegativeClickListener;
	private FrameLayout editFrameLayout, editFrameLayout2;
	private ImageView editShowImageView, editShowImageView2;
	private ProhibitCopyEditText editTextView, editTextView2;
	private TextView messageView;
	private Button positiveButton, negativeButton;
	private TextView titleView;
	/**
	 * Clickable regions within the message. If both lists are set, only the first is applied.
	 */
	private QvTextUtil.ClickBlock[] clickBlockList, clickBlockList2;

	/**
	 * Settings for the second input, mirroring the first-input flags below; isPwdShowIconSelect2
	 * true means its text is shown in clear.
	 */
	private boolean isShowOrHideEdit2, isEditNum2, isPwdShowIconSelect2;
	private String editText2;
	private String etMessage2;
	private int etInputMaxBytes2;
	private String etInputFilterRegex2;
	{
		isShowOrHideEdit2 = false;
		isEditNum2 = false;
		isPwdShowIconSelect2 = false;

		etInputMaxBytes2 = -1;//初始化该值为-1
		etInputFilterRegex2 = "";//输入框字节长度对应的正则表达式
	}

	/**
	 * True means the first input shows its text in clear. It sets the initial masking when the
	 * toggle is enabled and is flipped by showOrHidePwd.
	 */
	private boolean isPwdShowIconSelect;
	private boolean isShowOrHideEdit;
	private boolean isEditNum;
	/**
	 * Maximum character count for the first input. It applies only when it is above 0 and no byte
	 * limit above 0 has been set.
	 */
	private int etInputMaxLength;
	/**
	 * When true, both getEditText and getEditText2 strip leading and trailing whitespace.
	 */
	private boolean isEditTrim;
	private int etInputMaxBytes;
	private String etInputFilterRegex;
	{
		isShowOrHideEdit = false;
		isEditNum = false;
		isPwdShowIconSelect = false;

		etInputMaxLength = -1;//初始化该值为-1
		isEditTrim = false;

		etInputMaxBytes = -1;//初始化该值为-1
		etInputFilterRegex = "";//输入框字节长度对应的正则表达式
	}

	private Context context;

	public MyDialog2(@NonNull Context context) {
		super(context, R.style.MyDialog);
		this.context = context;
	}

	public MyDialog2(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	protected MyDialog2(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	/**
	 * initView must have run first, since every branch here writes to the found views.
	 */
	private void initData() {
		if (titleStr != null) {
			titleView.setText(titleStr);
		} else {
			titleView.setVisibility(View.GONE);
		}
		if (message != null) {
			messageView.setText(message);
			// The message text is set first, and then the click helper applies the chosen block
			// list to that same text.
			if (clickBlockList != null) { // 让文字中的某些地方可以点击
				QvTextUtil.setClickText(messageView, message, clickBlockList);
			} else if (clickBlockList2 != null) {
				QvTextUtil.setClickText2(messageView, message, clickBlockList2);
			}
		} else {
			messageView.setVisibility(View.GONE);
		}
		if (positiveStr != null) {
			positiveButton.setText(positiveStr);
		} else {
			positiveButton.setVisibility(View.GONE);
		}
		if (negativeStr != null) {
			negativeButton.setText(negativeStr);
		} else {
			negativeButton.setVisibility(View.GONE);
		}
		// A non-null hint is what turns the first input on; everything else about the input is
		// configured only in this branch, except the pre-fill and type steps below.
		if (editText != null) {
			editTextView.setHint(editText);
			RtlUtils.dealWithEdit(editTextView);
			//允许输入法弹出
			Window window = getWindow();
			if(window != null){
				// Clearing FLAG_ALT_FOCUSABLE_IM lets the window work with the soft keyboard, so
				// the input can bring it up.
				window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			}
			// The byte limit wins over the character limit. For example, after setEtInputLimit(20,
			// regex) and setEtInputMaxLength(10), only the byte filter is installed and the limit
			// of 10 is ignored.
			if (etInputMaxBytes > 0) {//限制输入框字节长度
				InputCheckHelper.setEditTextInputFilter(editTextView, etInputFilterRegex, etInputMaxBytes, true);
			}else if (etInputMaxLength > 0) {
				// setFilters replaces the whole filter array, so LengthFilter becomes the input's
				// only filter.
				editTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(etInputMaxLength)});
				if(window != null){
					window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				}
			}
		} else {
			editTextView.setVisibility(View.GONE);
			editFrameLayout.setVisibility(View.GONE);
		}
		// The pre-fill runs whether or not a hint was set. The cursor is moved to the end so that
		// typing appends to the given text.
		if (!TextUtils.isEmpty(etMessage)){
			editTextView.setText(etMessage);
			editTextView.setSelection(editTextView.getText().toString().length());
		}
		if(isEditNum){
			editTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		// With the toggle enabled, the initial masking follows isPwdShowIconSelect; without it,
		// the eye icon is hidden.
		if(isShowOrHideEdit){
			editShowImageView.setOnClickListener(v ->showOrHidePwd());
			editTextView.setTransformationMethod(isPwdShowIconSelect ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
		}else {//隐藏密码显示按钮
			editShowImageView.setVisibility(View.GONE);
		}

		// The second input follows the same rules, except that it has no character-count limit and
		// uses its own byte limit and regex.
		if (editText2 != null) {
			editTextView2.setHint(editText2);
			RtlUtils.dealWithEdit(editTextView2);
			//允许输入法弹出
			Window window = getWindow();
			if(window != null){
				window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			}
			if (etInputMaxBytes2 > 0) {//限制输入框字节长度
				InputCheckHelper.setEditTextInputFilter(editTextView2, etInputFilterRegex2, etInputMaxBytes2);
			}
		} else {
			editTextView2.setVisibility(View.GONE);
			editFrameLayout2.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(etMessage2)){
			editTextView2.setText(etMessage2);
			editTextView2.setSelection(editTextView2.getText().toString().length());
		}
		if(isEditNum2){
			editTextView2.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		if(isShowOrHideEdit2){
			editShowImageView2.setOnClickListener(v ->showOrHidePwd2());
			editTextView2.setTransformationMethod(isPwdShowIconSelect2 ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
		}else {//隐藏密码显示按钮
			editShowImageView2.setVisibility(View.GONE);
		}
	}

	/**
	 * The listeners are only forwarded and never dismiss the dialog, so a listener that should
	 * close it must call dismiss itself.
	 */
	private void initEvent() {
		positiveButton.setOnClickListener(v -> {
			if (onPositiveClickListener != null) {
				onPositiveClickListener.onClick();
			}
		});
		negativeButton.setOnClickListener(v -> {
			if (onNegativeClickListener != null) {
				onNegativeClickListener.onClick();
			}
		});
	}

	/**
	 * The view ids come from the custom_dialog layout, and the second input has its own set of
	 * three ids.
	 */
	private void initView() {
		positiveButton = findViewById(R.id.yes);
		negativeButton = findViewById(R.id.no);
		titleView = findViewById(R.id.title);
		messageView = findViewById(R.id.message);
		editTextView = findViewById(R.id.my_dialog_edit);
		editShowImageView = findViewById(R.id.my_dialog_show_edit);
		editFrameLayout = findViewById(R.id.my_dialog_edit_frame);

		editTextView2 = findViewById(R.id.my_dialog_edit2);
		editShowImageView2 = findViewById(R.id.my_dialog_show_edit2);
		editFrameLayout2 = findViewById(R.id.my_dialog_edit_frame2);
	}

	/**
	 * Flips between clear text with the selected eye icon and masked text with the plain icon. For
	 * example, starting masked, the first tap shows the text and the second tap masks it again.
	 */
	private void showOrHidePwd(){
		if(isPwdShowIconSelect){//当前密码为明文
			isPwdShowIconSelect = false;//将点击切换状态为密码
			editTextView.setTransformationMethod(PasswordTransformationMethod.getInstance());
			editShowImageView.setImageResource(R.drawable.pubilco_btn_show_password_big);
		}else {
			isPwdShowIconSelect = true;
			editTextView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			editShowImageView.setImageResource(R.drawable.pubilco_btn_show_password_big_selected);
		}
		//切换后将EditText光标置于末尾
		editTextView.setSelection(editTextView.getText().length());
	}

	private void showOrHidePwd2(){
		if(isPwdShowIconSelect2){//当前密码为明文
			isPwdShowIconSelect2 = false;//将点击切换状态为密码
			editTextView2.setTransformationMethod(PasswordTransformationMethod.getInstance());
			editShowImageView2.setImageResource(R.drawable.pubilco_btn_show_password_big);
		}else {
			isPwdShowIconSelect2 = true;
			editTextView2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			editShowImageView2.setImageResource(R.drawable.pubilco_btn_show_password_big_selected);
		}
		//切换后将EditText光标置于末尾
		editTextView2.setSelection(editTextView2.getText().length());
	}

	/**
	 * This reads the live view, so it works only after onCreate has found it; before that,
	 * editTextView is still null.
	 */
	public String getEditText() {
		if(isEditTrim){
			return editTextView.getText().toString().trim();
		}
		return editTextView.getText().toString();
	}

	public String getEditText2() {
		if(isEditTrim){
			return editTextView2.getText().toString().trim();
		}
		return editTextView2.getText().toString();
	}

	public String getEtInputFilterRegex2() {
		return etInputFilterRegex2;
	}

	public int getEtInputMaxBytes2() {
		return etInputMaxBytes2;
	}

	public boolean isEditNum2() {
		return isEditNum2;
	}

	public boolean isShowOrHideEdit2() {
		return isShowOrHideEdit2;
	}

	/**
	 * The order is required: views must be found before initData fills them and before initEvent
	 * attaches listeners to the buttons.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog);

		initView();
		initData();
		initEvent();
	}

	/**
	 * Hint setters only store the value; it reaches the view on the first show, or through
	 * updateInfo afterwards.
	 */
	public void setEditHintText(String hint) {
		editText = hint;
	}

	/**
	 * Int overloads resolve the string right away, using the context passed to the constructor.
	 */
	public void setEditHintText(int strId) {
		editText = context.getString(strId);
	}

	public void setEditHintText2(String hint) {
		editText2 = hint;
	}

	public void setEditHintText2(int strId) {
		editText2 = context.getString(strId);
	}

	public void setEditNum(boolean isEditNum){
		this.isEditNum = isEditNum;
	}

	public void setEditNum2(boolean isEditNum2){
		this.isEditNum2 = isEditNum2;
	}

	public void setEditTrim(boolean editTrim) {
		isEditTrim = editTrim;
	}

	public void setEtInputFilterRegex2(String etInputFilterRegex2) {
		this.etInputFilterRegex2 = etInputFilterRegex2;
	}

	/**
	 * maxBytes and regex are passed together to InputCheckHelper; a maxBytes of 0 or less turns
	 * the byte limit off.
	 */
	public void setEtInputLimit(int maxBytes,String regex) {
		this.etInputMaxBytes = maxBytes;
		this.etInputFilterRegex = regex;
	}

	public void setEtInputMaxBytes2(int etInputMaxBytes2) {
		this.etInputMaxBytes2 = etInputMaxBytes2;
	}

	public void setEtInputMaxLength(int etInputMaxLength) {
		this.etInputMaxLength = etInputMaxLength;
	}

	/**
	 * Stores text to pre-fill into the first input; it is applied in initData, and the cursor is
	 * placed at its end.
	 */
	public void setEtMessage(String etMessage) {
		this.etMessage = etMessage;
	}

	public void setMessage(String text) {
		message = text;
	}

	public void setMessage(int strId) {
		message = context.getString(strId);
	}

	/**
	 * Varargs form: any number of click blocks, applied to the message in initData.
	 */
	public void setMessageClickBlock(QvTextUtil.ClickBlock...clickBlockList) {
		this.clickBlockList = clickBlockList;
	}

	public void setMessageClickBlock2(QvTextUtil.ClickBlock...clickBlockList2) {
		this.clickBlockList2 = clickBlockList2;
	}

	/**
	 * A null text keeps the label set earlier, or leaves it null so the button is hidden, but the
	 * listener is always replaced. The int overload always overwrites the label.
	 */
	public void setNegativeClickListener(String text, onNegativeClickListener onNegativeClickListener) {
		if (text != null) negativeStr = text;
		this.onNegativeClickListener = onNegativeClickListener;
	}

	public void setNegativeClickListener(int strId, onNegativeClickListener onNegativeClickListener) {
		negativeStr = context.getString(strId);
		this.onNegativeClickListener = onNegativeClickListener;
	}

	/**
	 * Same rules as the negative setter; a non-null label is what makes the positive button
	 * visible.
	 */
	public void setPositiveClickListener(String text, onPositiveClickListener onPositiveClickListener) {
		if (text != null) positiveStr = text;
		this.onPositiveClickListener = onPositiveClickListener;
	}

	public void setPositiveClickListener(int strId, onPositiveClickListener onPositiveClickListener) {
		positiveStr = context.getString(strId);
		this.onPositiveClickListener = onPositiveClickListener;
	}

	public void setShowOrHideEdit(boolean isShowOrHideEdit){
		this.isShowOrHideEdit = isShowOrHideEdit;
	}

	public void setShowOrHideEdit2(boolean isShowOrHideEdit2){
		this.isShowOrHideEdit2 = isShowOrHideEdit2;
	}

	/**
	 * Stores the title for titleView instead of setting the window title; a null title hides
	 * titleView.
	 */
	public void setTitle(String title) {
		titleStr = title;
	}

	@Override
	public void setTitle(int strId) {
		titleStr = context.getString(strId);
	}

	/**
	 * Valid only after onCreate. It reapplies every field to the views, and each
	 * setOnClickListener and setFilters call replaces the previous one rather than adding to it.
	 */
	public void updateInfo(){
		initData();
		initEvent();
	}

	public interface onPositiveClickListener{
		void onClick();
	}

	public interface onNegativeClickListener{
		void onClick();
	}

	/**
	 * Static factories that return configured dialogs that are not yet shown; only
	 * ShowCommonDialog also calls show().
	 */
	public static class Builder{
		/**
		 * 生成一个只有两个按钮，且点击后都会将Dialog消失的对话框
		 * @param context 上下文
		 * @param strId 需要显示的文字的ID
		 * @param onPositiveClickListener 点击确定按钮需要执行什么操作
		 * @return 生成的Dialog对象
		 */
		public static MyDialog2 GenerateCommonDialog(Context context, int strId, onPositiveClickListener onPositiveClickListener) {
			return GenerateCommonDialog(context, context.getString(strId), onPositiveClickListener);
		}

		/**
		 * 生成一个只有两个按钮，且点击后都会将Dialog消失的对话框
		 * @param context 上下文
		 * @param message 需要显示的文字
		 * @param onPositiveClickListener 点击确定按钮需要执行什么操作
		 * @return 生成的Dialog对象
		 */
		public static MyDialog2 GenerateCommonDialog(Context context, String message, onPositiveClickListener onPositiveClickListener) {
			MyDialog2 dialog = new MyDialog2(context);
			dialog.setMessage(message);
			// dismiss() runs before the caller's callback; the callback itself must be non-null,
			// or the click fails at that call.
			dialog.setPositiveClickListener(R.string.key_confirm, ()->{
				dialog.dismiss();
				onPositiveClickListener.onClick();
			});
			// The cancel button only dismisses and runs no caller code.
			dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);
			return dialog;
		}

		/**
		 * 生成一个只有两个按钮，且点击后都会将Dialog消失的对话框
		 * @param context 上下文
		 * @param strId 需要显示的文字的ID
		 * @param onPositiveClickListener 点击确定按钮需要执行什么操作
		 * @param onNegativeClickListener 点击取消按钮需要执行什么操作
		 * @return 生成的Dialog对象
		 */
		public static MyDialog2 GenerateCommonDialog(Context context, int strId, onPositiveClickListener onPositiveClickListener, onNegativeClickListener onNegativeClickListener) {
			MyDialog2 dialog = new MyDialog2(context);
			dialog.setMessage(strId);
			dialog.setPositiveClickListener(R.string.key_confirm, ()->{
				dialog.dismiss();
				onPositiveClickListener.onClick();
			});
			dialog.setNegativeClickListener(R.string.key_cancel, ()->{
				dialog.dismiss();
				onNegativeClickListener.onClick();
			});
			return dialog;
		}

		/**
		 * 生成一个只有一个按钮，且点击后都会将Dialog消失的信息对话框
		 * @param context 上下文
		 * @param strId 需要显示的文字的ID
		 * @return 生成的Dialog对象
		 */
		public static MyDialog2 GenerateInfoDialog(Context context, int strId) {
			MyDialog2 dialog = new MyDialog2(context);
			dialog.setMessage(strId);
			// No negative listener or label is set, so negativeStr stays null and initData hides
			// that button.
			dialog.setPositiveClickListener(R.string.key_confirm, dialog::dismiss);
			return dialog;
		}

		/**
		 * 生成并展示一个只有两个按钮，且点击后都会将Dialog消失的对话框
		 * @param context 上下文
		 * @param strId 需要显示的文字的ID
		 * @param onPositiveClickListener 点击确定按钮需要执行什么操作
		 */
		public static void ShowCommonDialog(Context context, int strId, onPositiveClickListener onPositiveClickListener) {
			// Builds the two-button dialog from the string resource and shows it at once.
			GenerateCommonDialog(context, strId, onPositiveClickListener).show();
		}
	}
}
