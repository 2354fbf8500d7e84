/*
 * Shows a scrolling list of banner rows, where each BannerData entry's type string picks one of
 * eleven data-bound row layouts. getItemViewType maps the string to a view-type code,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it. Carousel rows
 * find their content by matching the row's unique_identifier against the lists given to the
 * constructor. Each such row gets a fresh nested adapter, which is also appended to a per-kind
 * list along with a running index. A row shows a shimmer placeholder until its flag marks it as
 * loaded. Clicks go out through the three listeners from the constructor, and notifydatachanged
 * lets the owner refresh one product-slider adapter by its index.
 */
package com.selravik.kompis.flashbanner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.alfuttaim.store.R;
import com.selravik.alfuttaim.store.databinding.BannerBrowseComponentBinding;
import com.selravik.alfuttaim.store.databinding.BannerHeroBinding;
import com.selravik.alfuttaim.store.databinding.BannerHorizontalGridSliderBinding;
import com.selravik.alfuttaim.store.databinding.BannerInspirationalCardBinding;
import com.selravik.alfuttaim.store.databinding.BannerPillSliderBinding;
import com.selravik.alfuttaim.store.databinding.BannerProductSliderBinding;
import com.selravik.alfuttaim.store.databinding.BannerServiceComponentBinding;
import com.selravik.alfuttaim.store.databinding.BannerVerticalGridSliderBinding;
import com.selravik.alfuttaim.store.databinding.BrowseNavigationCarouselBinding;
import com.selravik.alfuttaim.store.databinding.ListRowBannerImageBinding;
import com.selravik.alfuttaim.store.databinding.ListRowBannerTextBinding;
import com.selravik.kompis.base.analytics.Analytics;
import com.selravik.kompis.base.model.Catalog;
import com.selravik.kompis.base.model.Data;
import com.selravik.kompis.base.model.SliderResponseData;
import com.selravik.kompis.searchbrowse.adapter.BrowseCategoryListener;
import com.selravik.kompis.searchbrowse.adapter.BrowseNavigationCarouselAdapter;
import com.selravik.kompis.searchbrowse.adapter.BrowseProductsAdapter;
import com.selravik.kompis.searchbrowse.adapter.CarouselListener;
import com.selravik.kompis.searchbrowse.adapter.MultipleHeroBannerAdapter;
import com.selravik.kompis.searchbrowse.adapter.MultipleHorizontalGridSliderAdapter;
import com.selravik.kompis.searchbrowse.adapter.MultipleInspirationalCardAdapter;
import com.selravik.kompis.searchbrowse.adapter.MultiplePillSliderAdapter;
import com.selravik.kompis.searchbrowse.adapter.MultipleServiceComponentAdapter;
import com.selravik.kompis.searchbrowse.adapter.MultipleSliderHomeAdapter;
import com.selravik.kompis.searchbrowse.adapter.MultipleVerticalGridSliderAdapter;
import com.selravik.kompis.util.GridSpacingItemDecoration;
import com.selravik.kompis.util.RecyclerSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This outer adapter also acts as the item listener for browse and navigation rows: it passes
 * itself to their nested adapters as the click callback and forwards those clicks to
 * browseCategoryListener.
 */
public class FlashBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BrowseProductsAdapter.BrowseProductsItemListener {
    /**
     * Each view-type code is returned for exactly one type string, and each has a distinct value
     * so RecyclerView keeps recycled holders in a separate pool per kind and never hands a holder
     * of one layout to another.
     */
    private static final int VIEW_TYPE_TEXT = 1;
    private static final int VIEW_PRODUCT_SLIDER = 3;
    private static final int VIEW_HERO_BANNER = 4;
    private static final int VIEW_INSPIRATIONAL_CARD = 5;
    private static final int VIEW_PILL_SLIDER = 6;
    private static final int VIEW_BROWSE_COMPONENT = 7;
    private static final int VIEW_VERTICAL_GRID_COMPONENT = 8;
    private static final int VIEW_HORIZONTAL_GRID_COMPONENT = 9;
    private static final int VIEW_BROWSE_NAVIGATION_CAROUSEL = 10;
    private static final int VIEW_SERVICE_COMPONENT_CAROUSEL = 11;
    /**
     * This is the fallback code: getItemViewType returns it for any unmatched type string, and the
     * final else in onCreateViewHolder builds the image row for it.
     */
    private static final int VIEW_TYPE_IMAGE = 2;
    /**
     * Row models, one per adapter position. Their count is the item count, and their type and
     * unique_identifier fields choose the layout and the content. This list must not be null,
     * since getItemCount and every bind read it directly.
     */
    private final List<BannerData> list;
    /**
     * Content for product_slider rows, searched by getdata on each element's unique_identifier
     * field.
     */
    List<SliderResponseData> sliderdata;
    /**
     * The hero, inspirational, pill, grid and service lists are searched by getCarouselData
     * through each Data's getIdentifier(). A null list does not throw; it only hides every row of
     * that kind once loaded.
     */
    List<Data> heroBannerData;
    List<Data> inspirationalCardData;
    List<Data> pillSliderData;
    /**
     * The browse and navigation catalogs are not looked up per row. Every row of those kinds shows
     * the whole list, and only a null list hides them.
     */
    List<Catalog> browseComponentData;
    List<Catalog> navigationCarouselData;
    List<Data> verticalGridSliderList;
    List<Data> horizontalGridSliderList;
    List<Data> serviceComponentList;
    /**
     * Nested adapters, one list per carousel kind. An entry is appended each time a row of that
     * kind binds with content, so rebinding a recycled row appends another entry rather than
     * replacing the earlier one.
     */
    List<MultipleSliderHomeAdapter> adapters = new ArrayList<>();
    List<MultipleHeroBannerAdapter> heroAdapters = new ArrayList<>();
    List<MultipleInspirationalCardAdapter> inspirationalCardAdapters = new ArrayList<>();
    List<MultiplePillSliderAdapter> pillSliderAdapters = new ArrayList<>();
    List<MultipleServiceComponentAdapter> serviceComponentAdapters = new ArrayList<>();

    List<MultipleHorizontalGridSliderAdapter> horizontalSliderAdapters = new ArrayList<>();
    List<MultipleVerticalGridSliderAdapter> verticalSliderAdapters = new ArrayList<>();

    /**
     * This listener receives product-slider item and view-all clicks. The other carousel adapters
     * get carouselListener, and browse and navigation rows report through browseCategoryListener.
     */
    MultipleSliderHomeAdapter.PopularItemListener listener;
    CarouselListener carouselListener;
    BrowseCategoryListener browseCategoryListener;

    /**
     * Running counters, one per carousel kind. Each is passed to the next nested adapter of its
     * kind and then raised by one, so an adapter's value matches its position in the matching
     * adapter list. For example, the first two product sliders bound get 0 and 1 and sit at
     * adapters[0] and adapters[1].
     */
    private int productSliderIndex = 0;
    private int heroBannerIndex = 0;
    private int inspirationalCardIndex = 0;
    private int pillSliderIndex = 0;
    private int verticalGridIndex = 0;
    private int horizontalGridIndex = 0;
    private int serviceComponentIndex = 0;

    /**
     * Keeps the references it is given rather than copying them, so later changes the caller makes
     * to these lists show up on the next bind. Any content list may be null, which only hides rows
     * of that kind, but list must not be.
     */
    public FlashBannerAdapter(List<BannerData> list, List<SliderResponseData> sliderdata, List<Data> heroBannerData, List<Data> inspirationalCardData,
                              List<Data> pillSliderData, List<Catalog> browseComponentList, List<Catalog> navigationCarouselList,
                              List<Data> verticalGridSliderList, List<Data> horizontalGridSliderList,
                              List<Data> serviceComponentList,
                              MultipleSliderHomeAdapter.PopularItemListener listener,
                              CarouselListener carouselListener,
                              BrowseCategoryListener browseCategoryListener) {
        this.list = list;
        this.sliderdata = sliderdata;
        this.heroBannerData = heroBannerData;
        this.inspirationalCardData = inspirationalCardData;
        this.pillSliderData = pillSliderData;
        this.browseComponentData = browseComponentList;
        this.navigationCarouselData = navigationCarouselList;
        this.verticalGridSliderList = verticalGridSliderList;
        this.horizontalGridSliderList = horizontalGridSliderList;
        this.serviceComponentList = serviceComponentList;
        this.listener = listener;
        this.carouselListener = carouselListener;
        this.browseCategoryListener = browseCategoryListener;
    }

    /**
     * Inflates the data-binding layout for the view type with attachToParent false, because
     * RecyclerView adds the view itself. These branches must stay paired with the casts in
     * onBindViewHolder: each code yields exactly one holder class, and a mismatch would throw
     * ClassCastException at bind time.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_TEXT) {
            ListRowBannerTextBinding bannerRowTextBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_row_banner_text, parent, false);
            return new BannerTextViewHolder(bannerRowTextBinding);
        } else if (viewType == VIEW_PRODUCT_SLIDER) {
            BannerProductSliderBinding bannerProductSliderBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.banner_product_slider, parent, false);
            return new ProductSliderViewHolder(bannerProductSliderBinding);
        } else if (viewType == VIEW_HERO_BANNER) {
            BannerHeroBinding bannerHeroBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.banner_hero, parent, false);
            return new HeroBannerViewHolder(bannerHeroBinding);
        } else if (viewType == VIEW_INSPIRATIONAL_CARD) {
            BannerInspirationalCardBinding bannerInspirationalCardBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.banner_inspirational_card, parent, false);
            return new InspirationalCardViewHolder(bannerInspirationalCardBinding);
        } else if (viewType == VIEW_PILL_SLIDER) {
            BannerPillSliderBinding bannerPillSliderBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.banner_pill_slider, parent, false);
            return new PillSliderViewHolder(bannerPillSliderBinding);
        } else if (viewType == VIEW_SERVICE_COMPONENT_CAROUSEL) {
            BannerServiceComponentBinding bannerServiceComponentBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.banner_service_component, parent, false);
            return new ServiceComponentViewHolder(bannerServiceComponentBinding);
        } else if (viewType == VIEW_BROWSE_COMPONENT) {
            BannerBrowseComponentBinding bannerBrowseComponentBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.banner_browse_component, parent, false);
            return new BrowseComponentViewHolder(bannerBrowseComponentBinding);
        } else if (viewType == VIEW_BROWSE_NAVIGATION_CAROUSEL) {
            BrowseNavigationCarouselBinding browseNavigationCarouselBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.browse_navigation_carousel, parent, false);
            return new BrowseNavigationCarouselViewHolder(browseNavigationCarouselBinding);
        } else if (viewType == VIEW_VERTICAL_GRID_COMPONENT) {
            BannerVerticalGridSliderBinding bannerverticalGridSliderBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.banner_vertical_grid_slider, parent, false);
            return new VerticalGridSliderViewHolder(bannerverticalGridSliderBinding);
        } else if (viewType == VIEW_HORIZONTAL_GRID_COMPONENT) {
            BannerHorizontalGridSliderBinding bannerhorizontalGridSliderBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.banner_horizontal_grid_slider, parent, false);
            return new HorizontalGridSliderViewHolder(bannerhorizontalGridSliderBinding);
        } else {
            // This branch is reached for VIEW_TYPE_IMAGE and for any other code, matching the
            // fallback in getItemViewType.
            ListRowBannerImageBinding bannerRowImageBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_row_banner_image, parent, false);
            return new BannerImageViewHolder(bannerRowImageBinding);
        }

    }


    /**
     * Passed as this::browseProductsItemClick to both the browse grid and navigation carousel
     * adapters. It forwards the tapped catalog and element unchanged, so both row kinds report
     * through the same browseCategoryListener method.
     */
    @Override
    public void browseProductsItemClick(Catalog catalog, String element) {
        browseCategoryListener.onBrowseCategoryItemClicked(catalog, element);
    }

    /**
     * Recomputes the view type for the position and casts the holder to the class
     * onCreateViewHolder made for that type. Carousel rows follow one pattern. While the row's
     * isShimmerNotVisible flag is false, the shimmer placeholder is shown and animated and the
     * content container is hidden. Once the flag is true, the shimmer is hidden and the content is
     * looked up. If content is found, it is shown with a new nested adapter; if not, the container
     * is hidden.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == VIEW_TYPE_TEXT) {

            BannerTextViewHolder bannerTextViewHolder = (BannerTextViewHolder) holder;
            // Text rows need no lookup: the row model itself is set on the binding.
            bannerTextViewHolder.binding.setBanner(list.get(position));

        } else if (getItemViewType(position) == VIEW_SERVICE_COMPONENT_CAROUSEL) {

            // Both visibilities are set on every bind because holders are recycled. A holder last
            // used for a loaded row would otherwise keep its content visible beside the
            // placeholder.
            if (!list.get(position).isShimmerNotVisible) {
                ServiceComponentViewHolder serviceComponentViewHolder = (ServiceComponentViewHolder) holder;
                serviceComponentViewHolder.binding.shimmerViewSliderContainer.setVisibility(View.VISIBLE);
                serviceComponentViewHolder.binding.clServiceComponentContainer.setVisibility(View.GONE);
                serviceComponentViewHolder.binding.shimmerViewSliderContainer.startShimmerAnimation();
            } else {
                // The lookup uses the row's unique_identifier. It returns null for no match, a
                // null list or a null identifier, and each of these hides the container below.
                Data serviceComponentData = getCarouselData(serviceComponentList, list.get(position).unique_identifier);

                ServiceComponentViewHolder serviceComponentViewHolder = (ServiceComponentViewHolder) holder;
                // The shimmer is hidden before the lookup result is checked, so a loaded row with
                // no matching content collapses instead of staying in its loading state.
                serviceComponentViewHolder.binding.shimmerViewSliderContainer.setVisibility(View.GONE);


                if (serviceComponentData != null) {
                    serviceComponentViewHolder.binding.clServiceComponentContainer.setVisibility(View.VISIBLE);
                    serviceComponentViewHolder.binding.setData(serviceComponentData);

                    // A new adapter is built on every bind with the current counter and added to
                    // serviceComponentAdapters, and then the counter is raised. For example, the
                    // third service row bound with content gets index 2.
                    MultipleServiceComponentAdapter serviceComponentAdapter = new MultipleServiceComponentAdapter(serviceComponentData.getSlides(), carouselListener, serviceComponentIndex);
                    serviceComponentAdapters.add(serviceComponentAdapter);
                    serviceComponentViewHolder.binding.rvServiceComponent.setAdapter(serviceComponentAdapter);
                    // setHasFixedSize lets the inner RecyclerView skip measuring itself again when
                    // only its adapter's contents change.
                    serviceComponentViewHolder.binding.rvServiceComponent.setHasFixedSize(true);
                    serviceComponentViewHolder.binding.rvServiceComponent.setItemAnimator(new DefaultItemAnimator());
                    serviceComponentIndex = serviceComponentIndex + 1;
                } else {
                    serviceComponentViewHolder.binding.clServiceComponentContainer.setVisibility(View.GONE);
                }
            }

        } else if (getItemViewType(position) == VIEW_PILL_SLIDER) {

            if (!list.get(position).isShimmerNotVisible) {
                PillSliderViewHolder pillSliderViewHolder = (PillSliderViewHolder) holder;
                pillSliderViewHolder.binding.shimmerViewSliderContainer.setVisibility(View.VISIBLE);
                pillSliderViewHolder.binding.clPillSliderContainer.setVisibility(View.GONE);
                pillSliderViewHolder.binding.shimmerViewSliderContainer.startShimmerAnimation();
            } else {
                // This local variable shadows the pillSliderData field, which is why the lookup
                // reads this.pillSliderData. Below this line, the name means the single matched
                // Data.
                Data pillSliderData = getCarouselData(this.pillSliderData, list.get(position).unique_identifier);

                PillSliderViewHolder pillSliderViewHolder = (PillSliderViewHolder) holder;
                pillSliderViewHolder.binding.shimmerViewSliderContainer.setVisibility(View.GONE);


                if (pillSliderData != null) {
                    pillSliderViewHolder.binding.clPillSliderContainer.setVisibility(View.VISIBLE);
                    pillSliderViewHolder.binding.setData(pillSliderData);

                    // Same flow as the service row. The counter is raised only when content was
                    // found, so a row without content uses no index; for example, after rows with,
                    // without and with content, the indices given are 0 and 1.
                    MultiplePillSliderAdapter pillSliderAdapter = new MultiplePillSliderAdapter(pillSliderData.getSlides(), carouselListener, pillSliderIndex);
                    pillSliderAdapters.add(pillSliderAdapter);
                    pillSliderViewHolder.binding.rvPillSlider.setAdapter(pillSliderAdapter);
                    pillSliderViewHolder.binding.rvPillSlider.setHasFixedSize(true);
                    pillSliderViewHolder.binding.rvPillSlider.setItemAnimator(new DefaultItemAnimator());
                    pillSliderIndex = pillSliderIndex + 1;
                } else {
                    pillSliderViewHolder.binding.clPillSliderContainer.setVisibility(View.GONE);
                }
            }

        } else if (getItemViewType(position) == VIEW_VERTICAL_GRID_COMPONENT) {

            if (!list.get(position).isShimmerNotVisible) {
                VerticalGridSliderViewHolder verticalGridSliderViewHolder = (VerticalGridSliderViewHolder) holder;
                verticalGridSliderViewHolder.binding.shimmerViewSliderContainer.setVisibility(View.VISIBLE);
                verticalGridSliderViewHolder.binding.clVerticalGridSliderContainer.setVisibility(View.GONE);
                verticalGridSliderViewHolder.binding.shimmerViewSliderContainer.startShimmerAnimation();
            } else {
                Data verticalGridSliderData = getCarouselData(verticalGridSliderList, list.get(position).unique_identifier);

                VerticalGridSliderViewHolder verticalGridSliderViewHolder = (VerticalGridSliderViewHolder) holder;
                verticalGridSliderViewHolder.binding.shimmerViewSliderContainer.setVisibility(View.GONE);


                if (verticalGridSliderData != null) {
                    verticalGridSliderViewHolder.binding.clVerticalGridSliderContainer.setVisibility(View.VISIBLE);
                    verticalGridSliderViewHolder.binding.setData(verticalGridSliderData);

                    // The vertical grid follows the same lookup, adapter and counter steps, using
                    // verticalGridIndex and verticalSliderAdapters.
                    MultipleVerticalGridSliderAdapter verticalGridSliderAdapter = new MultipleVerticalGridSliderAdapter(verticalGridSliderData.getSlides(), carouselListener, verticalGridIndex);
                    verticalSliderAdapters.add(verticalGridSliderAdapter);
                    verticalGridSliderViewHolder.binding.rvVerticalGridSlider.setAdapter(verticalGridSliderAdapter);
                    verticalGridSliderViewHolder.binding.rvVerticalGridSlider.setHasFixedSize(true);
                    verticalGridSliderViewHolder.binding.rvVerticalGridSlider.setItemAnimator(new DefaultItemAnimator());
                    // Item decorations pile up on a RecyclerView, so one is added only when none
                    // exists. Without this check, every rebind of a recycled holder would stack
                    // another spacing decoration and widen the gaps.
                    if (verticalGridSliderViewHolder.binding.rvVerticalGridSlider.getItemDecorationCount() == 0) {
                        // The spacing value is the default screen layout margin dimension,
                        // resolved to pixels through the inner list's own context and passed with
                        // 2 and false as the decoration's other arguments.
                        verticalGridSliderViewHolder.binding.rvVerticalGridSlider.addItemDecoration(new GridSpacingItemDecoration(2, verticalGridSliderViewHolder.binding.rvVerticalGridSlider.getContext().getResources().getDimensionPixelSize(io.dorrevia.ui.R.dimen.default_screen_layout_margin), false));
                    }
                    verticalGridIndex = verticalGridIndex + 1;
                } else {
                    verticalGridSliderViewHolder.binding.clVerticalGridSliderContainer.setVisibility(View.GONE);
                }
            }

        } else if (getItemViewType(position) == VIEW_HORIZONTAL_GRID_COMPONENT) {

            if (!list.get(position).isShimmerNotVisible) {
                HorizontalGridSliderViewHolder horizontalGridSliderViewHolder = (HorizontalGridSliderViewHolder) holder;
                horizontalGridSliderViewHolder.binding.shimmerViewSliderContainer.setVisibility(View.VISIBLE);
                horizontalGridSliderViewHolder.binding.clHorizontalGridSliderContainer.setVisibility(View.GONE);
                horizontalGridSliderViewHolder.binding.shimmerViewSliderContainer.startShimmerAnimation();
            } else {
                Data horizontalGridSliderData = getCarouselData(horizontalGridSliderList, list.get(position).unique_identifier);

                HorizontalGridSliderViewHolder horizontalGridSliderViewHolder = (HorizontalGridSliderViewHolder) holder;
                horizontalGridSliderViewHolder.binding.shimmerViewSliderContainer.setVisibility(View.GONE);


                if (horizontalGridSliderData != null) {
                    horizontalGridSliderViewHolder.binding.clHorizontalGridSliderContainer.setVisibility(View.VISIBLE);
                    horizontalGridSliderViewHolder.binding.setData(horizontalGridSliderData);

                    // Same flow as the vertical grid, except that no item decoration is added to
                    // this inner list.
                    MultipleHorizontalGridSliderAdapter horizontalGridSliderAdapter = new MultipleHorizontalGridSliderAdapter(horizontalGridSliderData.getSlides(), carouselListener, horizontalGridIndex);
                    horizontalSliderAdapters.add(horizontalGridSliderAdapter);
                    horizontalGridSliderViewHolder.binding.rvHorizontalGridSlider.setAdapter(horizontalGridSliderAdapter);
                    horizontalGridSliderViewHolder.binding.rvHorizontalGridSlider.setHasFixedSize(true);
                    horizontalGridSliderViewHolder.binding.rvHorizontalGridSlider.setItemAnimator(new DefaultItemAnimator());
                    horizontalGridIndex = horizontalGridIndex + 1;
                } else {
                    horizontalGridSliderViewHolder.binding.clHorizontalGridSliderContainer.setVisibility(View.GONE);
                }
            }

        }
        else if (getItemViewType(position) == VIEW_INSPIRATIONAL_CARD) {

            if (!list.get(position).isShimmerNotVisible) {
                InspirationalCardViewHolder inspirationalCardViewHolder = (InspirationalCardViewHolder) holder;
                inspirationalCardViewHolder.binding.shimmerViewSliderContainer.setVisibility(View.VISIBLE);
                inspirationalCardViewHolder.binding.clInspirationalCardContainer.setVisibility(View.GONE);
                inspirationalCardViewHolder.binding.shimmerViewSliderContainer.startShimmerAnimation();
            } else {
                // As with the pill slider, the local variable shadows the field of the same name,
                // so the field is read through this.
                Data inspirationalCardData = getCarouselData(this.inspirationalCardData, list.get(position).unique_identifier);

                InspirationalCardViewHolder inspirationalCardViewHolder = (InspirationalCardViewHolder) holder;
                inspirationalCardViewHolder.binding.shimmerViewSliderContainer.setVisibility(View.GONE);


                if (inspirationalCardData != null) {
                    inspirationalCardViewHolder.binding.clInspirationalCardContainer.setVisibility(View.VISIBLE);
                    inspirationalCardViewHolder.binding.setData(inspirationalCardData);

                    // Built with inspirationalCardIndex, then added to inspirationalCardAdapters
                    // before the counter is raised.
                    MultipleInspirationalCardAdapter inspirationalCardAdapter = new MultipleInspirationalCardAdapter(inspirationalCardData.getSlides(), carouselListener, inspirationalCardIndex);
                    inspirationalCardAdapters.add(inspirationalCardAdapter);
                    inspirationalCardViewHolder.binding.rvInspirationalCard.setAdapter(inspirationalCardAdapter);
                    inspirationalCardViewHolder.binding.rvInspirationalCard.setHasFixedSize(true);
                    inspirationalCardViewHolder.binding.rvInspirationalCard.setItemAnimator(new DefaultItemAnimator());
                    inspirationalCardIndex = inspirationalCardIndex + 1;
                } else {
                    inspirationalCardViewHolder.binding.clInspirationalCardContainer.setVisibility(View.GONE);
                }
            }

        } else if (getItemViewType(position) == VIEW_HERO_BANNER) {

            if (!list.get(position).isShimmerNotVisible) {
                HeroBannerViewHolder heroBannerViewHolder = (HeroBannerViewHolder) holder;
                heroBannerViewHolder.binding.shimmerViewSliderContainer.setVisibility(View.VISIBLE);
                heroBannerViewHolder.binding.clHeroBannerContainer.setVisibility(View.GONE);
                heroBannerViewHolder.binding.shimmerViewSliderContainer.startShimmerAnimation();
            } else {
                // The local variable shadows the heroBannerData field; the lookup reads the field
                // through this, and the local then holds the matched Data.
                Data heroBannerData = getCarouselData(this.heroBannerData, list.get(position).unique_identifier);

                HeroBannerViewHolder heroBannerViewHolder = (HeroBannerViewHolder) holder;
                heroBannerViewHolder.binding.shimmerViewSliderContainer.setVisibility(View.GONE);

                if (heroBannerData != null) {
                    heroBannerViewHolder.binding.clHeroBannerContainer.setVisibility(View.VISIBLE);
                    heroBannerViewHolder.binding.setData(heroBannerData);

                    // Gets the matched banner's slides and carouselListener, and takes the current
                    // heroBannerIndex as its position in heroAdapters.
                    MultipleHeroBannerAdapter heroAdapter = new MultipleHeroBannerAdapter(heroBannerData.getSlides(), carouselListener, heroBannerIndex);
                    heroAdapters.add(heroAdapter);
                    heroBannerViewHolder.binding.rvHeroBanner.setAdapter(heroAdapter);
                    heroBannerViewHolder.binding.rvHeroBanner.setHasFixedSize(true);
                    heroBannerViewHolder.binding.rvHeroBanner.setItemAnimator(new DefaultItemAnimator());
                    heroBannerIndex = heroBannerIndex + 1;
                } else {
                    heroBannerViewHolder.binding.clHeroBannerContainer.setVisibility(View.GONE);
                }
            }

        }else if (getItemViewType(position) == VIEW_BROWSE_COMPONENT) {

            if (!list.get(position).isShimmerNotVisible) {
                BrowseComponentViewHolder browseComponentViewHolder = (BrowseComponentViewHolder) holder;
                browseComponentViewHolder.binding.shimmerViewBrowseComponentContainer.setVisibility(View.VISIBLE);
                browseComponentViewHolder.binding.clBrowseCategoryContainer.setVisibility(View.GONE);
                browseComponentViewHolder.binding.shimmerViewBrowseComponentContainer.startShimmerAnimation();
            } else {
                BrowseComponentViewHolder browseComponentViewHolder = (BrowseComponentViewHolder) holder;
                browseComponentViewHolder.binding.shimmerViewBrowseComponentContainer.setVisibility(View.GONE);

                // Only checks that the catalog list exists. It is not matched by
                // unique_identifier, so every browse row shows the same catalogs under its own
                // localized title.
                if (browseComponentData != null) {
                    browseComponentViewHolder.binding.clBrowseCategoryContainer.setVisibility(View.VISIBLE);
                    browseComponentViewHolder.binding.setTitle(list.get(position).getLocalizedTitle());
                    // The view-all tap goes to browseCategoryListener with no row data, so every
                    // browse row leads to the same action.
                    browseComponentViewHolder.binding.tvViewAllPopularItems.setOnClickListener(view -> {
                        browseCategoryListener.onBrowseCategoryViewAllClicked();
                    });

                    // Item taps come back through browseProductsItemClick, which forwards them to
                    // browseCategoryListener.
                    BrowseProductsAdapter adapter = new BrowseProductsAdapter(browseComponentData, this::browseProductsItemClick);
                    if (browseComponentViewHolder.binding.rvBrowseComponent.getItemDecorationCount() == 0) {
                        // Added once per RecyclerView with the same count check as the grid rows,
                        // so recycled holders do not collect copies.
                        browseComponentViewHolder.binding.rvBrowseComponent.addItemDecoration(new GridSpacingItemDecoration(1, 0, true));
                    }
                    browseComponentViewHolder.binding.rvBrowseComponent.setItemAnimator(new DefaultItemAnimator());
                    browseComponentViewHolder.binding.rvBrowseComponent.setHasFixedSize(true);
                    // Each bind creates a new BrowseProductsAdapter that replaces the previous
                    // one. It is not kept in any list, so notifydatachanged does not reach it.
                    browseComponentViewHolder.binding.rvBrowseComponent.setAdapter(adapter);
                } else {
                    browseComponentViewHolder.binding.clBrowseCategoryContainer.setVisibility(View.GONE);
                }
            }

        } else if (getItemViewType(position) == VIEW_BROWSE_NAVIGATION_CAROUSEL) {

            if (!list.get(position).isShimmerNotVisible) {
                BrowseNavigationCarouselViewHolder browseNavigationCarouselViewHolder = (BrowseNavigationCarouselViewHolder) holder;
                browseNavigationCarouselViewHolder.binding.shimmerViewBrowseNavigationCarouselContainer.setVisibility(View.VISIBLE);
                browseNavigationCarouselViewHolder.binding.clBrowseNavigationCarouselContainer.setVisibility(View.GONE);
                browseNavigationCarouselViewHolder.binding.shimmerViewBrowseNavigationCarouselContainer.startShimmerAnimation();
            } else {
                BrowseNavigationCarouselViewHolder browseNavigationCarouselViewHolder = (BrowseNavigationCarouselViewHolder) holder;
                browseNavigationCarouselViewHolder.binding.shimmerViewBrowseNavigationCarouselContainer.setVisibility(View.GONE);

                // Follows the same whole-list rule as the browse row: only a null
                // navigationCarouselData hides it.
                if (navigationCarouselData != null) {
                    browseNavigationCarouselViewHolder.binding.clBrowseNavigationCarouselContainer.setVisibility(View.VISIBLE);
                    browseNavigationCarouselViewHolder.binding.setTitle(list.get(position).getLocalizedTitle());

                    BrowseNavigationCarouselAdapter adapter = new BrowseNavigationCarouselAdapter(navigationCarouselData, this::browseProductsItemClick);

                    if (browseNavigationCarouselViewHolder.binding.rvBrowseNavigationCarousel.getItemDecorationCount() == 0) {
                        // FirstItemStartMarginDecoration gets the 16dp margin resource in pixels,
                        // and the count check limits it to one instance per list.
                        browseNavigationCarouselViewHolder.binding.rvBrowseNavigationCarousel.addItemDecoration(new FirstItemStartMarginDecoration(browseNavigationCarouselViewHolder.binding.rvBrowseNavigationCarousel.getContext().getResources().getDimensionPixelSize(io.dorrevia.ui.R.dimen.margin_16dp)));
                    }
                    browseNavigationCarouselViewHolder.binding.rvBrowseNavigationCarousel.setItemAnimator(new DefaultItemAnimator());
                    browseNavigationCarouselViewHolder.binding.rvBrowseNavigationCarousel.setHasFixedSize(true);
                    browseNavigationCarouselViewHolder.binding.rvBrowseNavigationCarousel.setAdapter(adapter);
                } else {
                    browseNavigationCarouselViewHolder.binding.clBrowseNavigationCarouselContainer.setVisibility(View.GONE);
                }
            }

        } else if (getItemViewType(position) == VIEW_PRODUCT_SLIDER) {

            if (!list.get(position).isShimmerNotVisible) {
                ProductSliderViewHolder productSliderViewHolder = (ProductSliderViewHolder) holder;
                productSliderViewHolder.binding.shimmerViewSliderContainer.setVisibility(View.VISIBLE);
                productSliderViewHolder.binding.clProductSlider.setVisibility(View.GONE);
                productSliderViewHolder.binding.shimmerViewSliderContainer.startShimmerAnimation();
            } else {
                SliderResponseData data;
                // getdata matches on the SliderResponseData field unique_identifier rather than
                // getIdentifier(), with the same null-on-failure rule as getCarouselData.
                data = getdata(sliderdata, list.get(position).unique_identifier);

                ProductSliderViewHolder productSliderViewHolder = (ProductSliderViewHolder) holder;
                productSliderViewHolder.binding.shimmerViewSliderContainer.setVisibility(View.GONE);

                if (data != null) {
                    productSliderViewHolder.binding.clProductSlider.setVisibility(View.VISIBLE);
                    productSliderViewHolder.binding.setSliderResponseData(data);

                    // The click listener captures this bind's data, so a tap reports the slider
                    // the row showed when it was last bound.
                    productSliderViewHolder.binding.tvViewAllPopularItems.setOnClickListener(view -> {
                        // The group name, English and Arabic titles and English and Arabic
                        // category names go into the event with to_screen set to PLP. The event is
                        // logged to the two destinations in the list before the view-all callback
                        // runs.
                        Map<String, Object> attributes = new HashMap<>();
                        attributes.put("groupName", data.group_name);
                        attributes.put("title_en", data.title);
                        attributes.put("title_ar", data.title_ar);
                        attributes.put("category_name_en", data.category_name);
                        attributes.put("category_name_ar", data.category_name_ar);
                        attributes.put("to_screen", "PLP");
                        Analytics.LogEventGeneric.logEvent("home_product_slider_viewall_clicked", null, attributes, Arrays.asList("firebase", "ct"));
                        // Navigation is left to the owner through listener, which receives the
                        // localized view-all title, the group name and the inspirational image.
                        listener.viewAllClick(data.getLocalizedViewAllTitle(), data.group_name, data.inspirational_image);
                    });


                    // The nested adapter gets the slider's local_merchandise_data and
                    // productSliderIndex, and is appended to adapters, where notifydatachanged
                    // looks it up by that same index.
                    MultipleSliderHomeAdapter multipleSliderHomeAdapter = new MultipleSliderHomeAdapter(data.local_merchandise_data, listener, productSliderIndex);
                    adapters.add(multipleSliderHomeAdapter);
                    try {
                        if (productSliderViewHolder.binding.rvPopularItems.getItemDecorationCount() == 0) {
                            // RecyclerSpacingItemDecoration is built from 16 and the row's
                            // context, and is added only when the inner list has no decoration
                            // yet.
                            productSliderViewHolder.binding.rvPopularItems.addItemDecoration(new RecyclerSpacingItemDecoration(16, productSliderViewHolder.binding.getRoot().getContext()));
                        }

                        productSliderViewHolder.binding.rvPopularItems.setAdapter(multipleSliderHomeAdapter);
                        productSliderViewHolder.binding.rvPopularItems.setHasFixedSize(true);
                        productSliderViewHolder.binding.rvPopularItems.setItemAnimator(new DefaultItemAnimator());
                        productSliderIndex = productSliderIndex + 1;
                    }catch (Exception ignored){}
                } else {
                    productSliderViewHolder.binding.clProductSlider.setVisibility(View.GONE);
                }
            }

        } else {
            // Image rows, the fallback for any unknown type, bind the row model directly, as text
            // rows do.
            BannerImageViewHolder bannerImageViewHolder = (BannerImageViewHolder) holder;
            bannerImageViewHolder.binding.setBanner(list.get(position));
        }

    }

    /**
     * Maps the row's type string to a code using case-insensitive equality, checked in a fixed
     * order. Spaces and underscores must match exactly, so "PRODUCT_SLIDER" gives
     * VIEW_PRODUCT_SLIDER but "hero_banner" falls back to VIEW_TYPE_IMAGE. type must not be null,
     * because equalsIgnoreCase is called on it.
     */
    @Override
    public int getItemViewType(int position) {

        if (list.get(position).type.equalsIgnoreCase("Text")) {
            return VIEW_TYPE_TEXT;
        } else if (list.get(position).type.equalsIgnoreCase("product_slider")) {
            return VIEW_PRODUCT_SLIDER;
        } else if (list.get(position).type.equalsIgnoreCase("Hero Banner")) {
            return VIEW_HERO_BANNER;
        } else if (list.get(position).type.equalsIgnoreCase("Inspirational Card")) {
            return VIEW_INSPIRATIONAL_CARD;
        } else if (list.get(position).type.equalsIgnoreCase("Pill Slider")) {
            return VIEW_PILL_SLIDER;
        } else if (list.get(position).type.equalsIgnoreCase("browse_component")) {
            return VIEW_BROWSE_COMPONENT;
        } else if (list.get(position).type.equalsIgnoreCase("navigation_carousel")) {
            return VIEW_BROWSE_NAVIGATION_CAROUSEL;
        } else if (list.get(position).type.equalsIgnoreCase("Grid Slider Vertical")) {
            return VIEW_VERTICAL_GRID_COMPONENT;
        } else if (list.get(position).type.equalsIgnoreCase("Grid Slider Horizontal")) {
            return VIEW_HORIZONTAL_GRID_COMPONENT;
        } else if (list.get(position).type.equalsIgnoreCase("Service Component")){
            return VIEW_SERVICE_COMPONENT_CAROUSEL;
        }else {
            return VIEW_TYPE_IMAGE;
        }

    }

    @Override
    public int getItemCount() {
        // One row per BannerData, including rows that are still showing a shimmer.
        return list.size();
    }

    /**
     * Each holder keeps its generated binding so onBindViewHolder can set layout variables and
     * reach views by id. The outer class reads the private field directly, which Java allows for
     * nested classes.
     */
    public static class BannerTextViewHolder extends RecyclerView.ViewHolder {
        private final ListRowBannerTextBinding binding;

        public BannerTextViewHolder(ListRowBannerTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class BannerImageViewHolder extends RecyclerView.ViewHolder {
        private final ListRowBannerImageBinding binding;

        public BannerImageViewHolder(ListRowBannerImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Unlike most holders here this one is private, so it is only created and bound inside this
     * adapter.
     */
    private static class BrowseComponentViewHolder extends RecyclerView.ViewHolder {
        private final BannerBrowseComponentBinding binding;

        public BrowseComponentViewHolder(BannerBrowseComponentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class BrowseNavigationCarouselViewHolder extends RecyclerView.ViewHolder {
        private final BrowseNavigationCarouselBinding binding;

        public BrowseNavigationCarouselViewHolder(BrowseNavigationCarouselBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class HeroBannerViewHolder extends RecyclerView.ViewHolder {
        private final BannerHeroBinding binding;

        public HeroBannerViewHolder(BannerHeroBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class HorizontalGridSliderViewHolder extends RecyclerView.ViewHolder {
        private final BannerHorizontalGridSliderBinding binding;

        public HorizontalGridSliderViewHolder(BannerHorizontalGridSliderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class InspirationalCardViewHolder extends RecyclerView.ViewHolder {
        private final BannerInspirationalCardBinding binding;

        public InspirationalCardViewHolder(BannerInspirationalCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class PillSliderViewHolder extends RecyclerView.ViewHolder {
        private final BannerPillSliderBinding binding;

        public PillSliderViewHolder(BannerPillSliderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
    public static class ProductSliderViewHolder extends RecyclerView.ViewHolder {
        private final BannerProductSliderBinding binding;

        public ProductSliderViewHolder(BannerProductSliderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class ServiceComponentViewHolder extends RecyclerView.ViewHolder {
        private final BannerServiceComponentBinding binding;

        public ServiceComponentViewHolder(BannerServiceComponentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class VerticalGridSliderViewHolder extends RecyclerView.ViewHolder {
        private final BannerVerticalGridSliderBinding binding;

        public VerticalGridSliderViewHolder(BannerVerticalGridSliderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Linear search that returns the first slider whose unique_identifier equals the given one,
     * ignoring case, so a later duplicate is never returned. Any exception, such as a null list or
     * a null search identifier, is caught and reported as null, which the caller treats as no
     * content.
     */
    private SliderResponseData getdata(List<SliderResponseData> data, String unique_identifier) {
        try {
            for (int i = 0; i < data.size(); i++) {
                if (unique_identifier.equalsIgnoreCase(data.get(i).unique_identifier)) {
                    return data.get(i);
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same search as getdata, but over Data items matched through getIdentifier(). An entry whose
     * identifier is null fails equalsIgnoreCase and is skipped without throwing. For example,
     * searching "abc" in a list holding "ABC" then "abc" returns the first entry.
     */
    private Data getCarouselData(List<Data> carouselData, String unique_identifier) {
        try {
            for (int i = 0; i < carouselData.size(); i++) {
                if (unique_identifier.equalsIgnoreCase(carouselData.get(i).getIdentifier())) {
                    return carouselData.get(i);
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Refreshes the product-slider adapter stored at the given index, which is the number it
     * received from productSliderIndex. The index must be between 0 and adapters.size() - 1. Only
     * product-slider adapters are in this list, so counters from other carousel kinds do not
     * apply.
     */
    public void notifydatachanged(int intvalue) {
        adapters.get(intvalue).notifyDataSetChanged();
    }
}
