/*
 * A title bar that inflates a fixed layout into itself and reads an optional title text attribute
 * in the constructor. Its child views are looked up in onFinishInflate, which also applies the
 * stored title, sets the default background and wires the left button to finish the hosting
 * Activity. The other methods are thin wrappers on those child views. They dereference the fields
 * with no null check, so they depend on onFinishInflate having run. changeStyle switches to a dark
 * background with white text and sets a top spacing equal to the status bar height.
 */
package com.jalsalia.vswxk.base.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.sdk.base.utils.ViewSpacingUtils;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.base.utils.DeviceUtil;

/**
 * 自定义TitleBar，用法：<br>
 * xml文件：<br>
 * &lt;com.jalsalia.vswxk.base.ui.widget.TitleBarView <br>
 * android:id="@+id/title_bar"<br>
 * android:layout_width="wrap_content"<br>
 * android:layout_height="wrap_content"<br>
 * android:layout_alignParentTop="true" /&gt;<br>
 *
 */
public class TitleBarView extends RelativeLayout {

	private ImageView leftBtn;
	private ImageView rightIv;
	private TextView subRightBtn;
	private TextView rightBtn;
	private TextView tvTitle;
	private ProgressBar mProgressBar;
	private View vShadow;
	/**
	 * Read from the title_bar_text attribute in the constructor and kept until onFinishInflate,
	 * when tvTitle exists.
	 */
	private String titleText;
	/**
	 * changeStyle only restyles for this value. Any other value skips the restyle but still calls
	 * updateSpacing with a height of 0.
	 */
	public final static int DRAK_STYLE = 1;

	public TitleBarView(Context context) {
		this(context, null);
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The layout is inflated with this view as its root, so its views become children that
		// onFinishInflate can find by id.
		inflate(context, R.layout.widget_titlebar, this);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TitleBarView);
		titleText = a.getString(R.styleable.TitleBarView_title_bar_text);
		// The TypedArray is pooled and must be recycled after its values are read.
		a.recycle();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		leftBtn = (ImageView) findViewById(R.id.titlebar_left_btn);
		subRightBtn = (TextView) findViewById(R.id.titlebar_sub_right_btn);
		rightBtn = (TextView) findViewById(R.id.titlebar_right_btn);
		rightIv = (ImageView)findViewById(R.id.titlebar_right_iv);
		tvTitle = (TextView) findViewById(R.id.titlebar_title_tv);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_bottom);
		vShadow = findViewById(R.id.v_shadow);
		// This runs after the View constructor has applied any XML background, so it replaces that
		// background.
		setBackgroundResource(R.drawable.bg_titlebar_old);
		initView();

		// The title is set only when the attribute is non-empty, so otherwise the text from the
		// inflated layout stays.
		if (!TextUtils.isEmpty(titleText)) {
			tvTitle.setText(titleText);
		}
	}

	private void initView() {
		// The sub-right button is hidden and the back action is wired only when all four views
		// were found. rightIv is not part of this check.
		if (leftBtn != null && tvTitle != null && subRightBtn != null
				&& rightBtn != null) {
			subRightBtn.setVisibility(View.GONE);
			leftBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Context context = v.getContext();
					// Only an Activity context is finished. Any other context, such as a wrapper,
					// makes the tap do nothing.
					if (context instanceof Activity) {
						((Activity) context).finish();
					}
				}
			});
		}
	}

	public void changeStyle(int style) {
		int height = 0;
		if (DRAK_STYLE == style) {
			height = DeviceUtil.getStatusBarHeight(getContext());
			setBackgroundResource(R.drawable.bg_titlebar_222222);
			setLeftBtnImage(R.drawable.return_white_btn);
			tvTitle.setTextColor(getResources().getColor(R.color.white));
			rightBtn.setTextColor(getResources().getColor(R.color.white));
			subRightBtn.setTextColor(getResources().getColor(R.color.white));
		}
		// The other three arguments are passed as Integer.MAX_VALUE. The third is the status bar
		// height in the dark style and 0 otherwise.
		ViewSpacingUtils.updateSpacing(this, Integer.MAX_VALUE, Integer.MAX_VALUE, height, Integer.MAX_VALUE);
	}

	public ImageView getLeftBtn() {
		return leftBtn;
	}

	public ProgressBar getProgressBar() {
		return mProgressBar;
	}

	public TextView getRightBtn() {
		return rightBtn;
	}

	public TextView getSubRightBtn() {
		return subRightBtn;
	}

	public TextView getTvTitle() {
		return tvTitle;
	}

	/**
	 * This replaces the default finish-the-Activity listener set in initView.
	 */
	public void setLeftBtnClickListener(OnClickListener onClickListener) {
		leftBtn.setOnClickListener(onClickListener);
	}

	public void setLeftBtnImage(int imgId) {
		leftBtn.setImageResource(imgId);
	}

	public void setRightIvImage(int imgId){
		// The drawable is set as the view's background, not its image source, so it is drawn to
		// fill the view bounds.
		rightIv.setBackgroundResource(imgId);
	}

	public void setRightIvVisiable(boolean isVisiable) {
		// Hiding uses INVISIBLE, which keeps the view's space so neighbouring views don't move.
		// showShadow uses GONE instead.
		rightIv.setVisibility(isVisiable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setLeftBtnVisiable(boolean isVisiable) {
		leftBtn.setVisibility(isVisiable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setRightIvClickListener(OnClickListener onClickListener){
		rightIv.setOnClickListener(onClickListener);
	}

	public void setSubRightBtnClickListener(OnClickListener onClickListener) {
		subRightBtn.setOnClickListener(onClickListener);
	}

	public void setRightBtnClickListener(OnClickListener onClickListener) {
		rightBtn.setOnClickListener(onClickListener);
	}

	/**
	 * Returns tvTitle so callers can style the title further.
	 */
	public TextView setTitle(int textId) {
		tvTitle.setText(textId);
		return tvTitle;
	}

	public TextView setTitle(CharSequence variable) {
		tvTitle.setText(variable);
		return tvTitle;
	}

	public TextView setTitleSize(float size) {
		tvTitle.setTextSize(size);
		return tvTitle;
	}

	/**
	 * Takes a color resource id, not a color value, and resolves it through getResources().
	 */
	public TextView setTitleColor(int colorId) {
		tvTitle.setTextColor(getResources().getColor(colorId));
		return tvTitle;
	}

	public void setRightBtnVisiable(boolean isVisiable) {
		rightBtn.setVisibility(isVisiable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setRightBtnText(String text) {
		rightBtn.setText(text);
	}

	public void showProgressBar(boolean isShow) {
		mProgressBar.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
	}

	public void updateBackground(int resId) {
		setBackgroundResource(resId);
	}

	public void showShadow(boolean isShow) {
		vShadow.setVisibility(isShow ? VISIBLE : GONE);
	}
}
