/*
 * Loads the app's typefaces once into static fields and builds currency symbols styled with them.
 * create must run before getCurrencySymbolFromString, which relies on the spans it builds.
 */
package ru.cytanex.android.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

import java.util.Currency;

import ru.cytanex.android.ui.widgets.CustomTypefaceSpan;

public class TypefacesImpl extends Typefaces {
	public static Typeface[] TYPEFACES;
	public static Typeface ROUBLE;
	public static String ROUBLE_SYMBOL;
	public static Typeface REGULAR;
	public static Typeface ITALIC;
	public static Typeface BOLD;
	public static Typeface BOLD_ITALIC;
	public static Typeface REGULAR_BOOK;
	public static Typeface SEMIBOLD;
	private static CustomTypefaceSpan ROUBLE_SPAN;
	private static CustomTypefaceSpan CURRENCY_SPAN;

	public static void create(Context context) {
		AssetManager mngr = context.getAssets();

		ROUBLE = Typeface.createFromAsset(mngr, "fonts/rub.ttf");
		ROUBLE_SPAN = new CustomTypefaceSpan("", ROUBLE);
		ROUBLE_SYMBOL = getRoubleSymbol();

		REGULAR = Typeface.createFromAsset(mngr, getRegularFontPath());
		ITALIC = Typeface.createFromAsset(mngr, getItalicFontPath());
		BOLD = Typeface.createFromAsset(mngr, getBoldFontPath());
		BOLD_ITALIC = Typeface.createFromAsset(mngr, getBoldItalicFontPath());
		REGULAR_BOOK = Typeface.createFromAsset(mngr, getRegularBookFontPath());
		SEMIBOLD = Typeface.createFromAsset(mngr, getSemiBoldFontPath());
		CURRENCY_SPAN = new CustomTypefaceSpan("", SEMIBOLD);

		// Holds the six text faces in a fixed order: regular, italic, bold, bold italic, book,
		// semibold.
		TYPEFACES = new Typeface[] { REGULAR, ITALIC, BOLD, BOLD_ITALIC, REGULAR_BOOK, SEMIBOLD };
	}

	public static Spannable getCurrencySymbolFromString(String curr) {
		// A null code gives an empty result rather than an exception.
		if (curr == null) {
			return new SpannableString("");
		}
		// Matched without regard to case, so "rub" also gets the rouble-font symbol.
		if ("RUB".equalsIgnoreCase(curr)) {
			Spannable ruSpan = new SpannableString(getRoubleSymbol());
			ruSpan.setSpan(ROUBLE_SPAN, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			return ruSpan;
		}
		try {
			// Throws IllegalArgumentException for a string that isn't an ISO 4217 code, such as
			// "dollars".
			Currency currency = Currency.getInstance(curr);
			// getSymbol uses the default locale, so "USD" may yield "$" or "US$".
			Spannable cSpan = new SpannableString(currency.getSymbol());
			cSpan.setSpan(CURRENCY_SPAN, 0, cSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			return cSpan;
		}
		catch (IllegalArgumentException e) {
			// Falls back to the raw input, without any span.
			return new SpannableString(curr);
		}
	}
}
