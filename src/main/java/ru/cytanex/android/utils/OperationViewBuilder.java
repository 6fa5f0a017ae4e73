/*
 * Builds a vertical list of text rows and separators inside a caller-supplied ViewGroup through
 * chained calls that each return the builder. Every add method creates its views from the root's
 * Context and passes them through insert, which appends to the root, remembers the newest view and
 * clears isLastGroup. addTitle sets that flag after inserting, so a group title that directly
 * follows a title gets 14 top padding instead of 31. Groups with an empty or null subtitle add
 * nothing. Views appear in call order, so calls must be made top to bottom.
 */
package ru.cytanex.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.ParseException;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.TFTextView;

public class OperationViewBuilder {


	/**
	 * Container that every view is appended to; it is also the only source of Context and
	 * Resources here.
	 */
	private ViewGroup mRoot;

	/**
	 * True only between an addTitle call and the next insert; getGroupTitle reads it before its
	 * own insert to choose the top padding.
	 */
	private boolean isLastGroup;
	/**
	 * Newest inserted view, returned by exportView; stays null until something is inserted.
	 */
	private View mLastView;

	public OperationViewBuilder(ViewGroup root) {

		mRoot = root;
	}

	/**
	 * Colours the root container itself, not the rows added to it.
	 */
	public OperationViewBuilder setBackground(int color) {
		mRoot.setBackgroundColor(color);
		return this;
	}

	public OperationViewBuilder addTitle(int res) {
		return addTitle(getContext().getString(res));
	}

	public OperationViewBuilder addTitle(String s) {
		Context context = getContext();

		// The flag is set after insert because insert always clears it.
		TextView titleTextView = new TFTextView(context);
		titleTextView.setText(s);
		titleTextView.setPadding(0, ResourceUtils.pxToDp(14, context), 0, 0);
		titleTextView.setTextColor(ContextCompat.getColor(context, R.color.tab_inactive));
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_medium));
		insert(titleTextView);
		isLastGroup = true;
		return this;
	}

	public OperationViewBuilder addSeparator(boolean topMargin) {
		Context context = getContext();

		View separator = new View(context);

		// One-unit-high, full-width line; the margin only takes effect when the root is a
		// LinearLayout, since these are LinearLayout params.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.pxToDp(1, context));
		if (topMargin)
			params.topMargin = ResourceUtils.pxToDp(14, context);

		separator.setLayoutParams(params);
		separator.setBackgroundColor(ContextCompat.getColor(context, R.color.separator));
		insert(separator);
		return this;
	}

	public OperationViewBuilder addSeparator(boolean topMargin, boolean bottomMargin) {
		Context context = getContext();

		View separator = new View(context);

		// Same line as above, but with 31 above, the same value as a group title's default top
		// padding, and 27 below.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.pxToDp(1, context));
		if (topMargin)
			params.topMargin = ResourceUtils.pxToDp(31, context);
		if (bottomMargin)
			params.bottomMargin = ResourceUtils.pxToDp(27, context);
		separator.setLayoutParams(params);
		separator.setBackgroundColor(ContextCompat.getColor(context, R.color.separator));
		insert(separator);
		return this;
	}

	public OperationViewBuilder addSeparator() {
		// Equivalent to addSeparator(true), which gives a 14 top margin.
		return addSeparator(true);
	}

	public OperationViewBuilder addGroupAndDateFormat(int title, String subtitle) {
		// Shows the subtitle reformatted by DateUtils.serverToLocalExtended; if that throws
		// ParseException, the raw string is shown instead, still subject to addGroup's empty
		// check.
		try {
			return addGroup(title, DateUtils.serverToLocalExtended(subtitle));
		} catch (ParseException e) {
			return addGroup(title, subtitle);
		}
	}

	public OperationViewBuilder addStateInfo(String s, int drawable) {
		// Inserts a red, regular-typeface text row through insert, so it also clears isLastGroup.
		insert(getGroupTextColor(s, TypefacesImpl.REGULAR, R.color.red));
		return this;
	}

	public OperationViewBuilder addGroup(int title, String subtitle) {
		return addGroup(title, subtitle, TypefacesImpl.REGULAR);
	}

	/**
	 * Title and text are two separate views inserted in that order; when the subtitle is empty,
	 * isLastGroup and mLastView are left unchanged.
	 */
	public OperationViewBuilder addGroup(int title, String subtitle, Typeface textTypeface) {
		// Не добавим если текст пустой

		if (!TextUtils.isEmpty(subtitle)) {

			insert(getGroupTitle(title));
			insert(getGroupText(subtitle, textTypeface));

		} else {
			log("group " + getContext().getString(title) + " is isEmpty");
		}


		return this;
	}

	/**
	 * Same as addGroup(int, String, Typeface), but the caller chooses the title typeface and the
	 * colour resource id, and the title gets 14 bottom padding.
	 */
	public OperationViewBuilder addGroup(int title, Typeface titleTypeface, int titleTextColor, String subtitle, Typeface textTypeface) {
		// Не добавим если текст пустой

		if (!TextUtils.isEmpty(subtitle)) {

			insert(getGroupTitle(title, titleTypeface, titleTextColor));
			insert(getGroupText(subtitle, textTypeface));

		} else {
			log("group " + getContext().getString(title) + " is isEmpty");
		}


		return this;
	}

	public OperationViewBuilder addGroupTitle(int title) {
		// No empty check here: the title is always inserted.
		insert(getGroupTitle(title));
		return this;
	}

	public OperationViewBuilder addGroupTitle(String subtitle) {
		// Inserts the string as a black body-text row via getGroupText, not as a grey title.
		insert(getGroupText(subtitle));
		return this;
	}

	/**
	 * The order matters: mLastView must point at the appended view, and clearing isLastGroup ends
	 * the reduced-spacing effect of addTitle.
	 */
	private void insert(View view) {
		mRoot.addView(view);
		mLastView = view;
		isLastGroup = false;
	}

	private TextView getGroupTitle(int title) {
		Context context = getContext();

		TextView titleTextView = new TFTextView(context);
		titleTextView.setText(title);
		Typeface boldCondensed = TypefacesImpl.REGULAR;

		// Example: addTitle then addGroup gives a title with 14 top padding; a second addGroup
		// right after gives 31.
		if (isLastGroup)
			titleTextView.setPadding(0, ResourceUtils.pxToDp(14, context), 0, 0);
		else
			titleTextView.setPadding(0, ResourceUtils.pxToDp(31, context), 0, 0);

		titleTextView.setTextColor(ContextCompat.getColor(context, R.color.grey));

		titleTextView.setTypeface(boldCondensed);

		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_date));
		return titleTextView;
	}

	private TextView getGroupTitle(int title, Typeface titleTypeface, int titleTextColor) {
		Context context = getContext();

		TextView titleTextView = new TFTextView(context);
		titleTextView.setText(title);

		if (isLastGroup)
			titleTextView.setPadding(0, ResourceUtils.pxToDp(14, context), 0, 0);
		else
			titleTextView.setPadding(0, ResourceUtils.pxToDp(31, context), 0, 0);

		titleTextView.setTextColor(ContextCompat.getColor(context, titleTextColor));

		titleTextView.setTypeface(titleTypeface);

		// Keeps the top padding chosen above and adds 14 bottom padding, which is the one way this
		// variant differs from getGroupTitle(int).
		titleTextView.setPadding(0, titleTextView.getPaddingTop(), 0, ResourceUtils.pxToDp(14, context));

		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_date));
		return titleTextView;
	}

	private TextView getGroupText(String subtitle) {
		return getGroupText(subtitle, TypefacesImpl.REGULAR);
	}

	private TextView getGroupText(String subtitle, Typeface typeface) {
		Context context = getContext();

		TextView subtitleTextView = new TFTextView(context);
		subtitleTextView.setText(subtitle);
		subtitleTextView.setTextColor(Color.BLACK);
		subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_title_small));
		subtitleTextView.setTypeface(typeface);
		return subtitleTextView;
	}

	/**
	 * The color argument is a colour resource id resolved through Resources, not a packed ARGB
	 * value.
	 */
	private TextView getGroupTextColor(String text, Typeface typeface, int color) {
		Context context = getContext();

		TextView stateTextView = new TFTextView(context);
		stateTextView.setText(text);
		stateTextView.setTextColor(getResources().getColor(color));
		stateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_title_small));
		stateTextView.setTypeface(typeface);
		return stateTextView;
	}

	private Context getContext() {
		return mRoot.getContext();
	}

	private Resources getResources() {
		return mRoot.getContext().getResources();
	}

	public View exportView() {
		// Returns only the last inserted view, not the root.
		return mLastView;
	}

	private void log(String message) {
	}
}
