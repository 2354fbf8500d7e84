/*
 * Backs a searchable country list. A Filter narrows the full list by case-insensitive substring
 * match on the country name, and getView renders each visible country with the search text
 * highlighted. Two list references are kept: the full list the filter searches and the filtered
 * list the adapter shows. Both point at the same list until a filter result replaces the second.
 * Each row also marks the configured country as selected and, when the selected language is
 * supported there, shows a notice naming that language.
 */
package com.selravik.kompis.storepicker;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.config.model.Country;
import com.selravik.kompis.base.util.CountryUtil;
import com.selravik.kompis.base.util.LocaleUtil;
import com.selravik.kompis.base.util.UiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UnknownFormatConversionException;

import timber.log.Timber;

public class CountryListAdapter extends BaseAdapter implements Filterable {

    private final Context mContext;
    private final LayoutInflater mInflater;

    /**
     * Full list the filter searches, replaced only through setCountryList.
     */
    private List<Country> mCountryList;
    /**
     * List read by getCount, getItem and getView; when it is null, the adapter reports no rows.
     */
    private List<Country> mFilteredCountryList;

    private CountryFilter mCountryFilter;
    /**
     * Last constraint published by the filter, used for highlighting; it is empty when no search
     * is active.
     */
    private String mSearchText;

    public CountryListAdapter(final Context context, final List<Country> countryList) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCountryList = countryList;
        mFilteredCountryList = countryList;
    }

    /**
     * Replacing the list drops the current filter: both references point at the new list and
     * highlighting is cleared.
     */
    public void setCountryList(final List<Country> countryList) {
        mCountryList = countryList;
        mFilteredCountryList = countryList;
        mSearchText = "";
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFilteredCountryList != null ? mFilteredCountryList.size() : 0;
    }

    @Override
    public Country getItem(final int position) {
        // No bounds check is made here, so the position must be below getCount.
        return mFilteredCountryList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view;
        final ViewHolder holder;
        // Rows are inflated once and their child views cached in a ViewHolder tag, so recycled
        // rows skip the lookups.
        if (null == convertView) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.country_item, parent, false);
            holder.countryName = view.findViewById(R.id.country_name);
            holder.countryLangInfo = view.findViewById(R.id.country_lang_info);
            holder.greyLine = view.findViewById(R.id.grey_line);
            view.setTag(holder);
        } else {
            // get view holder back...
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Highlight the search text in the country name.
        final String countryName = getItem(position).getCountryName();
        SpannableString highlightedString = UiUtil.getHighlightedString(mContext, mSearchText, countryName);
        holder.countryName.setText(highlightedString);
        if (LocaleUtil.isLanguageRTLSupported() && countryName.endsWith(")")) {
            // Append a left-to-right mark so the closing parenthesis renders correctly in RTL.
            highlightedString =
                    new SpannableString(TextUtils.concat(highlightedString, "\u200e"));
            holder.countryName.setText(highlightedString);
        }
        // Marks the row whose name equals the configured country name, ignoring case. Both
        // branches set the state because rows are recycled.
        if (AppConfigManager.getInstance().getCountryName() != null && AppConfigManager.getInstance()
                .getCountryName()
                .equalsIgnoreCase(countryName)) {
            holder.countryName.setSelected(true);
        } else {
            holder.countryName.setSelected(false);
        }

        if (CountryUtil.isSelectedLanguageSupported(getItem(position))) {
            String langInfoText = "";
            String languageName = AppConfigManager.getInstance().getLanguageName();
            // If formatting the localized string fails, the error is logged and the notice stays
            // empty.
            try {
                langInfoText = mContext.getString(R.string.full_langauge_support, languageName);
            } catch (UnknownFormatConversionException e) {
                Timber.e(e);
            }
            SpannableString changeLangText = new SpannableString(langInfoText);
            // Colors only the first occurrence of the language name in the notice; when it is
            // absent, indexOf gives -1 and no span is set. For "Full English support", the span
            // covers 5 to 12.
            int startIndex = langInfoText.indexOf(languageName);
            if (startIndex >= 0) {
                changeLangText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)),
                        startIndex, startIndex + languageName.length(), 0);
            }

            holder.countryLangInfo.setText(changeLangText);
            holder.countryLangInfo.setVisibility(View.VISIBLE);
        } else {
            holder.countryLangInfo.setVisibility(View.GONE);
        }

        // The divider is hidden under the last visible row but keeps its space. With 3 filtered
        // countries, position 2 gets INVISIBLE.
        holder.greyLine.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards.
        if (mCountryFilter == null) {
            mCountryFilter = new CountryFilter();
        }
        return mCountryFilter;
    }

    private class CountryFilter extends Filter {
        @Override
        protected FilterResults performFiltering(final CharSequence constraint) {
            final FilterResults filterResults = new FilterResults();
            // A null or empty constraint publishes the full list itself rather than a copy.
            if (constraint != null && constraint.length() > 0) {
                final List<Country> tempList = new ArrayList<>();

                // search country names in mCountryList
                for (final Country countryItem : mCountryList) {
                    // Both name and constraint are lowercased with the default locale, so "uni"
                    // matches "United Kingdom". Countries with empty names never match a non-empty
                    // search.
                    if (!TextUtils.isEmpty(countryItem.getCountryName()) &&
                            countryItem.getCountryName()
                                    .toLowerCase(Locale.getDefault())
                                    .contains(constraint.toString()
                                            .toLowerCase(Locale.getDefault()))) {
                        tempList.add(countryItem);
                    }
                }

                filterResults.count = tempList.size();
                filterResults.values = tempList;
            } else {
                filterResults.count = mCountryList.size();
                filterResults.values = mCountryList;
            }

            return filterResults;
        }

        @Override
        protected void publishResults(final CharSequence constraint, final FilterResults results) {
            // The stored constraint drives highlighting in getView, and the published list
            // replaces the displayed one.
            mSearchText = constraint != null && constraint.length() > 0 ? constraint.toString() : "";
            mFilteredCountryList = (List<Country>) results.values;
            notifyDataSetChanged();
        }
    }

    private static class ViewHolder {
        public TextView countryName;
        public TextView countryLangInfo;
        public View greyLine;
    }
}
