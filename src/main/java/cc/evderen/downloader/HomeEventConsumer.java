/*
 * Consumer for the home screen's reactive streams, bound to one HomeViewModel. The kind chooses
 * the handler: 0 resets the home data, 1 merges one loaded section into it, 2 handles a load
 * error, 3 handles a service-status result, and anything else handles a service-status error.
 * Kinds 3 and 4 are created by kind 2 as a subscriber pair. They share the view model's loading
 * flag, which keeps at most one status check running at a time.
 */
package cc.evderen.downloader;

import cc.evderen.cinemana.domain.models.local.StatusInfo;
import cc.evderen.cinemana.ui.home_fragment.HomeItem;
import cc.evderen.cinemana.ui.home_fragment.HomeItems;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import kotlin.jvm.internal.Intrinsics;
import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.List;

public final class HomeEventConsumer implements Consumer<Object> {
    /**
     * Fixed at construction. Values above 3 all take the default branch, the status-error handler.
     */
    public final int kind;
    public final HomeViewModel owner;

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                HomeViewModel homeViewModel = owner;
                Subscription loadingEvent = (Subscription) obj;
                Intrinsics.checkNotNullParameter(homeViewModel, "this$0");
                // Replaces any earlier value with a new HomeItems whose passed sections are all
                // null, ready for kind-1 events to fill. The event object itself is not read.
                homeViewModel.homeItemsLiveData.postValue(new HomeItems());
                return;
            case 1:
                HomeViewModel homeViewModel2 = owner;
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(homeViewModel2, "this$0");
                // A null resource throws NullPointerException here. A null data value matches no
                // branch, so only the reemit below runs.
                HomeItem homeItem = (HomeItem) resource.getData();
                if (homeItem instanceof HomeItem.Slider) {
                    // Each section type overwrites its own field on the value already held. When
                    // the live data has no value yet, the section is dropped silently.
                    HomeItems value = homeViewModel2.homeItemsLiveData.getValue();
                    if (value != null) {
                        value.sliderItem = (HomeItem.Slider) homeItem;
                    }
                } else if (homeItem instanceof HomeItem.Horizontal.FeaturedMovies) {
                    HomeItems value2 = homeViewModel2.homeItemsLiveData.getValue();
                    if (value2 != null) {
                        value2.featuredMovies = (HomeItem.Horizontal.FeaturedMovies) homeItem;
                    }
                } else if (homeItem instanceof HomeItem.Ad) {
                    HomeItems value3 = homeViewModel2.homeItemsLiveData.getValue();
                    if (value3 != null) {
                        value3.ad = (HomeItem.Ad) homeItem;
                    }
                } else if (homeItem instanceof HomeItem.Horizontal.FeaturedTvShows) {
                    HomeItems value4 = homeViewModel2.homeItemsLiveData.getValue();
                    if (value4 != null) {
                        value4.featuredTvShows = (HomeItem.Horizontal.FeaturedTvShows) homeItem;
                    }
                } else if (homeItem instanceof HomeItem.Horizontal.RecentlyAdded) {
                    HomeItems value5 = homeViewModel2.homeItemsLiveData.getValue();
                    if (value5 != null) {
                        value5.recentlyAdded = (HomeItem.Horizontal.RecentlyAdded) homeItem;
                    }
                } else if (homeItem instanceof HomeItem.Horizontal.SecondGroupsSlice) {
                    HomeItems value6 = homeViewModel2.homeItemsLiveData.getValue();
                    if (value6 != null) {
                        HomeItem.Horizontal.SecondGroupsSlice secondGroupsSlice = (HomeItem.Horizontal.SecondGroupsSlice) homeItem;
                        Intrinsics.checkNotNullParameter(secondGroupsSlice, "homeItem");
                        // Unlike the other sections, slices accumulate. The list is created on
                        // first use and each slice is appended, so a repeated slice is stored
                        // twice.
                        if (value6.secondGroupSlice == null) {
                            value6.secondGroupSlice = new ArrayList();
                        }
                        List<HomeItem.Horizontal.SecondGroupsSlice> list = value6.secondGroupSlice;
                        Intrinsics.checkNotNull(list);
                        list.add(secondGroupsSlice);
                    }
                } else if (homeItem instanceof HomeItem.Franchises) {
                    HomeItems value7 = homeViewModel2.homeItemsLiveData.getValue();
                    if (value7 != null) {
                        value7.franchises = (HomeItem.Franchises) homeItem;
                    }
                } else if (homeItem instanceof HomeItem.BottomGroups) {
                    HomeItems value8 = homeViewModel2.homeItemsLiveData.getValue();
                    if (value8 != null) {
                        value8.bottomGroups = (HomeItem.BottomGroups) homeItem;
                    }
                }
                // Runs after every event, matched or not. The fields were changed in place on the
                // current value rather than by posting a new object.
                ResourceUtilsKt.reemit(homeViewModel2.homeItemsLiveData);
                return;
            case 2:
                HomeViewModel homeViewModel3 = owner;
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(homeViewModel3, "this$0");
                Intrinsics.checkNotNullExpressionValue(th, "it");
                LifecycleScopes.handleError(th);
                // Starts a status check only if none is running. The flag is set before
                // subscribing and is cleared by kind 3 or the default branch when the check ends.
                if (!homeViewModel3.loading) {
                    homeViewModel3.loading = true;
                    // Errors are ignored on this status stream and results are delivered on the
                    // main thread.
                    Single flow = RxExtensionsKt.observeOnMain(RxExtensionsKt.ignoreErrors(homeViewModel3.homePageUseCases.getServiceStatus()));
                    HomeEventConsumer homeEventConsumer = new HomeEventConsumer(homeViewModel3, 3);
                    HomeEventConsumer homeEventConsumer2 = new HomeEventConsumer(homeViewModel3, 4);
                    ConsumerSingleObserver pair = new ConsumerSingleObserver<>(homeEventConsumer, homeEventConsumer2);
                    flow.subscribe(pair);
                    // The subscriber pair is registered with compositeDisposable, so its lifetime
                    // is tied to the other subscriptions held there.
                    CompositeDisposables.add(pair, homeViewModel3.getCompositeDisposable());
                }
                // Posted on every error, whether or not a new status check was started.
                ResourceUtilsKt.postErrorStatus(homeViewModel3.errorStatus);
                return;
            case 3:
                HomeViewModel homeViewModel4 = owner;
                Resource resource2 = (Resource) obj;
                Intrinsics.checkNotNullParameter(homeViewModel4, "this$0");
                // Cleared first, so a later error can start a fresh check even when this result is
                // null.
                homeViewModel4.loading = false;
                if (resource2 != null) {
                    StatusInfo.StatusComponent statusComponent = (StatusInfo.StatusComponent) resource2.getData();
                    if (statusComponent != null) {
                        ServiceStatus serviceStatus = statusComponent.serviceStatus;
                        if (serviceStatus != null) {
                            if (serviceStatus instanceof ServiceStatus.OutageStatus) {
                                ServiceStatus.OutageStatus outage = (ServiceStatus.OutageStatus) serviceStatus;
                                // An outage is saved to preferences before the listener is told. A
                                // degraded status only notifies and saves nothing. Other statuses
                                // are ignored.
                                homeViewModel4.prefsManager.getEditor().putBoolean("key_service_is_down", true).apply();
                                homeViewModel4.getStatusListener().onServiceDown(outage);
                            } else if (serviceStatus instanceof ServiceStatus.ComponentStatus.DegradedStatus) {
                                homeViewModel4.getStatusListener().onServiceDegraded((ServiceStatus.ComponentStatus.DegradedStatus) serviceStatus);
                            }
                        }
                    }
                }
                return;
            default:
                HomeViewModel homeViewModel5 = owner;
                Throwable th2 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(homeViewModel5, "this$0");
                // A failed status check clears the flag so the next error can retry it, then logs
                // the error.
                homeViewModel5.loading = false;
                Intrinsics.checkNotNullExpressionValue(th2, "it");
                LifecycleScopes.handleError(th2);
                return;
        }
    }
    public HomeEventConsumer(HomeViewModel homeViewModel, int i) {
        this.kind = i;
        this.owner = homeViewModel;
    }
}
