/*
 * Adapts a push notification item for display, reformatting its date once in the constructor and
 * otherwise reading or writing the wrapped item directly.
 */
package ru.cytanex.android.templates.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ru.cytanex.apijson.push.lists.dto.NotificationItem;

public class BankNotificationModelView extends ModelView<NotificationItem> {

	/**
	 * Both formats are static and use the device default locale, so month names in the readable
	 * form follow that locale.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

	private static final SimpleDateFormat HUMAN_DATE_FORMAT = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.getDefault());

	private String dateTime;

	public BankNotificationModelView(NotificationItem model) {
		super(model);

		try {
			Date date = DATE_FORMAT.parse(model.date);
			dateTime = HUMAN_DATE_FORMAT.format(date);
		} catch (ParseException e) {
			dateTime = model.date;
		}
	}

	public long getId() {
		return model.id;
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getTitle() {
		return model.title;
	}

	public boolean isUnread() {
		return model.unread;
	}

	/**
	 * Writes through to the wrapped item, so anything else holding that item sees the change.
	 */
	public void setUnread(boolean unread) {
		model.unread = unread;
	}

}
