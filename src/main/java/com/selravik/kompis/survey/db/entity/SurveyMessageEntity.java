/*
 * Room entity for the SurveyMessage table, one row per survey message keyed by its Id string,
 * holding title, teaser and action text plus a show time. The four text columns are fixed at
 * construction, and only the show time can change afterwards through its setter. equals and
 * hashCode cover all five columns, so two instances with the same id but different show times are
 * not equal.
 */
package com.selravik.kompis.survey.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "SurveyMessage")
public class SurveyMessageEntity {

	@NonNull
	@PrimaryKey
	@ColumnInfo(name = "Id")
	private final String mId;

	@NonNull
	@ColumnInfo(name = "Title")
	private final String mTitle;

	@NonNull
	@ColumnInfo(name = "Teaser")
	private final String mTeaser;

	@NonNull
	@ColumnInfo(name = "Action")
	private final String mAction;

	/**
	 * Not taken by the constructor, so it starts at 0 until setShowTime is called.
	 */
	@ColumnInfo(name = "ShowTime")
	private long mShowTime;

	public SurveyMessageEntity(@NonNull final String id,
	                           @NonNull final String title,
	                           @NonNull final String teaser,
	                           @NonNull final String action) {

		this.mId = id;
		this.mTitle = title;
		this.mTeaser = teaser;
		this.mAction = action;
	}

	@NonNull
	public String getId() {

		return mId;
	}

	@NonNull
	public String getTitle() {

		return mTitle;
	}

	@NonNull
	public String getTeaser() {

		return mTeaser;
	}

	@NonNull
	public String getAction() {

		return mAction;
	}

	public long getShowTime() {

		return mShowTime;
	}

	public void setShowTime(final long showTime) {

		mShowTime = showTime;
	}

	@Override
	@SuppressWarnings("NonFinalFieldReferencedInHashCode")
	public int hashCode() {

		int result = mId.hashCode();
		result = 31 * result + mTitle.hashCode();
		result = 31 * result + mTeaser.hashCode();
		result = 31 * result + mAction.hashCode();
		// Folds the 64-bit show time into an int by XORing its high and low halves, the same
		// scheme Long.hashCode uses; because this field is included, calling setShowTime changes
		// the hash.
		result = 31 * result + (int) (mShowTime ^ (mShowTime >>> 32));
		return result;
	}

	@Override
	@SuppressWarnings("NonFinalFieldReferenceInEquals")
	public boolean equals(final Object o) {

		if (this == o) { return true; }
		if ((o == null) || (getClass() != o.getClass())) { return false; }

		SurveyMessageEntity entity = (SurveyMessageEntity) o;
		return (mShowTime == entity.mShowTime)
		       && mId.equals(entity.mId)
		       && mTitle.equals(entity.mTitle)
		       && mTeaser.equals(entity.mTeaser)
		       && mAction.equals(entity.mAction);
	}
}
