package com.selravik.kompis.base.model;

import com.selravik.kompis.base.AppConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One product slider: the row it fills (unique_identifier), its titles, the group and picture its
 * "view all" page shows, and its products. The fields keep the names of the answer.
 */
public class SliderResponseData {

    public String unique_identifier;

    public String title;

    public String title_ar;

    public String view_all_title;

    public String view_all_title_ar;

    public String group_name;

    public String category_name;

    public String category_name_ar;

    public String inspirational_image;

    /** Whether "view all" opens a page of its own for the slider's group. */
    public boolean has_gena_page;

    public List<LocalMerchandiseData> local_merchandise_data = new ArrayList<>();

    private static boolean isEnglish() {
        return "en".equalsIgnoreCase(AppConfigManager.getInstance().getLanguageCode());
    }

    public String getLocalizedTitle() {
        return isEnglish() ? title : title_ar;
    }

    /**
     * The title of the "view all" page, else the slider's title.
     */
    public String getLocalizedViewAllTitle() {
        String viewAll = isEnglish() ? view_all_title : view_all_title_ar;
        return viewAll != null ? viewAll : getLocalizedTitle();
    }
}
