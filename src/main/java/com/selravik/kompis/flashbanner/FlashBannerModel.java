package com.selravik.kompis.flashbanner;

import java.util.List;

/**
 * The remote config JSON "banners": the list of home screen banner rows.
 */
public class FlashBannerModel {
    public List<BannerData> banners;
}
