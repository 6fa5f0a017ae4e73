/*
 * Supplies the currency symbol and the asset paths of the text fonts, which TypefacesImpl reads
 * when it loads its shared typefaces.
 */
package ru.cytanex.android.utils;

public class Typefaces {
	/**
	 * Must stay a single character, because the rouble span is applied over index 0 to 1 only.
	 */
	protected static String getRoubleSymbol() {
		return "*";
	}

	protected static String getRegularFontPath() {
		return "fonts/OpenSans-Light.ttf";
	}

	protected static String getItalicFontPath() {
		return "fonts/OpenSans-Italic.ttf";
	}

	protected static String getBoldFontPath() {
		return "fonts/OpenSans-Bold.ttf";
	}

	protected static String getBoldItalicFontPath() {
		return "fonts/OpenSans-BoldItalic.ttf";
	}

	protected static String getRegularBookFontPath() {
		return "fonts/FedraSansPro-BookLF.ttf";
	}

	protected static String getSemiBoldFontPath() {
		return "fonts/OpenSans-Semibold.ttf";
	}
}
