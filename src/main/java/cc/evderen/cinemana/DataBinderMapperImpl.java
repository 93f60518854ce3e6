/*
 * Turns an inflated layout's root view into the matching binding object. A static table maps each
 * layout id to a small code from 1 to 90. getDataBinder looks up that code, checks that the root
 * view's tag equals the one "layout/<name>_0" string allowed for the layout, and only then
 * constructs that layout's binding class. Unknown layout ids give null, a missing tag throws
 * RuntimeException and a wrong tag throws IllegalArgumentException. A second overload takes an
 * array of root views and serves only the nine layouts whose bindings accept several roots, while
 * collectDependencies returns three further mappers from other packages.
 */
package cc.evderen.cinemana;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.evderen.downloader.ActivityDlnaControlsBinding;
import cc.evderen.downloader.ActivityDownloadsBinding;
import cc.evderen.downloader.ActivityHomeBinding;
import cc.evderen.downloader.ActivityLoginBinding;
import cc.evderen.downloader.ActivityQrLoginBinding;
import cc.evderen.downloader.ActivitySettingsBinding;
import cc.evderen.downloader.SignUpBinding;
import cc.evderen.downloader.ActivitySplashBinding;
import cc.evderen.downloader.ActivityStatusBinding;
import cc.evderen.downloader.VideoPlayerBinding;
import cc.evderen.downloader.BottomListSwitchBinding;
import cc.evderen.downloader.BottomSheetSubtitleFontsBinding;
import cc.evderen.downloader.CastButtonBinding;
import cc.evderen.downloader.CinemanaPlaybackControlViewBinding;
import cc.evderen.downloader.CinemanaPlayerViewBinding;
import cc.evderen.downloader.DialogAdvancedSearchFilterBinding;
import cc.evderen.downloader.DialogChangePasswordBinding;
import cc.evderen.downloader.DialogCommentUpdateLayoutBinding;
import cc.evderen.downloader.DialogForgotPasswordBinding;
import cc.evderen.downloader.DiscoverMoreAppsLayoutBinding;
import cc.evderen.downloader.FragmentAppSettingsBinding;
import cc.evderen.downloader.FragmentCategoriesBinding;
import cc.evderen.downloader.FragmentCategoryDetailsBinding;
import cc.evderen.downloader.FragmentCategoryMoviesTvShowsBinding;
import cc.evderen.downloader.FragmentCommentsBinding;
import cc.evderen.downloader.FragmentCommentsRulesBinding;
import cc.evderen.downloader.FragmentDialogBottomSheetBinding;
import cc.evderen.downloader.FragmentDiscoverMoreBinding;
import cc.evderen.downloader.FragmentDownloadCollectionsBinding;
import cc.evderen.downloader.FragmentDownloadItemsBinding;
import cc.evderen.downloader.FragmentDownloadsBinding;
import cc.evderen.downloader.FragmentEditProfileBinding;
import cc.evderen.downloader.FragmentExternalSeasonBinding;
import cc.evderen.downloader.FragmentFilterSettingsBinding;
import cc.evderen.downloader.FragmentFranchisesBinding;
import cc.evderen.downloader.FragmentHomeBinding;
import cc.evderen.downloader.FragmentInternalSeasonBinding;
import cc.evderen.downloader.FragmentNotificationsBinding;
import cc.evderen.downloader.ProfileFragmentBinding;
import cc.evderen.downloader.FragmentSearchBinding;
import cc.evderen.downloader.FragmentSearchAllTabBinding;
import cc.evderen.downloader.FragmentSearchMovieTvShowsTabBinding;
import cc.evderen.downloader.FragmentSettingsListBinding;
import cc.evderen.downloader.FragmentShowMoreBinding;
import cc.evderen.downloader.FragmentStaffInfoBinding;
import cc.evderen.downloader.FragmentSubscriptionsBinding;
import cc.evderen.downloader.FragmentSubtitlesSettingsBinding;
import cc.evderen.downloader.FragmentUserListDetailsBinding;
import cc.evderen.downloader.FragmentUserListsBinding;
import cc.evderen.downloader.VideoInfoBinding;
import cc.evderen.downloader.FranchisesViewBinding;
import cc.evderen.downloader.GroupsViewBinding;
import cc.evderen.downloader.HorizontalScrollVideosLayoutBinding;
import cc.evderen.downloader.ItemAdapterStatusBinding;
import cc.evderen.downloader.VideoItemBinding;
import cc.evderen.downloader.ItemVideoBinding;
import cc.evderen.downloader.ItemBaseVideoWideBinding;
import cc.evderen.downloader.ItemBottomListTextBinding;
import cc.evderen.downloader.ItemBottomListTextButtonBinding;
import cc.evderen.downloader.ItemCategoryBinding;
import cc.evderen.downloader.ItemDownloadBinding;
import cc.evderen.downloader.ItemDownloadsCollectionBinding;
import cc.evderen.downloader.ItemEditProfileInputBinding;
import cc.evderen.downloader.ItemFranchiseBinding;
import cc.evderen.downloader.ItemFranchiseLargeBinding;
import cc.evderen.downloader.ItemFranchisesViewBinding;
import cc.evderen.downloader.ItemGroupBinding;
import cc.evderen.downloader.ItemGroupsViewBinding;
import cc.evderen.downloader.ItemHomeAdBinding;
import cc.evderen.downloader.ItemHorizontalScrollVideosBinding;
import cc.evderen.downloader.ItemInnerEpisodeBinding;
import cc.evderen.downloader.ItemMoreAppsBinding;
import cc.evderen.downloader.ItemNotificationBinding;
import cc.evderen.downloader.ItemSingleImageLayoutBinding;
import cc.evderen.downloader.ItemSliderBinding;
import cc.evderen.downloader.ItemSliderViewBinding;
import cc.evderen.downloader.ItemSubscriptionBinding;
import cc.evderen.downloader.ItemSubtitleFontBinding;
import cc.evderen.downloader.ItemVideoInfoActorBinding;
import cc.evderen.downloader.ItemVideoInfoCommentBinding;
import cc.evderen.downloader.ItemVideoInfoEpisodeBinding;
import cc.evderen.downloader.ItemWatchedBinding;
import cc.evderen.downloader.NoSearchResultsLayoutBinding;
import cc.evderen.downloader.ProfileItemLayoutBinding;
import cc.evderen.downloader.StatusViewLayoutBinding;
import cc.evderen.downloader.VideoInfoCastAndCrewLayoutBinding;
import cc.evderen.downloader.VideoInfoSeasonsLayoutBinding;
import cc.evderen.downloader.VideoDetailBinding;
import cc.evderen.downloader.VideosLayoutBinding;
import cc.evderen.downloader.WideVerticalVideosLayoutBinding;
import cc.evderen.downloader.Messages;

import java.util.ArrayList;
import java.util.List;

/**
 * Both getDataBinder overloads read the shared layoutCodes table, so a layout's code must match in
 * every switch that names it. Every case label tests the code from layoutCodes, never the layout
 * id itself.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps layout resource ids to the local codes used by the binder switches below.
    public final static SparseIntArray layoutCodes = new SparseIntArray(90);

    static {
        // Codes start at 1 because SparseIntArray.get returns 0 for an absent key, and
        // getDataBinder treats any value not above 0 as a layout it does not handle. A layout
        // given code 0 would never bind and would silently yield null.
        layoutCodes.put(R.layout.activity_dlna_controls, 1);
        // Codes are handed out in the alphabetical order of the layout names. If a layout is
        // inserted mid-list and the later codes are renumbered, every matching case label in both
        // switches must be renumbered with it.
        layoutCodes.put(R.layout.activity_downloads, 2);
        layoutCodes.put(R.layout.activity_home, 3);
        layoutCodes.put(R.layout.activity_login, 4);
        layoutCodes.put(R.layout.activity_qr_login, 5);
        layoutCodes.put(R.layout.activity_settings, 6);
        // activity_sign_up gets code 7 from its place in the list. Its binding class is
        // SignUpBinding, so a search for the layout name, not for an ActivitySignUp class, is what
        // finds its case below.
        layoutCodes.put(R.layout.activity_sign_up, 7);
        layoutCodes.put(R.layout.activity_splash, 8);
        layoutCodes.put(R.layout.activity_status, 9);
        layoutCodes.put(R.layout.activity_video_player, 10);
        layoutCodes.put(R.layout.bottom_list_switch, 11);
        layoutCodes.put(R.layout.bottom_sheet_subtitle_fonts, 12);
        // cast_button (13) is one of the nine codes that also have a case in the view-array
        // overload. Changing its code means editing this line and both switches.
        layoutCodes.put(R.layout.cast_button, 13);
        layoutCodes.put(R.layout.cinemana_playback_control_view, 14);
        layoutCodes.put(R.layout.cinemana_player_view, 15);
        layoutCodes.put(R.layout.dialog_advanced_search_filter, 16);
        layoutCodes.put(R.layout.dialog_change_password, 17);
        layoutCodes.put(R.layout.dialog_comment_update_layout, 18);
        layoutCodes.put(R.layout.dialog_forgot_password, 19);
        layoutCodes.put(R.layout.discover_more_apps_layout, 20);
        layoutCodes.put(R.layout.fragment_app_settings, 21);
        layoutCodes.put(R.layout.fragment_categories, 22);
        layoutCodes.put(R.layout.fragment_category_details, 23);
        layoutCodes.put(R.layout.fragment_category_movies_tv_shows, 24);
        layoutCodes.put(R.layout.fragment_comments, 25);
        layoutCodes.put(R.layout.fragment_comments_rules, 26);
        layoutCodes.put(R.layout.fragment_dialog_bottom_sheet, 27);
        layoutCodes.put(R.layout.fragment_discover_more, 28);
        layoutCodes.put(R.layout.fragment_download_collections, 29);
        layoutCodes.put(R.layout.fragment_download_items, 30);
        layoutCodes.put(R.layout.fragment_downloads, 31);
        layoutCodes.put(R.layout.fragment_edit_profile, 32);
        layoutCodes.put(R.layout.fragment_external_season, 33);
        layoutCodes.put(R.layout.fragment_filter_settings, 34);
        layoutCodes.put(R.layout.fragment_franchises, 35);
        layoutCodes.put(R.layout.fragment_home, 36);
        layoutCodes.put(R.layout.fragment_internal_season, 37);
        layoutCodes.put(R.layout.fragment_notifications, 38);
        // fragment_profile (39) is bound by ProfileFragmentBinding, whose name reverses the usual
        // layout-to-class order.
        layoutCodes.put(R.layout.fragment_profile, 39);
        layoutCodes.put(R.layout.fragment_search, 40);
        layoutCodes.put(R.layout.fragment_search_all_tab, 41);
        layoutCodes.put(R.layout.fragment_search_movie_tv_shows_tab, 42);
        layoutCodes.put(R.layout.fragment_settings_list, 43);
        layoutCodes.put(R.layout.fragment_show_more, 44);
        layoutCodes.put(R.layout.fragment_staff_info, 45);
        layoutCodes.put(R.layout.fragment_subscriptions, 46);
        layoutCodes.put(R.layout.fragment_subtitles_settings, 47);
        layoutCodes.put(R.layout.fragment_user_list_details, 48);
        layoutCodes.put(R.layout.fragment_user_lists, 49);
        // Code 50 is the last member of group 0. (50 - 1) / 50 = 0, so it is dispatched through
        // the first inner switch in getDataBinder.
        layoutCodes.put(R.layout.fragment_video_info, 50);
        // Code 51 starts group 1, since (51 - 1) / 50 = 1. If a layout's code moves across the
        // 50/51 boundary, its case must move into the other inner switch too, or the lookup ends
        // in a break and returns null.
        layoutCodes.put(R.layout.franchises_view, 51);
        layoutCodes.put(R.layout.groups_view, 52);
        layoutCodes.put(R.layout.horizontal_scroll_videos_layout, 53);
        layoutCodes.put(R.layout.item_adapter_status, 54);
        // item_base_video (55) binds to VideoItemBinding, while item_base_video_horizontal (56) on
        // the next line binds to ItemVideoBinding. The two class names are easy to swap, so check
        // the case bodies before editing either.
        layoutCodes.put(R.layout.item_base_video, 55);
        layoutCodes.put(R.layout.item_base_video_horizontal, 56);
        layoutCodes.put(R.layout.item_base_video_wide, 57);
        layoutCodes.put(R.layout.item_bottom_list_text, 58);
        layoutCodes.put(R.layout.item_bottom_list_text_button, 59);
        layoutCodes.put(R.layout.item_category, 60);
        layoutCodes.put(R.layout.item_download, 61);
        layoutCodes.put(R.layout.item_downloads_collection, 62);
        layoutCodes.put(R.layout.item_edit_profile_input, 63);
        layoutCodes.put(R.layout.item_franchise, 64);
        layoutCodes.put(R.layout.item_franchise_large, 65);
        layoutCodes.put(R.layout.item_franchises_view, 66);
        layoutCodes.put(R.layout.item_group, 67);
        layoutCodes.put(R.layout.item_groups_view, 68);
        layoutCodes.put(R.layout.item_home_ad, 69);
        layoutCodes.put(R.layout.item_horizontal_scroll_videos, 70);
        layoutCodes.put(R.layout.item_inner_episode, 71);
        layoutCodes.put(R.layout.item_more_apps, 72);
        layoutCodes.put(R.layout.item_notification, 73);
        layoutCodes.put(R.layout.item_single_image_layout, 74);
        // item_slider (75) and item_slider_view (76) are separate layouts with separate codes and
        // binding classes, even though their names differ only by a suffix.
        layoutCodes.put(R.layout.item_slider, 75);
        layoutCodes.put(R.layout.item_slider_view, 76);
        layoutCodes.put(R.layout.item_subscription, 77);
        layoutCodes.put(R.layout.item_subtitle_font, 78);
        layoutCodes.put(R.layout.item_video_info_actor, 79);
        layoutCodes.put(R.layout.item_video_info_comment, 80);
        layoutCodes.put(R.layout.item_video_info_episode, 81);
        layoutCodes.put(R.layout.item_watched, 82);
        layoutCodes.put(R.layout.no_search_results_layout, 83);
        // profile_item_layout (84) is a single-root layout. Its case builds
        // ProfileItemLayoutBinding directly from the view and has no entry in the array overload.
        layoutCodes.put(R.layout.profile_item_layout, 84);
        layoutCodes.put(R.layout.status_view_layout, 85);
        layoutCodes.put(R.layout.video_info_cast_and_crew_layout, 86);
        layoutCodes.put(R.layout.video_info_seasons_layout, 87);
        // video_info_top_actions_layout (88) binds to VideoDetailBinding, which is built through a
        // View[] constructor in both overloads.
        layoutCodes.put(R.layout.video_info_top_actions_layout, 88);
        layoutCodes.put(R.layout.videos_layout, 89);
        // 90 is the highest code, so groupIndex is at most (90 - 1) / 50 = 1. A code of 101 or
        // more would give groupIndex 2, which has no case, and getDataBinder would return null for
        // that layout without any error.
        layoutCodes.put(R.layout.wide_vertical_videos_layout, 90);
    }

    /**
     * Returns three other mappers: the androidx base adapters mapper and two mappers from
     * cc.evderen packages. A new list and new mapper instances are built on every call. The data
     * binding library consults these dependencies alongside this mapper, so layouts absent from
     * layoutCodes can still be bound by one of them.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 3 matches the three add calls below. Because ArrayList grows as needed,
        // adding a fourth dependency would still work; the number only sizes the first allocation.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        // The androidx entry comes first, and the two cc.evderen mappers follow in the same order
        // on every call.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new cc.evderen.downloader.DataBinderMapperImpl());
        result.add(new cc.evderen.epom_view.DataBinderMapperImpl());
        return result;
    }

    /**
     * Resolves a binding for one root view. It turns layoutId into a code, requires a tag, picks
     * the half of the table by groupIndex, then compares the tag with the single string that
     * layout accepts. For example, fragment_home has code 36 and groupIndex (36 - 1) / 50 = 0, so
     * case 36 returns a new FragmentHomeBinding when the tag is "layout/fragment_home_0". The same
     * id with any other tag throws IllegalArgumentException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An id that was never put into layoutCodes comes back as 0 here. The test below turns
        // that into a null result rather than an exception.
        int localizedLayoutId = layoutCodes.get(layoutId);
        // Only codes 1 to 90 can be stored, so this test passes for every id in the table. For any
        // other id the whole block is skipped and the method ends at the final return null.
        if(localizedLayoutId > 0) {
            // The tag is read before any case is chosen, so every known layout needs a non-null
            // tag on its root view. Nothing here checks that view itself is non-null; a null view
            // fails at this getTag call.
            final Object tag = view.getTag();
            // A missing tag raises a plain RuntimeException, while a tag that is present but does
            // not match raises IllegalArgumentException further down. The exception type alone
            // tells which of the two checks failed.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Integer division splits the codes into blocks of 50: codes 1 to 50 give 0 and codes
            // 51 to 90 give 1. Subtracting 1 first keeps code 50 in block 0, since 50 / 50 would
            // be 1 and would send it to a block where it has no case.
            final int groupIndex = (localizedLayoutId - 1) / 50;
            // The two-level dispatch keeps each inner switch at 50 cases or fewer, and the outer
            // switch needs just one case per block. Both inner switches still compare against the
            // full code, not an offset within the block.
            switch(groupIndex) {
                // Group 0 holds codes 1 to 50, running in alphabetical order from
                // activity_dlna_controls to fragment_video_info. Every one of those codes has its
                // own case below.
                case 0: {
                    switch(localizedLayoutId) {
                        case 1: {
                            // equals is called on the string literal, so a tag of another type,
                            // such as an Integer, simply fails the match and reaches the throw
                            // instead of causing a ClassCastException. Only the exact suffix "_0"
                            // is accepted; a tag with any other suffix is rejected.
                            if("layout/activity_dlna_controls_0".equals(tag)) {
                                return new ActivityDlnaControlsBinding(bindingComponent, view);
                            }
                            // Once the if fails, the case always throws, so no case in this switch
                            // falls through into the next. The layout name prefix and the rejected
                            // tag are passed to Messages.format to build the exception message.
                            throw new IllegalArgumentException(Messages.format("The tag for activity_dlna_controls is invalid. Received: ", tag));
                        }
                        // Each case from here on repeats the same three steps: compare the tag,
                        // construct on a match, otherwise throw with that layout's name. Only the
                        // literal, the class and the name in the message change from one case to
                        // the next.
                        case 2: {
                            if("layout/activity_downloads_0".equals(tag)) {
                                return new ActivityDownloadsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for activity_downloads is invalid. Received: ", tag));
                        }
                        case 3: {
                            if("layout/activity_home_0".equals(tag)) {
                                return new ActivityHomeBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for activity_home is invalid. Received: ", tag));
                        }
                        case 4: {
                            if("layout/activity_login_0".equals(tag)) {
                                return new ActivityLoginBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for activity_login is invalid. Received: ", tag));
                        }
                        case 5: {
                            if("layout/activity_qr_login_0".equals(tag)) {
                                return new ActivityQrLoginBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for activity_qr_login is invalid. Received: ", tag));
                        }
                        case 6: {
                            if("layout/activity_settings_0".equals(tag)) {
                                return new ActivitySettingsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for activity_settings is invalid. Received: ", tag));
                        }
                        // activity_sign_up binds to SignUpBinding, not to an ActivitySignUp class.
                        // If either the layout or the class is renamed, the tag literal, the
                        // message and the constructor in this case must all be kept in step.
                        case 7: {
                            if("layout/activity_sign_up_0".equals(tag)) {
                                return new SignUpBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for activity_sign_up is invalid. Received: ", tag));
                        }
                        case 8: {
                            if("layout/activity_splash_0".equals(tag)) {
                                return new ActivitySplashBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for activity_splash is invalid. Received: ", tag));
                        }
                        case 9: {
                            if("layout/activity_status_0".equals(tag)) {
                                return new ActivityStatusBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for activity_status is invalid. Received: ", tag));
                        }
                        // activity_video_player binds to VideoPlayerBinding, so the class name
                        // drops the activity_ prefix of its layout.
                        case 10: {
                            if("layout/activity_video_player_0".equals(tag)) {
                                return new VideoPlayerBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for activity_video_player is invalid. Received: ", tag));
                        }
                        case 11: {
                            if("layout/bottom_list_switch_0".equals(tag)) {
                                return new BottomListSwitchBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for bottom_list_switch is invalid. Received: ", tag));
                        }
                        case 12: {
                            if("layout/bottom_sheet_subtitle_fonts_0".equals(tag)) {
                                return new BottomSheetSubtitleFontsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for bottom_sheet_subtitle_fonts is invalid. Received: ", tag));
                        }
                        // cast_button's binding is built through its View[] constructor, with the
                        // single root wrapped in a one-element array. The same class is reached
                        // with a caller-supplied array through the view-array overload below.
                        case 13: {
                            if("layout/cast_button_0".equals(tag)) {
                                return new CastButtonBinding(bindingComponent, new View[]{view});
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for cast_button is invalid. Received: ", tag));
                        }
                        case 14: {
                            if("layout/cinemana_playback_control_view_0".equals(tag)) {
                                return new CinemanaPlaybackControlViewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for cinemana_playback_control_view is invalid. Received: ", tag));
                        }
                        case 15: {
                            if("layout/cinemana_player_view_0".equals(tag)) {
                                return new CinemanaPlayerViewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for cinemana_player_view is invalid. Received: ", tag));
                        }
                        // Codes 16 to 19 are the dialog layouts. They use the plain single-view
                        // constructor, so passing them to the array overload reaches no case and
                        // returns null.
                        case 16: {
                            if("layout/dialog_advanced_search_filter_0".equals(tag)) {
                                return new DialogAdvancedSearchFilterBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for dialog_advanced_search_filter is invalid. Received: ", tag));
                        }
                        case 17: {
                            if("layout/dialog_change_password_0".equals(tag)) {
                                return new DialogChangePasswordBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for dialog_change_password is invalid. Received: ", tag));
                        }
                        case 18: {
                            if("layout/dialog_comment_update_layout_0".equals(tag)) {
                                return new DialogCommentUpdateLayoutBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for dialog_comment_update_layout is invalid. Received: ", tag));
                        }
                        case 19: {
                            if("layout/dialog_forgot_password_0".equals(tag)) {
                                return new DialogForgotPasswordBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for dialog_forgot_password is invalid. Received: ", tag));
                        }
                        case 20: {
                            if("layout/discover_more_apps_layout_0".equals(tag)) {
                                return new DiscoverMoreAppsLayoutBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for discover_more_apps_layout is invalid. Received: ", tag));
                        }
                        // Codes 21 to 50 are the fragment layouts. All of them take the
                        // single-view constructor, and none has a case in the array overload.
                        case 21: {
                            if("layout/fragment_app_settings_0".equals(tag)) {
                                return new FragmentAppSettingsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_app_settings is invalid. Received: ", tag));
                        }
                        case 22: {
                            if("layout/fragment_categories_0".equals(tag)) {
                                return new FragmentCategoriesBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_categories is invalid. Received: ", tag));
                        }
                        case 23: {
                            if("layout/fragment_category_details_0".equals(tag)) {
                                return new FragmentCategoryDetailsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_category_details is invalid. Received: ", tag));
                        }
                        case 24: {
                            if("layout/fragment_category_movies_tv_shows_0".equals(tag)) {
                                return new FragmentCategoryMoviesTvShowsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_category_movies_tv_shows is invalid. Received: ", tag));
                        }
                        case 25: {
                            if("layout/fragment_comments_0".equals(tag)) {
                                return new FragmentCommentsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_comments is invalid. Received: ", tag));
                        }
                        case 26: {
                            if("layout/fragment_comments_rules_0".equals(tag)) {
                                return new FragmentCommentsRulesBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_comments_rules is invalid. Received: ", tag));
                        }
                        case 27: {
                            if("layout/fragment_dialog_bottom_sheet_0".equals(tag)) {
                                return new FragmentDialogBottomSheetBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_dialog_bottom_sheet is invalid. Received: ", tag));
                        }
                        case 28: {
                            if("layout/fragment_discover_more_0".equals(tag)) {
                                return new FragmentDiscoverMoreBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_discover_more is invalid. Received: ", tag));
                        }
                        case 29: {
                            if("layout/fragment_download_collections_0".equals(tag)) {
                                return new FragmentDownloadCollectionsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_download_collections is invalid. Received: ", tag));
                        }
                        case 30: {
                            if("layout/fragment_download_items_0".equals(tag)) {
                                return new FragmentDownloadItemsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_download_items is invalid. Received: ", tag));
                        }
                        case 31: {
                            if("layout/fragment_downloads_0".equals(tag)) {
                                return new FragmentDownloadsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_downloads is invalid. Received: ", tag));
                        }
                        case 32: {
                            if("layout/fragment_edit_profile_0".equals(tag)) {
                                return new FragmentEditProfileBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_edit_profile is invalid. Received: ", tag));
                        }
                        case 33: {
                            if("layout/fragment_external_season_0".equals(tag)) {
                                return new FragmentExternalSeasonBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_external_season is invalid. Received: ", tag));
                        }
                        case 34: {
                            if("layout/fragment_filter_settings_0".equals(tag)) {
                                return new FragmentFilterSettingsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_filter_settings is invalid. Received: ", tag));
                        }
                        case 35: {
                            if("layout/fragment_franchises_0".equals(tag)) {
                                return new FragmentFranchisesBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_franchises is invalid. Received: ", tag));
                        }
                        case 36: {
                            if("layout/fragment_home_0".equals(tag)) {
                                return new FragmentHomeBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_home is invalid. Received: ", tag));
                        }
                        case 37: {
                            if("layout/fragment_internal_season_0".equals(tag)) {
                                return new FragmentInternalSeasonBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_internal_season is invalid. Received: ", tag));
                        }
                        case 38: {
                            if("layout/fragment_notifications_0".equals(tag)) {
                                return new FragmentNotificationsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_notifications is invalid. Received: ", tag));
                        }
                        // fragment_profile is checked against its own layout tag, while the object
                        // built is a ProfileFragmentBinding.
                        case 39: {
                            if("layout/fragment_profile_0".equals(tag)) {
                                return new ProfileFragmentBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_profile is invalid. Received: ", tag));
                        }
                        case 40: {
                            if("layout/fragment_search_0".equals(tag)) {
                                return new FragmentSearchBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_search is invalid. Received: ", tag));
                        }
                        case 41: {
                            if("layout/fragment_search_all_tab_0".equals(tag)) {
                                return new FragmentSearchAllTabBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_search_all_tab is invalid. Received: ", tag));
                        }
                        case 42: {
                            if("layout/fragment_search_movie_tv_shows_tab_0".equals(tag)) {
                                return new FragmentSearchMovieTvShowsTabBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_search_movie_tv_shows_tab is invalid. Received: ", tag));
                        }
                        case 43: {
                            if("layout/fragment_settings_list_0".equals(tag)) {
                                return new FragmentSettingsListBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_settings_list is invalid. Received: ", tag));
                        }
                        case 44: {
                            if("layout/fragment_show_more_0".equals(tag)) {
                                return new FragmentShowMoreBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_show_more is invalid. Received: ", tag));
                        }
                        case 45: {
                            if("layout/fragment_staff_info_0".equals(tag)) {
                                return new FragmentStaffInfoBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_staff_info is invalid. Received: ", tag));
                        }
                        case 46: {
                            if("layout/fragment_subscriptions_0".equals(tag)) {
                                return new FragmentSubscriptionsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_subscriptions is invalid. Received: ", tag));
                        }
                        case 47: {
                            if("layout/fragment_subtitles_settings_0".equals(tag)) {
                                return new FragmentSubtitlesSettingsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_subtitles_settings is invalid. Received: ", tag));
                        }
                        case 48: {
                            if("layout/fragment_user_list_details_0".equals(tag)) {
                                return new FragmentUserListDetailsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_user_list_details is invalid. Received: ", tag));
                        }
                        case 49: {
                            if("layout/fragment_user_lists_0".equals(tag)) {
                                return new FragmentUserListsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_user_lists is invalid. Received: ", tag));
                        }
                        // Code 50 is the last case reachable through group 0. fragment_video_info
                        // binds to VideoInfoBinding, and the class name drops the fragment_
                        // prefix.
                        case 50: {
                            if("layout/fragment_video_info_0".equals(tag)) {
                                return new VideoInfoBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for fragment_video_info is invalid. Received: ", tag));
                        }
                    }
                    // This break is reached only when groupIndex is 0 and no inner case matches.
                    // Every code from 1 to 50 has a case, so with the current table this does not
                    // happen; a gap in the codes would end here and return null.
                    break;
                }
                // Group 1 holds codes 51 to 90. Its case labels keep the full codes rather than
                // restarting at 1, so a layout moved into this block keeps its layoutCodes value
                // unchanged.
                case 1: {
                    switch(localizedLayoutId) {
                        // franchises_view, groups_view and horizontal_scroll_videos_layout start
                        // group 1. All three are built through View[] constructors like the other
                        // multi-root layouts, so each also has a case in the array overload.
                        case 51: {
                            if("layout/franchises_view_0".equals(tag)) {
                                return new FranchisesViewBinding(bindingComponent, new View[]{view});
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for franchises_view is invalid. Received: ", tag));
                        }
                        case 52: {
                            if("layout/groups_view_0".equals(tag)) {
                                return new GroupsViewBinding(bindingComponent, new View[]{view});
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for groups_view is invalid. Received: ", tag));
                        }
                        case 53: {
                            if("layout/horizontal_scroll_videos_layout_0".equals(tag)) {
                                return new HorizontalScrollVideosLayoutBinding(bindingComponent, new View[]{view});
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for horizontal_scroll_videos_layout is invalid. Received: ", tag));
                        }
                        // From code 54 onward come the item_ layouts used for single entries. All
                        // of them take the plain single-view constructor up to code 84.
                        case 54: {
                            if("layout/item_adapter_status_0".equals(tag)) {
                                return new ItemAdapterStatusBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_adapter_status is invalid. Received: ", tag));
                        }
                        // item_base_video builds VideoItemBinding. The next case,
                        // item_base_video_horizontal, builds ItemVideoBinding, so the class names
                        // do not follow the layout names for either.
                        case 55: {
                            if("layout/item_base_video_0".equals(tag)) {
                                return new VideoItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_base_video is invalid. Received: ", tag));
                        }
                        // A view inflated from item_base_video_horizontal must carry exactly
                        // "layout/item_base_video_horizontal_0". A tag taken from item_base_video
                        // would be rejected here, even though the two layouts have similar names.
                        case 56: {
                            if("layout/item_base_video_horizontal_0".equals(tag)) {
                                return new ItemVideoBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_base_video_horizontal is invalid. Received: ", tag));
                        }
                        case 57: {
                            if("layout/item_base_video_wide_0".equals(tag)) {
                                return new ItemBaseVideoWideBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_base_video_wide is invalid. Received: ", tag));
                        }
                        case 58: {
                            if("layout/item_bottom_list_text_0".equals(tag)) {
                                return new ItemBottomListTextBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_bottom_list_text is invalid. Received: ", tag));
                        }
                        case 59: {
                            if("layout/item_bottom_list_text_button_0".equals(tag)) {
                                return new ItemBottomListTextButtonBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_bottom_list_text_button is invalid. Received: ", tag));
                        }
                        case 60: {
                            if("layout/item_category_0".equals(tag)) {
                                return new ItemCategoryBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_category is invalid. Received: ", tag));
                        }
                        case 61: {
                            if("layout/item_download_0".equals(tag)) {
                                return new ItemDownloadBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_download is invalid. Received: ", tag));
                        }
                        case 62: {
                            if("layout/item_downloads_collection_0".equals(tag)) {
                                return new ItemDownloadsCollectionBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_downloads_collection is invalid. Received: ", tag));
                        }
                        case 63: {
                            if("layout/item_edit_profile_input_0".equals(tag)) {
                                return new ItemEditProfileInputBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_edit_profile_input is invalid. Received: ", tag));
                        }
                        case 64: {
                            if("layout/item_franchise_0".equals(tag)) {
                                return new ItemFranchiseBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_franchise is invalid. Received: ", tag));
                        }
                        case 65: {
                            if("layout/item_franchise_large_0".equals(tag)) {
                                return new ItemFranchiseLargeBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_franchise_large is invalid. Received: ", tag));
                        }
                        // item_franchises_view (66) is a different layout from franchises_view
                        // (51). It has a single root and no case in the array overload.
                        case 66: {
                            if("layout/item_franchises_view_0".equals(tag)) {
                                return new ItemFranchisesViewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_franchises_view is invalid. Received: ", tag));
                        }
                        case 67: {
                            if("layout/item_group_0".equals(tag)) {
                                return new ItemGroupBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_group is invalid. Received: ", tag));
                        }
                        case 68: {
                            if("layout/item_groups_view_0".equals(tag)) {
                                return new ItemGroupsViewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_groups_view is invalid. Received: ", tag));
                        }
                        case 69: {
                            if("layout/item_home_ad_0".equals(tag)) {
                                return new ItemHomeAdBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_home_ad is invalid. Received: ", tag));
                        }
                        case 70: {
                            if("layout/item_horizontal_scroll_videos_0".equals(tag)) {
                                return new ItemHorizontalScrollVideosBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_horizontal_scroll_videos is invalid. Received: ", tag));
                        }
                        case 71: {
                            if("layout/item_inner_episode_0".equals(tag)) {
                                return new ItemInnerEpisodeBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_inner_episode is invalid. Received: ", tag));
                        }
                        case 72: {
                            if("layout/item_more_apps_0".equals(tag)) {
                                return new ItemMoreAppsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_more_apps is invalid. Received: ", tag));
                        }
                        case 73: {
                            if("layout/item_notification_0".equals(tag)) {
                                return new ItemNotificationBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_notification is invalid. Received: ", tag));
                        }
                        case 74: {
                            if("layout/item_single_image_layout_0".equals(tag)) {
                                return new ItemSingleImageLayoutBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_single_image_layout is invalid. Received: ", tag));
                        }
                        case 75: {
                            if("layout/item_slider_0".equals(tag)) {
                                return new ItemSliderBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_slider is invalid. Received: ", tag));
                        }
                        case 76: {
                            if("layout/item_slider_view_0".equals(tag)) {
                                return new ItemSliderViewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_slider_view is invalid. Received: ", tag));
                        }
                        case 77: {
                            if("layout/item_subscription_0".equals(tag)) {
                                return new ItemSubscriptionBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_subscription is invalid. Received: ", tag));
                        }
                        case 78: {
                            if("layout/item_subtitle_font_0".equals(tag)) {
                                return new ItemSubtitleFontBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_subtitle_font is invalid. Received: ", tag));
                        }
                        case 79: {
                            if("layout/item_video_info_actor_0".equals(tag)) {
                                return new ItemVideoInfoActorBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_video_info_actor is invalid. Received: ", tag));
                        }
                        case 80: {
                            if("layout/item_video_info_comment_0".equals(tag)) {
                                return new ItemVideoInfoCommentBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_video_info_comment is invalid. Received: ", tag));
                        }
                        case 81: {
                            if("layout/item_video_info_episode_0".equals(tag)) {
                                return new ItemVideoInfoEpisodeBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_video_info_episode is invalid. Received: ", tag));
                        }
                        case 82: {
                            if("layout/item_watched_0".equals(tag)) {
                                return new ItemWatchedBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for item_watched is invalid. Received: ", tag));
                        }
                        case 83: {
                            if("layout/no_search_results_layout_0".equals(tag)) {
                                return new NoSearchResultsLayoutBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for no_search_results_layout is invalid. Received: ", tag));
                        }
                        case 84: {
                            if("layout/profile_item_layout_0".equals(tag)) {
                                return new ProfileItemLayoutBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for profile_item_layout is invalid. Received: ", tag));
                        }
                        // status_view_layout is the first multi-root layout after the item_ run.
                        // From here to the end, every case except videos_layout builds its binding
                        // from a View[].
                        case 85: {
                            if("layout/status_view_layout_0".equals(tag)) {
                                return new StatusViewLayoutBinding(bindingComponent, new View[]{view});
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for status_view_layout is invalid. Received: ", tag));
                        }
                        // Codes 86 and 87 both belong to the video_info_ layouts. Each is wrapped
                        // in a one-element array here and accepts a longer array through the other
                        // overload.
                        case 86: {
                            if("layout/video_info_cast_and_crew_layout_0".equals(tag)) {
                                return new VideoInfoCastAndCrewLayoutBinding(bindingComponent, new View[]{view});
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for video_info_cast_and_crew_layout is invalid. Received: ", tag));
                        }
                        case 87: {
                            if("layout/video_info_seasons_layout_0".equals(tag)) {
                                return new VideoInfoSeasonsLayoutBinding(bindingComponent, new View[]{view});
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for video_info_seasons_layout is invalid. Received: ", tag));
                        }
                        // video_info_top_actions_layout builds VideoDetailBinding. It is the one
                        // layout whose class name shares no words with its layout name, so its
                        // case is easiest to find by the tag string.
                        case 88: {
                            if("layout/video_info_top_actions_layout_0".equals(tag)) {
                                return new VideoDetailBinding(bindingComponent, new View[]{view});
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for video_info_top_actions_layout is invalid. Received: ", tag));
                        }
                        // videos_layout (89) is the only single-root layout among the last six
                        // codes. It is missing from the array overload, which jumps from 88
                        // straight to 90.
                        case 89: {
                            if("layout/videos_layout_0".equals(tag)) {
                                return new VideosLayoutBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for videos_layout is invalid. Received: ", tag));
                        }
                        // Code 90 is the highest case. If a new layout is added as code 91, it
                        // needs a case here and, if it is multi-root, another case in the array
                        // overload.
                        case 90: {
                            if("layout/wide_vertical_videos_layout_0".equals(tag)) {
                                return new WideVerticalVideosLayoutBinding(bindingComponent, new View[]{view});
                            }
                            throw new IllegalArgumentException(Messages.format("The tag for wide_vertical_videos_layout is invalid. Received: ", tag));
                        }
                    }
                    // Like the group 0 break, this is reached only for a group 1 code without a
                    // case. Codes 51 to 90 all have one, so a new code added to the table without
                    // a matching case would end up here.
                    break;
                }
            }
        }
        // Reached for ids not in layoutCodes and for any code whose group or case is missing.
        // Callers then get null rather than an exception; exceptions come only from a null or
        // mismatched tag on a known layout.
        return null;
    }

    /**
     * Resolves a binding for a layout whose root spans several views. Only nine codes have cases:
     * 13, 51, 52, 53, 85, 86, 87, 88 and 90, the same ones the single-view overload builds with a
     * View[]. Any other known layout, such as fragment_home with code 36, passes the tag-null
     * check and then falls out of the switch to return null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before the table is read, so views[0] below always
        // exists. This runs ahead of the layoutId lookup, so even an unknown id returns null here
        // without a lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        // This is the same lookup as the single-view path: an absent id gives 0, skips the block
        // and reaches return null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first root's tag is read; views[1] onward are not examined here. The whole
            // array is accepted on the match of views[0] and passed on unchanged to the binding
            // constructor.
            final Object tag = views[0].getTag();
            // The null-tag check runs for every known code before the switch. A single-root layout
            // such as item_category still throws here if views[0] has no tag, even though it would
            // return null a moment later.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // There is no group split here: nine cases fit in one switch. The labels use the same
            // full codes as layoutCodes, so they must change whenever the table entries for these
            // layouts change.
            switch(localizedLayoutId) {
                // Example: the cast_button layout id maps to 13, views[0] carries
                // "layout/cast_button_0", and all roots go to the CastButtonBinding constructor. A
                // wrong tag throws the same message as the single-view overload.
                case 13: {
                    if("layout/cast_button_0".equals(tag)) {
                        return new CastButtonBinding(bindingComponent, views);
                    }
                    throw new IllegalArgumentException(Messages.format("The tag for cast_button is invalid. Received: ", tag));
                }
                // Codes 51 to 53 are the first three entries of group 1 in the other overload,
                // listed here without the groupIndex step.
                case 51: {
                    if("layout/franchises_view_0".equals(tag)) {
                        return new FranchisesViewBinding(bindingComponent, views);
                    }
                    throw new IllegalArgumentException(Messages.format("The tag for franchises_view is invalid. Received: ", tag));
                }
                case 52: {
                    if("layout/groups_view_0".equals(tag)) {
                        return new GroupsViewBinding(bindingComponent, views);
                    }
                    throw new IllegalArgumentException(Messages.format("The tag for groups_view is invalid. Received: ", tag));
                }
                case 53: {
                    if("layout/horizontal_scroll_videos_layout_0".equals(tag)) {
                        return new HorizontalScrollVideosLayoutBinding(bindingComponent, views);
                    }
                    throw new IllegalArgumentException(Messages.format("The tag for horizontal_scroll_videos_layout is invalid. Received: ", tag));
                }
                // status_view_layout (85) is accepted here with however many roots the caller
                // passes. The single-view overload always passes exactly one.
                case 85: {
                    if("layout/status_view_layout_0".equals(tag)) {
                        return new StatusViewLayoutBinding(bindingComponent, views);
                    }
                    throw new IllegalArgumentException(Messages.format("The tag for status_view_layout is invalid. Received: ", tag));
                }
                case 86: {
                    if("layout/video_info_cast_and_crew_layout_0".equals(tag)) {
                        return new VideoInfoCastAndCrewLayoutBinding(bindingComponent, views);
                    }
                    throw new IllegalArgumentException(Messages.format("The tag for video_info_cast_and_crew_layout is invalid. Received: ", tag));
                }
                case 87: {
                    if("layout/video_info_seasons_layout_0".equals(tag)) {
                        return new VideoInfoSeasonsLayoutBinding(bindingComponent, views);
                    }
                    throw new IllegalArgumentException(Messages.format("The tag for video_info_seasons_layout is invalid. Received: ", tag));
                }
                // video_info_top_actions_layout is matched by its layout tag but builds
                // VideoDetailBinding, the same class the single-view case uses.
                case 88: {
                    if("layout/video_info_top_actions_layout_0".equals(tag)) {
                        return new VideoDetailBinding(bindingComponent, views);
                    }
                    throw new IllegalArgumentException(Messages.format("The tag for video_info_top_actions_layout is invalid. Received: ", tag));
                }
                // wide_vertical_videos_layout (90) is the last multi-root case. videos_layout (89)
                // has none, so an array for it returns null.
                case 90: {
                    if("layout/wide_vertical_videos_layout_0".equals(tag)) {
                        return new WideVerticalVideosLayoutBinding(bindingComponent, views);
                    }
                    throw new IllegalArgumentException(Messages.format("The tag for wide_vertical_videos_layout is invalid. Received: ", tag));
                }
            }
        }
        // Reached for ids not in layoutCodes and for known codes that have no multi-root case.
        // Those are the 81 single-root layouts, and for each of them this overload returns null.
        return null;
    }
}
