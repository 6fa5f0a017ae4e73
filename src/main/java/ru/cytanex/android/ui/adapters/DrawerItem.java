/*
 * Plain drawer entry whose badge text comes from a count: 150 gives "99+", 7 gives "7", and 0 or a
 * negative count clears the badge to null.
 */
package ru.cytanex.android.ui.adapters;

public class DrawerItem {
	private static final int MAX = 99;
	public long id;
	public String title;
	public int imageResId;
	public String badge;
	public boolean selected = false;

	public DrawerItem(long id, String title, int imageResId) {
		this.id = id;
		this.title = title;
		this.imageResId = imageResId;
	}

	public void setBadge (int count){
		if (count > MAX) {
			this.badge = MAX + "+";
		} else if (count > 0) {
			this.badge = String.valueOf(count);
		} else {
			this.badge = null;
		}
	}
}
