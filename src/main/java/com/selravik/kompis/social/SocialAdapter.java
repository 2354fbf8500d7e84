/*
 * Shows one icon per configured social platform in a RecyclerView and opens the platform when an
 * icon is tapped. Binding lowercases each title and looks it up in a fixed icon table. Only
 * matched rows get an icon and have their Social item stored as the view's tag, which the click
 * handler reads back. A tap tries the item's Android link as a view intent, falls back to the web
 * link in a custom tab, and then records a follow event under the platform title.
 */
package com.selravik.kompis.social;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.config.model.Social;
import com.selravik.kompis.base.util.ChromeCustomTabsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class SocialAdapter extends RecyclerView.Adapter<SocialAdapter.ViewHolder> {

    private List<Social> mSocialList;
    private Context mContext;
    private String mTitle;

    /**
     * Holds the icon view, which is registered as its own click listener once at creation.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView mSocialImageView;

        ViewHolder(final View view) {
            super(view);
            mSocialImageView = view.findViewById(R.id.social_icon);
            mSocialImageView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // The tag is null for rows whose title had no icon, so taps on those rows do nothing.
            final Social socialContent = (Social) v.getTag();
            if (socialContent != null) {
                openExternalApp(socialContent.getAndroidLink(), socialContent.getLink());
                final String platformFollowedName = socialContent.getTitle();
                // The follow event is recorded after the link is opened, and only for a non-empty
                // title.
                if (!TextUtils.isEmpty(platformFollowedName)) {
                    UsageTracker.i().trackFollowUs(platformFollowedName);
                }
            }
        }
    }

    public SocialAdapter(final Context context, final List<Social> socialDataList) {
        mSocialList = socialDataList;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.social_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        mTitle = mSocialList.get(position).getTitle();
        // A recycled holder may carry the previous row's icon and tag. Clearing both first keeps
        // an unmatched row blank and unclickable.
        holder.mSocialImageView.setImageDrawable(null);
        holder.mSocialImageView.setTag(null);
        if (!TextUtils.isEmpty(mTitle)) {
            // Lowercasing with Locale.US lets titles such as "Facebook" or "YouTube" match the
            // keys whatever the device locale.
            Integer resId = SOCIAL_ICONS.get(mTitle.toLowerCase(Locale.US));
            if (resId != null) {
                holder.mSocialImageView.setImageResource(resId);
                holder.mSocialImageView.setTag(mSocialList.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mSocialList.size();
    }

    /**
     * Keys are lowercase platform names, and any other title gets no icon.
     */
    private static final HashMap<String, Integer> SOCIAL_ICONS = new HashMap<String, Integer>() {
        {
            put("facebook", R.drawable.ic_follow_us_facebook);
            put("twitter", R.drawable.ic_follow_us_twitter);
            put("youtube", R.drawable.ic_follow_us_youtube);
            put("linkedin", R.drawable.ic_follow_us_linkedin);
            put("instagram", R.drawable.ic_follow_us_instagram);
            put("pinterest", R.drawable.ic_follow_us_pinterest);
        }
    };

    /**
     * The app link is started only if some activity resolves it; otherwise control falls through
     * to the web link. Both links are trimmed before use.
     */
    private void openExternalApp(String androidApplicationUrl, String httpUrl) {
        final PackageManager packageManager = mContext.getPackageManager();
        if (!TextUtils.isEmpty(androidApplicationUrl)) {
            Intent intentLink = new Intent(Intent.ACTION_VIEW, Uri.parse(androidApplicationUrl.trim()));
            if (intentLink.resolveActivity(packageManager) != null) {
                mContext.startActivity(intentLink);
                Timber.e("Found Facbook app");
                return;
            }
        }
        // With neither a resolvable app link nor a web link, nothing opens and only an error is
        // logged.
        if (!TextUtils.isEmpty(httpUrl)) {
            ChromeCustomTabsHelper.openUrl(mContext, httpUrl.trim());
        } else {
            Timber.e("No link provided from social content");
        }
    }
}
