/*
 * Fills a store details panel from a StoreRef: name, distance, address, favourite toggle, opening
 * hours per store section, in-store map header and contact details. updateStoreData is the entry
 * point and calls the private update methods in a fixed order. Most of those methods look up child
 * views by id, so the panel's children must already exist when it runs. Opening hours are built
 * from the store's section entries, date-range filters and closed filters, each rendered as
 * inflated rows. On phones, non-store sections and the closed block go into a collapsible layout
 * that a header reveals, while tablets put every block into one container.
 */
package com.selravik.kompis.storepicker;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.model.Link;
import com.selravik.kompis.base.model.stores.CalenderEntry;
import com.selravik.kompis.base.model.stores.CalenderEntryList;
import com.selravik.kompis.base.model.stores.DateRangeFilter;
import com.selravik.kompis.base.model.stores.DateRangeFilterId;
import com.selravik.kompis.base.model.stores.OpeningHours;
import com.selravik.kompis.base.model.stores.OpeningHoursList;
import com.selravik.kompis.base.model.stores.Paragraph;
import com.selravik.kompis.base.model.stores.Store;
import com.selravik.kompis.base.model.stores.StoreAddress;
import com.selravik.kompis.base.model.stores.StoreContactMethod;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.model.stores.StoreSectionOpeningHours;
import com.selravik.kompis.base.model.stores.WeekDayFilter;
import com.selravik.kompis.base.util.ConnectionUIUtil;
import com.selravik.kompis.base.util.ConnectivityUtil;
import com.selravik.kompis.base.util.DateUtil;
import com.selravik.kompis.base.util.LocationUtil;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.base.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class StoreDetailsLayout extends LinearLayout {

	/**
	 * Set once in init and used for string lookups, inflation and the toasts.
	 */
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Compared case-insensitively against a section's name or type in isStore to pick out the main
	 * store section.
	 */
	private static final String STORE = "STORE";
	/**
	 * Assigned only in updateStoreData and only on non-tablets; it stays null on tablets, where
	 * the phone-only branches that use it never run.
	 */
	private LinearLayout mStoreOpeningLayout;

	public StoreDetailsLayout(Context context) {
		super(context);
		init(context);
	}
	
	public StoreDetailsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public StoreDetailsLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Each constructor calls this, so mInflater is ready before any update method inflates rows.
	 */
	private void init(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * The distance arrives in kilometres. With metric config, 0.35 gives 350 meters and 2.5 gives
	 * 2.5 km. Otherwise it is scaled to miles: 2.0 becomes 1.2428 mi, while 1.0 becomes 0.6214 mi,
	 * which is below 1 and so is shown as about 1093.7 yards.
	 */
	private void setDistanceText(TextView distanceView, double distance) {
		AppConfigManager appConfigManager = AppConfigManager.getInstance();
		if (appConfigManager.isMetricStoreDistance()) {
			if (distance < 1) {
				distanceView.setText((Util.getFormatedDistance(distance * 1000, true)) + " " + mContext.getString(R.string.meter));
			} else {
				distanceView.setText((Util.getFormatedDistance(distance, true)) + " " + mContext.getString(R.string.km));
			}
		} else {
			// kilometres to miles
			distance *= 0.6214;
			
			if (distance < 1) {
				distanceView.setText((Util.getFormatedDistance(distance * 1760, true))+ " " + mContext.getString(R.string.yards));
			} else {
				distanceView.setText((Util.getFormatedDistance(distance, true)) + " " + mContext.getString(R.string.mi));
			}
		}
		
	}

	/**
	 * Tablets in landscape use the formatted name; all other layouts use the name with the suffix
	 * that UiUtil appends.
	 */
	private void updateStoreName(StoreRef selectedStoreRef) {
		final TextView currentStoreName = findViewById(R.id.current_store_name);
		
        if (UiUtil.isTablet(mContext) && UiUtil.isLandscape(mContext)) {
            String storeName = UiUtil.getFormattedStoreName(mContext, selectedStoreRef.getStoreName());
			currentStoreName.setText(storeName);
		} else {
			currentStoreName.setText(UiUtil.getStoreNameWithIkeaAppended(mContext,selectedStoreRef.getStoreName()));
		}
	}
	
	/**
	 * Takes a colour resource id, not a colour value; favourites are blue and the rest black, and
	 * a successful favourite press switches the name to blue.
	 */
	private void updateStoreNameColor(int color) {
		TextView currentStoreName = findViewById(R.id.current_store_name);
		currentStoreName.setTextColor(getResources().getColor(color));
	}

    /**
     * The distance shows only when the store has a valid distance and the user is not in a store.
     * When config is missing, the navigation views and the text keep whatever state they had
     * before.
     */
    private void updateDistanceData(StoreRef selectedStoreRef) {
		TextView currentStoreDistance = findViewById(R.id.current_store_distance);

		if (LocationUtil.hasValidDistanceToStore(selectedStoreRef) && !LocationUtil.isInStore(mContext)) {
			double distanceToStore = LocationUtil.calculateStoreDistance(selectedStoreRef);
    		if (AppConfigManager.getInstance().hasConfig()) {
				findViewById(R.id.navigation).setVisibility(View.VISIBLE);
				findViewById(R.id.navigation_separator).setVisibility(View.VISIBLE);
    			setDistanceText(currentStoreDistance, distanceToStore);    			
    		}
    	} else {
    		currentStoreDistance.setText("");
			// INVISIBLE rather than GONE keeps the navigation area's space in the row.
			findViewById(R.id.navigation).setVisibility(View.INVISIBLE);
			findViewById(R.id.navigation_separator).setVisibility(View.INVISIBLE);
		}
    }
	
	/**
	 * The address string is treated as HTML; with no address the view keeps its previous text.
	 */
	private void updateStoreLocation(Store store) {
		TextView currentStoreLocation = findViewById(R.id.current_store_location);
		
		StoreAddress storeAddress = store.getStoreAddress();
		if (null != storeAddress) {
			currentStoreLocation.setText(UiUtil.fromHtml(storeAddress.getCompleteAddress()));
		}
	}
	
	/**
	 * The same click listener is also attached to the contact rows in addStoreContactInformation.
	 */
	private void updateNavigationIcon(OnClickListener clickListener){
		findViewById(R.id.navigation_icon).setVisibility(View.VISIBLE);
		findViewById(R.id.navigation).setOnClickListener(clickListener);
	}

	/**
	 * This and the next two helpers return null when the opening-hours object or the requested
	 * sub-list is missing, and each caller null-checks the result.
	 */
	private List<StoreSectionOpeningHours> getStoreSectionOpeningHourList(Store store) {
		List<StoreSectionOpeningHours> storeSectionOpeningHoursList = null;

		if (null != store.getStoreOpeningHours() && !(null == store.getStoreOpeningHours().getStoreSectionOpeningHoursList())) {
			storeSectionOpeningHoursList = store.getStoreOpeningHours().getStoreSectionOpeningHoursList().getStoreSectionOpeningHours();
		}
		return storeSectionOpeningHoursList;

	}

	private List<DateRangeFilterId> getCloseDateRangeFilter(Store store) {
		List<DateRangeFilterId> storeCloseDateRangeFilterListId = null;
		if (null != store.getStoreOpeningHours() && !(null == store.getStoreOpeningHours().getStoreClosedFilterList())) {
			storeCloseDateRangeFilterListId = store.getStoreOpeningHours().getStoreClosedFilterList().getDateRangeFilterId();
		}
		return storeCloseDateRangeFilterListId;
	}

	private List<DateRangeFilter> getDataRangeFilters(Store store) {
		List<DateRangeFilter> storeDateRagneFilterList = null;
		if (null != store.getStoreOpeningHours() && !(null == store.getStoreOpeningHours().getDateRangeFilterList())) {
			storeDateRagneFilterList = store.getStoreOpeningHours().getDateRangeFilterList().getDateRangeFilter();
		}
		return storeDateRagneFilterList;
	}

	/**
	 * Rebuilds every opening-hours block. Each qualifying section becomes one inflated unit
	 * holding a title plus rows. Closed days form a separate unit that is attached right after the
	 * first placed section on tablets, or after the store section on phones. If no section is
	 * placed, the closed unit is never attached.
	 */
	private void updateStoreSectionLayout(Store store) {
		// Bottom margin between whole blocks; the next params give the top margin between rows
		// inside a block.
		LinearLayout.LayoutParams contentContainerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentContainerLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.store_opening_unit);
        LinearLayout.LayoutParams viewBottomLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		viewBottomLayoutParams.topMargin =(int) getResources().getDimension( R.dimen.store_opening_time_unit);
        LinearLayout storeOpeningHourLayout = findViewById(R.id.store_opening_hour_layout);
		// Cleared first so that repeated calls do not stack duplicate blocks.
		storeOpeningHourLayout.removeAllViews();

		List<DateRangeFilterId> storeCloseDateRangeFilterListId = getCloseDateRangeFilter(store);
		List<DateRangeFilter> storeDateRagneFilterList = getDataRangeFilters(store);
		List<StoreSectionOpeningHours> storeSectionOpeningHoursList = getStoreSectionOpeningHourList(store);

		LinearLayout closedFilterContent = null;
		// A closed filter id matches a date-range filter when the ids are equal ignoring case;
		// each match adds one row showing that filter's description.
		if (null != storeCloseDateRangeFilterListId && !storeCloseDateRangeFilterListId.isEmpty()) {
			closedFilterContent = (LinearLayout)mInflater.inflate(R.layout.store_opening_hour_unit, storeOpeningHourLayout, false);
			TextView openingTitle = closedFilterContent.findViewById(R.id.opening_hour_title);
			openingTitle.setText(getResources().getString(R.string.closed));
			for (DateRangeFilterId closedFilWeekDayIdItem : storeCloseDateRangeFilterListId) {
				if (null != closedFilWeekDayIdItem && null != storeDateRagneFilterList && !storeDateRagneFilterList.isEmpty()) {
					for (DateRangeFilter dateRangeFilter : storeDateRagneFilterList) {
						if (closedFilWeekDayIdItem.getDateRangeFilterId().equalsIgnoreCase(dateRangeFilter.getDateRangeFilterId())) {
							View closedFilterTimeLayout = mInflater.inflate(R.layout.store_time_unit, closedFilterContent, false);
							TextView closeWeekDay = closedFilterTimeLayout.findViewById(R.id.store_opening_day);
							closeWeekDay.setText(dateRangeFilter.getDateRangeFilterDescription());
							closedFilterContent.addView(closedFilterTimeLayout, viewBottomLayoutParams);
							// Only the first matching range filter is used for each closed id.
							break;
						}
					}
				}
			}
		}
		if (null != storeSectionOpeningHoursList) {
			for (int sectionIndex = 0; sectionIndex < storeSectionOpeningHoursList.size(); sectionIndex++) {
				// Sections count only if some opening-hours entry has a week-day filter list and
				// at least one hour range, the same test updateStoreOpeningView applies before
				// adding rows.
				if(isOpeningHourExist(storeSectionOpeningHoursList.get(sectionIndex))) {
					LinearLayout merchandisingAndServiceSectionContent = (LinearLayout)mInflater.inflate(R.layout.store_opening_hour_unit, storeOpeningHourLayout, false);
					String storeSectionName = storeSectionOpeningHoursList.get(sectionIndex).getStoreSectionName();
					String storeSectionType = storeSectionOpeningHoursList.get(sectionIndex).getStoreSectionType();

					// The store section gets the fixed title resource; other sections show their
					// own name, parsed as HTML.
					if (isStore(storeSectionName, storeSectionType)) {
						TextView openingTitle = merchandisingAndServiceSectionContent.findViewById(R.id.opening_hour_title);
						openingTitle.setText(getResources().getString(R.string.store_opening_hour));
					} else {
						TextView openingTitle = merchandisingAndServiceSectionContent.findViewById(R.id.opening_hour_title);
						openingTitle.setText(UiUtil.fromHtml(storeSectionName));
					}

					String storeSectionFreeText = storeSectionOpeningHoursList.get(sectionIndex).getStoreSectionFreeText();

					// Copied into a fresh list so that a missing calendar list simply yields no
					// rows.
					List<CalenderEntry> calenderEntryList = new ArrayList<>();
					CalenderEntryList calList = storeSectionOpeningHoursList.get(sectionIndex).getCalenderEntryList();
					if (calList != null) {
						calenderEntryList.addAll(calList.getCalenderEntry());
					}
					for (CalenderEntry calenderEntry : calenderEntryList) {
						List<DateRangeFilterId> calenderFilterIdList = calenderEntry.getDateRangeFilterList().getDateRangeFilterId();
						List<OpeningHours> opeingHoursList = calenderEntry.getOpeningHoursList().getOpeningHours();
						for (int opeingHoursIndex = 0; opeingHoursIndex < opeingHoursList.size(); opeingHoursIndex++) {
							updateStoreOpeningView(storeDateRagneFilterList, viewBottomLayoutParams, merchandisingAndServiceSectionContent, calenderFilterIdList, opeingHoursList, opeingHoursIndex);
						}
					}
					// Free text becomes an extra row with its time field hidden and its links
					// clickable. It is then blanked, so the fallback below cannot show it a second
					// time.
					if (!TextUtils.isEmpty(storeSectionFreeText)) {
						View localInformationLayout = mInflater.inflate(R.layout.store_time_unit, closedFilterContent, false);
						localInformationLayout.findViewById(R.id.store_opening_time).setVisibility(View.GONE);
						TextView localMessage = localInformationLayout.findViewById(R.id.store_opening_day);
						localMessage.setText(UiUtil.fromHtml(storeSectionFreeText));
						localMessage.setMovementMethod(LinkMovementMethod.getInstance());
						merchandisingAndServiceSectionContent.addView(localInformationLayout, viewBottomLayoutParams);
						storeSectionFreeText = "";
					}
					// A block is placed only when it holds more than one child view.
					if (merchandisingAndServiceSectionContent.getChildCount() > 1) {
						// On tablets every block goes to the one container, and the closed block
						// follows the first one placed. Nulling it ensures it is added only once.
						if (UiUtil.isTablet(getContext())) {
							storeOpeningHourLayout.addView(merchandisingAndServiceSectionContent, contentContainerLayoutParams);
							if (closedFilterContent != null) {
								storeOpeningHourLayout.addView(closedFilterContent, contentContainerLayoutParams);
								closedFilterContent = null;
							}
						} else {
							// On phones only the store section stays in the always-visible
							// container. Other sections and the closed block go to the collapsible
							// layout, so the closed block follows any sections placed there before
							// the store section.
							if (!isStore(storeSectionName, storeSectionType)) {
								mStoreOpeningLayout.addView(merchandisingAndServiceSectionContent, contentContainerLayoutParams);
							} else {
								storeOpeningHourLayout.addView(merchandisingAndServiceSectionContent, contentContainerLayoutParams);
								if (closedFilterContent != null) {
									mStoreOpeningLayout.addView(closedFilterContent, contentContainerLayoutParams);
									closedFilterContent = null;
								}
							}
						}
					} else {
						// A store section with no rows is still shown, with one row holding the
						// free text. A non-store section with no rows is dropped.
						if (isStore(storeSectionName, storeSectionType)) {
							View localInformationLayout = mInflater.inflate(R.layout.store_time_unit, closedFilterContent, false);
							TextView localMessage = localInformationLayout.findViewById(R.id.store_opening_day);
							localMessage.setText(storeSectionFreeText);
							merchandisingAndServiceSectionContent.addView(localInformationLayout, viewBottomLayoutParams);
							storeOpeningHourLayout.addView(merchandisingAndServiceSectionContent, contentContainerLayoutParams);
						}
					}
				}
			}
		}
	}
	/**
	 * Builds one time string from the entry's hour ranges and adds one row per week-day filter.
	 * For example, ranges 10:00–14:00 and 15:00–20:00 give the two formatted ranges joined by a
	 * comma and a newline.
	 */
	private void updateStoreOpeningView(List<DateRangeFilter> storeDateRagneFilterList, LinearLayout.LayoutParams viewBottomLayoutParams,
										LinearLayout merchandisingAndServiceSectionContent, List<DateRangeFilterId> calenderFilterIdList, List<OpeningHours> opeingHoursList,
										int opeingHoursIndex) {

		StringBuilder storeOpeningTime = new StringBuilder();
		// Entries with a null week-day filter list add no rows at all.
		if (null != opeingHoursList.get(opeingHoursIndex).getWeekDayFilterList().getWeekDayFilter()) {
			if (!opeingHoursList.get(opeingHoursIndex).getHourRangeFilterList().getHourRangeFilter().isEmpty()) {
				for (int hourRangeFilterIndex = 0; hourRangeFilterIndex < opeingHoursList.get(opeingHoursIndex).getHourRangeFilterList().getHourRangeFilter().size(); hourRangeFilterIndex++) {
					String startTime = opeingHoursList.get(opeingHoursIndex).getHourRangeFilterList().getHourRangeFilter().get(hourRangeFilterIndex).getHourRangeBegin();
					String endTime = opeingHoursList.get(opeingHoursIndex).getHourRangeFilterList().getHourRangeFilter().get(hourRangeFilterIndex).getHourRangeEnd();
					// Ranges missing a begin or end time are skipped rather than shown
					// half-filled.
					if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
						String[] startTimeItems = startTime.split(":");
						String[] endTimeItems = endTime.split(":");

						// The calendar starts at the current time and only hour and minute are
						// replaced. The millis therefore carry today's date, and on a parse
						// failure the current hour or minute stays in place.
						Calendar calendarStart = Calendar.getInstance();
						try {
							calendarStart.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTimeItems[0]));
							calendarStart.set(Calendar.MINUTE, Integer.parseInt(startTimeItems[1]));
						} catch (NumberFormatException nfe) {
							Timber.e(nfe,"Store timing parsing failed");
						}
						long startTimeFormat = calendarStart.getTimeInMillis();

						Calendar calendarEnd = Calendar.getInstance();
						try {
							calendarEnd.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endTimeItems[0]));
							calendarEnd.set(Calendar.MINUTE, Integer.parseInt(endTimeItems[1]));
						} catch (NumberFormatException nfe) {
							Timber.e(nfe,"Store timing parsing failed");
						}
						long endTimeFormat = calendarEnd.getTimeInMillis();

						storeOpeningTime.append(DateUtil.formatTime(startTimeFormat, mContext)).append(" - ").append(DateUtil.formatTime(endTimeFormat, mContext)).append(",\n");

					}
				}
			}

			// Removes the two-character separator appended after the last range.
			if (!TextUtils.isEmpty(storeOpeningTime)) {
				storeOpeningTime.delete(storeOpeningTime.length() - ",\n".length(), storeOpeningTime.length());
			}

			List<WeekDayFilter> storeWeekOfDayList = opeingHoursList.get(opeingHoursIndex).getWeekDayFilterList().getWeekDayFilter();
			if (null != storeWeekOfDayList && !storeWeekOfDayList.isEmpty()) {
				for (WeekDayFilter item : storeWeekOfDayList) {
					// Day numbers come from getWeekDay, which yields 0 for unparsable input,
					// before DateUtil turns them into labels.
					int weekDayFrom = getWeekDay(item.getWeekDayFrom());
					int weekDayTo = getWeekDay(item.getWeekDayTo());
					String startDay = DateUtil.getDayText(weekDayFrom, getContext());
					String endDay = DateUtil.getDayText(weekDayTo, getContext());
					addStoreOpeningView(startDay, endDay, storeOpeningTime.toString(), calenderFilterIdList, storeDateRagneFilterList, merchandisingAndServiceSectionContent,
                            viewBottomLayoutParams);
				}
			} else {
				// Without week-day filters, the label is Monday–Sunday only when the calendar
				// filter list exists and is empty. Otherwise both labels stay empty, which
				// addStoreOpeningView collapses to a blank label.
				String startDay = "";
				String endDay = "";
				if (null != calenderFilterIdList && calenderFilterIdList.isEmpty()) {
					startDay = DateUtil.getDayText(Calendar.MONDAY, getContext());
					endDay = DateUtil.getDayText(Calendar.SUNDAY, getContext());
				}
				addStoreOpeningView(startDay, endDay, storeOpeningTime.toString(), calenderFilterIdList, storeDateRagneFilterList, merchandisingAndServiceSectionContent, viewBottomLayoutParams);
			}
		}
	}

	/**
	 * Runs on phones only. The header and its optional divider show only when the collapsible
	 * layout received at least one block.
	 */
	private void updateMoreStoreOpeningHours() {
		if (!UiUtil.isTablet(getContext())) {
			final View openingHourHeader = findViewById(R.id.show_more);
			View openingHourLayoutDivider = findViewById(R.id.opening_hour_layout_divider);

			int visibility = mStoreOpeningLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE;

			if (openingHourLayoutDivider != null) {
				openingHourLayoutDivider.setVisibility(visibility);
			}
			openingHourHeader.setVisibility(visibility);
			openingHourHeader.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The header hides itself on the first tap, so in practice it is a one-way
					// expand of the collapsible layout.
					openingHourHeader.setVisibility(View.GONE);
					boolean showAllOpeningHours = mStoreOpeningLayout.getVisibility() == View.GONE;
					mStoreOpeningLayout.setVisibility(showAllOpeningHours ? View.VISIBLE : View.GONE);
				}
			});
		}
	}

	/**
	 * Both callers in this class pass false for the disabled flag. A press while offline only
	 * shows a toast. A press while online marks the store as favourite in the UI, turns the name
	 * blue, notifies the listener and reports the change to UsageTracker.
	 */
	private void updateFavorite(StoreRef storeRef, boolean favoriteButtonDisabled, boolean isFavorite, StoreDetailsLayoutListener listener) {
		final View favoriteButton = findViewById(R.id.favorite_button);
		favoriteButton.setEnabled(!favoriteButtonDisabled);
		if (!favoriteButtonDisabled) {
			final TextView favoriteTextView = findViewById(R.id.my_favorite);
			favoriteButton.setOnClickListener(v -> {
                if (ConnectivityUtil.isConnectionAvailable(getContext())) {
                    favoriteTextView.setVisibility(View.VISIBLE);
                    favoriteButton.setVisibility(GONE);
                    updateStoreNameColor(R.color.blue);
                    listener.onFavoriteButtonPressed(storeRef);
                    UsageTracker.i().currentStoreChanged(storeRef);
                } else {
                    ConnectionUIUtil.showNetworkToast(mContext, false);
                }
            });
			// The initial state mirrors isFavorite: either the favourite label or the button is
			// shown, never both.
			favoriteTextView.setVisibility(isFavorite ? View.VISIBLE : View.GONE);
			favoriteButton.setVisibility(isFavorite ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Name and distance always update. Without StoreInformation only the favourite button is
	 * wired, and the address, hours and contact views keep their previous content.
	 */
	public void updateStoreData(final StoreRef storeRef, boolean isFavorite, OnClickListener clickListener, StoreDetailsLayoutListener listener) {
        updateStoreName(storeRef);
        updateDistanceData(storeRef);
        
        if (null == storeRef.getStoreInformation() || null == storeRef.getStoreInformation().getStore()) {
            Timber.d("StoreRef does not have StoreInformation");
            updateFavorite(storeRef, false, isFavorite, listener);
        } else {
            final Store store = storeRef.getStoreInformation().getStore();
            updateStoreLocation(store);
            updateNavigationIcon(clickListener);
			updateFavorite(storeRef, false, isFavorite, listener);

            // The name colour is set only when store data is present.
            updateStoreNameColor(isFavorite ? R.color.blue : R.color.black);
            if(!UiUtil.isTablet(getContext())){
				// Must be found and cleared before updateStoreSectionLayout fills it and before
				// updateMoreStoreOpeningHours reads its child count.
				mStoreOpeningLayout = findViewById(R.id.opening_hour_layout);
				mStoreOpeningLayout.removeAllViews();
            }
            updateStoreSectionLayout(store);
            updateMoreStoreOpeningHours();
            updateStoreMapHeader(storeRef, listener, store);
            updateContactDetails(store, clickListener);
			TextView localOfferLevelText = findViewById(R.id.local_offer_level);
			localOfferLevelText.setText(R.string.local_offers);
			TextView inStoreMapText = findViewById(R.id.store_in_map);
			inStoreMapText.setText(R.string.in_store_map);
        }
    }

	/**
	 * The header is made visible only when a map URI exists and isNwpSupported is false. It is
	 * never hidden here, but its click listener is attached in every case and passes the URI on
	 * only when a connection is available.
	 */
	private void updateStoreMapHeader(final StoreRef storeRef, final StoreDetailsLayoutListener listener, Store store) {
    	final String storeMapURI = store.getStoreMapURI();
		final View inStoreMapHeader = findViewById(R.id.in_store_map_header);
    	if (!TextUtils.isEmpty(storeMapURI) && !AppConfigManager.getInstance().isNwpSupported()) {
			inStoreMapHeader.setVisibility(View.VISIBLE);
		}
    	inStoreMapHeader.setOnClickListener(v -> {
            if (ConnectivityUtil.isConnectionAvailable(mContext)) {
                listener.onInStoreMapClicked(storeMapURI, storeRef);
            } else {
                UiUtil.showCustomToast(R.string.offline_overlay_msg_out_store, mContext);
            }
        });
	}

	/**
	 * The day label is the single day when both ends are equal, otherwise "start - end", such as
	 * "Mon - Fri"; two empty ends give an empty label.
	 */
	private void addStoreOpeningView(String startDay, String endDay, String storeOpeningTime,
			List<DateRangeFilterId> closedDayOfWeekIdList, List<DateRangeFilter> storeDateRagneFilterList,
			ViewGroup merchandisingAndServiceSectionContent, LinearLayout.LayoutParams viewBottomLayoutParams) {

		String storeOpeningWeekDay;
		if (null != startDay && null != endDay && startDay.equals(endDay)) {
			storeOpeningWeekDay = startDay;
		} else {
			storeOpeningWeekDay = startDay + " - " + endDay;
		}
		// When the calendar entry has date-range filter ids and the store has range filters, each
		// id matching a filter ignoring case adds a row. That row uses the filter's description
		// instead of the day label, and ids without a match add nothing.
		if (null != closedDayOfWeekIdList && !closedDayOfWeekIdList.isEmpty() && null != storeDateRagneFilterList && !storeDateRagneFilterList.isEmpty()) {
			for (DateRangeFilterId closedFilWeekDayIdItem : closedDayOfWeekIdList) {
				for (DateRangeFilter dateRangeFilter : storeDateRagneFilterList) {
					String filterId = closedFilWeekDayIdItem.getDateRangeFilterId();
					if (null != filterId && filterId.equalsIgnoreCase(dateRangeFilter.getDateRangeFilterId())) {
						View itemLayout = mInflater.inflate(R.layout.store_time_unit, merchandisingAndServiceSectionContent, false);
						TextView storeWeekOfDay = itemLayout.findViewById(R.id.store_opening_day);
						storeWeekOfDay.setText(dateRangeFilter.getDateRangeFilterDescription());
						TextView storeOpenHour = itemLayout.findViewById(R.id.store_opening_time);
						storeOpenHour.setText(storeOpeningTime);
						merchandisingAndServiceSectionContent.addView(itemLayout, viewBottomLayoutParams);
						break;
					}
				}
			}
		} else {
			View itemLayout = mInflater.inflate(R.layout.store_time_unit, merchandisingAndServiceSectionContent, false);
			TextView storeWeekOfDay = itemLayout.findViewById(R.id.store_opening_day);
			storeWeekOfDay.setText(storeOpeningWeekDay);
			TextView storeOpenHour = itemLayout.findViewById(R.id.store_opening_time);
			storeOpenHour.setText(storeOpeningTime);
			merchandisingAndServiceSectionContent.addView(itemLayout, viewBottomLayoutParams);
		}
	}

	/**
	 * Contact rows come first, then the paragraph text. The frame is optional in the layout and is
	 * shown only when at least one view was added.
	 */
	private void updateContactDetails(Store store, OnClickListener clickListener) {
		LinearLayout contactDetailsLayout = findViewById(R.id.contact_detail_layout);
		contactDetailsLayout.removeAllViews();

		List<View> contactInfoViews = addStoreContactInformation(store, clickListener);
		for (View contactInfoView : contactInfoViews) {
			contactDetailsLayout.addView(contactInfoView);
		}

		List<View> storeParagraphViews = addStoreParagraphInformation(store);
		for (View storeParagraphView : storeParagraphViews) {
			contactDetailsLayout.addView(storeParagraphView);
		}

		View frameLayout = findViewById(R.id.contact_frame);
		if (frameLayout != null) {
			if (contactDetailsLayout.getChildCount() > 0) {
				frameLayout.setVisibility(View.VISIBLE);
			} else {
				frameLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns an empty list or one TextView with the paragraph HTML, links clickable and
	 * underlines removed.
	 */
	private List<View> addStoreParagraphInformation(Store store) {
		if (null == store) {
			Timber.d(new IllegalArgumentException("Store or parent view was null"));
			return Collections.emptyList();
		}

		List<Paragraph> paragraphs = null;
		if (store.getStoreContactInfo() != null && store.getStoreContactInfo().getParagraphList() != null) {
			paragraphs = store.getStoreContactInfo().getParagraphList().getParagraph();
		}

		if (null == paragraphs || paragraphs.isEmpty()) {
			return Collections.emptyList();
		}

		String paragraphText = getParagraphText(store, paragraphs);
		if (TextUtils.isEmpty(paragraphText)) {
			return Collections.emptyList();
		}

		TextView paragraphView = new TextView(mContext);
		paragraphView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		paragraphView.setTextColor(getResources().getColor(R.color.mid_dark_gray));
		paragraphView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		paragraphView.setClickable(true);
		paragraphView.setMovementMethod(LinkMovementMethod.getInstance());
		// Wrapped in a Spannable so UiUtil.removeUnderlines can work on the link spans from the
		// parsed HTML.
		paragraphView.setText(UiUtil.removeUnderlines((Spannable) Spannable.Factory.getInstance().newSpannable(UiUtil.fromHtml(paragraphText))));

		return Collections.singletonList((View) paragraphView);
	}

	/**
	 * Adds one row per contact method whose type yields non-empty text; methods of other types are
	 * skipped.
	 */
	private List<View> addStoreContactInformation(Store store, OnClickListener clickListener) {
		if (null == store) {
			Timber.d(new IllegalArgumentException("Store or parent view was null"));
			return Collections.emptyList();
		}
		List<StoreContactMethod> storeContactMethodList = null;
		if (store.getStoreContactInfo() != null && store.getStoreContactInfo().getStoreContactMethodList() != null) {
			storeContactMethodList = store.getStoreContactInfo().getStoreContactMethodList().getStoreContactMethod();
		}
		if (null == storeContactMethodList || storeContactMethodList.isEmpty()) {
			Timber.d("Where was no contact methods for store.");
			return Collections.emptyList();
		}
		LinearLayout.LayoutParams contactDetailsContainerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contactDetailsContainerLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.store_contact_unit);
		List<View> contactInfoViews = new ArrayList<>();
		for (StoreContactMethod contactMethodInfo : storeContactMethodList) {
			// Inflated without a parent, so the layout params are set on each row explicitly.
			View itemLayout = mInflater.inflate(R.layout.store_contact_unit_layout, null);
			itemLayout.setLayoutParams(contactDetailsContainerLayoutParams);

			String contactText = getContactTextForType(contactMethodInfo);
			if (!TextUtils.isEmpty(contactText)) {
				TextView contactMethodText = itemLayout.findViewById(R.id.contactName);
				// The label comes from the method's own text, while the value row shows the phone,
				// e-mail or fax chosen by type.
				contactMethodText.setText(contactMethodInfo.getStoreContactMethodText());

				ImageView contactIcon = itemLayout.findViewById(R.id.phone_icon);
				contactIcon.setImageResource(getContextIconForType(contactMethodInfo));
				// The icon and the value text carry the StoreContactMethod as a tag, which the
				// shared listener can read through getTag. The contact-us view gets the listener
				// but no tag.
				contactIcon.setTag(contactMethodInfo);
				contactIcon.setOnClickListener(clickListener);

				TextView contactTextView = itemLayout.findViewById(R.id.contactPhone);
				contactTextView.setText(contactText);
				contactTextView.setTag(contactMethodInfo);
				contactTextView.setOnClickListener(clickListener);

				TextView contactUsTextView = itemLayout.findViewById(R.id.contact_us_textview);
				contactUsTextView.setOnClickListener(clickListener);

				contactInfoViews.add(itemLayout);
			}
		}
		return contactInfoViews;
	}

	/**
	 * Joins each non-empty, trimmed paragraph followed by "<br><br>", then swaps link placeholders
	 * for anchors. For example, "See {1}." with one link named A pointing at u becomes "See <a
	 * href="u" ...>A</a>.<br><br>".
	 */
	private String getParagraphText(Store store, List<Paragraph> paragraphList) {
		// The caller already rejects empty lists; this guard keeps direct calls returning an empty
		// string.
		if (paragraphList.isEmpty()) {
			return "";
		}

		StringBuilder paragraphText = new StringBuilder();
		for (Paragraph paragraph : paragraphList) {
			if (!TextUtils.isEmpty(paragraph.getParagraphText())) {
				paragraphText.append(paragraph.getParagraphText().trim()).append("<br><br>");
			}
		}

		String textWithLinks = paragraphText.toString();

		if (store.getStoreContactInfo() != null && store.getStoreContactInfo().getLinkList() != null
				&& store.getStoreContactInfo().getLinkList().getLink() != null
				&& !store.getStoreContactInfo().getLinkList().getLink().isEmpty()) {
			List<Link> links = store.getStoreContactInfo().getLinkList().getLink();

			// placeholders {1}, {2}, ... are replaced by the links in list order
			Iterator<Link> iterator = links.iterator();
			// "{0}" is removed outright, so numbering for links starts at 1.
			textWithLinks = textWithLinks.replace("{0}", "");
			int i = 1;
			while (iterator.hasNext()) {
				Link link = iterator.next();
				// String.replace substitutes every occurrence of the placeholder. A link missing a
				// name or URL leaves its placeholder in the text, but the index still advances.
				if (textWithLinks.contains("{" + i + "}")) {
					if (link.getLinkName() != null && link.getLinkUrl() != null) {
						textWithLinks = textWithLinks.replace("{" + i + "}",
								"<a " + " href=\"" + link.getLinkUrl() + "\" style=\"text-decoration: none\">" + link.getLinkName() + "</a>");
					}
				}
				i++;
			}
		}

		return textWithLinks.trim();
	}

	/**
	 * Only EMAIL, ignoring case, gets the e-mail icon; phone, fax, unknown and null types all fall
	 * back to the phone icon.
	 */
	private int getContextIconForType(StoreContactMethod contactMethodInfo) {
		if (contactMethodInfo != null && contactMethodInfo.getStoreContactMethodType() != null) {
			if ("EMAIL".equalsIgnoreCase(contactMethodInfo.getStoreContactMethodType())) {
				return R.drawable.email_icon_selector;
			}
		}

		return R.drawable.ic_phone_normal;
	}

	/**
	 * Matches PHONE, EMAIL and FAX ignoring case; any other type, or a null method, yields an
	 * empty string, which the caller treats as a reason to skip the row.
	 */
	private String getContactTextForType(StoreContactMethod contactMethodInfo) {
		if (contactMethodInfo != null && contactMethodInfo.getStoreContactMethodType() != null) {
			String contactMethodType = contactMethodInfo.getStoreContactMethodType();
			if ("PHONE".equalsIgnoreCase(contactMethodType)) {
				return contactMethodInfo.getPhoneNo();
			} else if ("EMAIL".equalsIgnoreCase(contactMethodType)) {
				return contactMethodInfo.getEmail();
			} else if ("FAX".equalsIgnoreCase(contactMethodType)) {
				return contactMethodInfo.getFax();
			}
		}

		return "";
	}

	/**
	 * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text, so
	 * both cases log a warning and return 0.
	 */
	private int getWeekDay(String number) {
		try {
			return Integer.parseInt(number);
		} catch (NumberFormatException nfe) {
			Timber.w(nfe);
		}
		return 0;
	}

	/**
	 * Returns true at the first opening-hours entry with a week-day filter list and at least one
	 * hour range. It returns false for a null section, a missing or empty calendar list, or when
	 * no entry qualifies.
	 */
	private boolean isOpeningHourExist(StoreSectionOpeningHours storeSectionOpeningHours){
		if (null != storeSectionOpeningHours && null != storeSectionOpeningHours.getCalenderEntryList()) {
			List<CalenderEntry> calenderEntryList = storeSectionOpeningHours.getCalenderEntryList().getCalenderEntry();
			if (calenderEntryList.isEmpty()) return false;
			for (int i=0; i < calenderEntryList.size(); i++) {
				OpeningHoursList openingHoursListObj = calenderEntryList.get(i).getOpeningHoursList();
				if (null != openingHoursListObj) {
					List<OpeningHours> listOfOpeningHours = openingHoursListObj.getOpeningHours();
					if (null != listOfOpeningHours && !listOfOpeningHours.isEmpty()) {
						for (OpeningHours openingHours: listOfOpeningHours) {
							if (null != openingHours.getWeekDayFilterList().getWeekDayFilter() && !openingHours.getHourRangeFilterList().getHourRangeFilter().isEmpty()) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Either field alone is enough, so a section named or typed "store" in any letter case counts.
	 */
	private boolean isStore(String storeSectionName, String storeSectionType) {
		return STORE.equalsIgnoreCase(storeSectionName) || STORE.equalsIgnoreCase(storeSectionType);
	}
    /**
     * onFavoriteButtonPressed fires only after a connectivity check passes, and
     * onInStoreMapClicked only when a connection is available.
     */
    public interface StoreDetailsLayoutListener {
        void onFavoriteButtonPressed(final StoreRef storeRef);
        void onInStoreMapClicked(final String storeMapURI, final StoreRef storeRef);
    }
}
