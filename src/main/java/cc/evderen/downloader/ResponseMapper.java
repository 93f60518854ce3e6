/*
 * Converts network and database responses into domain objects as an RxJava Function, with kind
 * choosing which conversion apply() performs and every branch delegating to the shared DtoMappers.
 * One instance stands for one mapping, fixed when it is built. Most branches cast the input to a
 * single DTO or a list of DTOs and call the matching mapper; a few also pass mapped content to
 * updateVideos or build home-screen items.
 */
package cc.evderen.downloader;

import cc.evderen.cinemana.data.db.videostatus.VideoStatusEntity;
import cc.evderen.cinemana.domain.models.local.Comment;
import cc.evderen.cinemana.domain.models.local.CommentsRules;
import cc.evderen.cinemana.domain.models.local.StatusInfo;
import cc.evderen.cinemana.domain.models.local.TranscodeFile;
import cc.evderen.cinemana.domain.models.local.home_page.FranchiseItem;
import cc.evderen.cinemana.domain.models.local.user.NotificationsList;
import cc.evderen.cinemana.domain.models.local.user.UserList;
import cc.evderen.cinemana.domain.models.remote.RecommendationsApi;
import cc.evderen.cinemana.domain.models.remote.StatusApi;
import cc.evderen.cinemana.domain.models.remote.TranscodeFileApi;
import cc.evderen.cinemana.domain.models.remote.VideoModelApi;
import cc.evderen.cinemana.domain.models.remote.home_page.CollectionItemApi;
import cc.evderen.cinemana.domain.models.remote.user.LogoutResponseApi;
import cc.evderen.cinemana.domain.models.remote.user.NotificationsListApi;
import cc.evderen.cinemana.domain.models.remote.user.UserListApi;
import cc.evderen.cinemana.ui.home_fragment.HomeItem;

import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ResponseMapper implements Function<Object, Object> {
    /**
     * Mapping selector: 0 to 27 match explicit cases, and any other value, negative ones included,
     * takes the recommendations branch in default.
     */
    public final int kind;
    public final DtoMappers mapper;

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0:
                // Cases 0, 6 and 10 all hand the raw list to mapList.
                return mapper.mapList((List) value);
            case 1: {
                StatusApi statusApi = (StatusApi) value;
                // Stays null when no component matches, and apply() then returns null.
                StatusInfo.StatusComponent found = null;
                // The status DTO is first mapped to StatusInfo, then its components are scanned in
                // order.
                Iterator<StatusInfo.StatusComponent> iterator = ((StatusInfo) mapper.statusMapper.mapDtoToDomain(statusApi)).components
                        .iterator();
                // First component with an empty id or named "Cinemana"
                while (iterator.hasNext()) {
                    StatusInfo.StatusComponent component = iterator.next();
                    if (Intrinsics.areEqual(component.id, "") || Intrinsics.areEqual(component.name, "Cinemana")) {
                        found = component;
                        break;
                    }
                }
                // The matched component is updated in place: its serviceStatus is set from the
                // status text and the same object is returned.
                if (found != null) {
                    String status = found.status;
                    ServiceStatus serviceStatus;
                    // Known status strings map to their own constants, while null and any
                    // unrecognised text fall back to operational; for example "under_maintenance"
                    // gives MaintenanceStatus and "unknown" gives OperationalStatus.
                    if (status != null) {
                        switch (status) {
                            case "partial_outage":
                                serviceStatus = ServiceStatus.ComponentStatus.DegradedStatus.PartialOutageStatus.INSTANCE;
                                break;
                            case "major_outage":
                                serviceStatus = ServiceStatus.OutageStatus.MajorOutageStatus.INSTANCE;
                                break;
                            case "degraded_performance":
                                serviceStatus = ServiceStatus.ComponentStatus.DegradedStatus.DegradedPerformanceStatus.INSTANCE;
                                break;
                            case "operational":
                                serviceStatus = ServiceStatus.ComponentStatus.OperationalStatus.INSTANCE;
                                break;
                            case "under_maintenance":
                                serviceStatus = ServiceStatus.OutageStatus.MaintenanceStatus.INSTANCE;
                                break;
                            default:
                                serviceStatus = ServiceStatus.ComponentStatus.OperationalStatus.INSTANCE;
                                break;
                        }
                    } else {
                        serviceStatus = ServiceStatus.ComponentStatus.OperationalStatus.INSTANCE;
                    }
                    found.serviceStatus = serviceStatus;
                }
                return found;
            }
            case 2:
                // Cases 2 and 26 both map a single VideoModelApi through mapVideo.
                return mapper.mapVideo((VideoModelApi) value);
            case 3: {
                Iterable<VideoModelApi> videos = (List<VideoModelApi>) value;
                // collectionSizeOrDefault takes the input's size when it is a Collection and 10
                // otherwise; it sets only the list's initial capacity.
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(videos, 10));
                for (VideoModelApi video : videos) {
                    list.add(mapper.mapVideo(video));
                }
                String title = mapper.context.getString(cc.evderen.cinemana.R.string.txt_recently_added);
                // The recently-added row gets the mapped videos and a localised title, with "-1"
                // and 0 passed as fixed values.
                return new HomeItem.Horizontal.RecentlyAdded(list, title, "-1", 0);
            }
            case 4: {
                Iterable<CollectionItemApi> collections = (List<CollectionItemApi>) value;
                List franchises = null;
                // A null list yields a Franchises item with an empty list instead of failing; each
                // mapped franchise has its content passed to updateVideos before it is added.
                if (collections != null) {
                    ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(collections, 10));
                    for (CollectionItemApi collection : collections) {
                        FranchiseItem item = mapper.franchiseMapper.mapDtoToDomain(collection);
                        mapper.updateVideos(item.getContent());
                        items.add(item);
                    }
                    franchises = CollectionsKt.toMutableList(items);
                }
                if (franchises == null) {
                    franchises = new ArrayList<>();
                }
                return new HomeItem.Franchises(franchises);
            }
            case 5: {
                NotificationsListApi notificationsListApi = (NotificationsListApi) value;
                return (NotificationsList) mapper.notificationsMapper.mapDtoToDomain(notificationsListApi);
            }
            case 6:
                return mapper.mapList((List) value);
            // Cases 7, 8 and 11 to 21 all map a LogoutResponseApi the same way; only the kind
            // value that selects them differs.
            case 7:
                return mapper.mapLogoutResponse((LogoutResponseApi) value);
            case 8:
                return mapper.mapLogoutResponse((LogoutResponseApi) value);
            case 9: {
                UserListApi userListApi = (UserListApi) value;
                UserList userList = mapper.userListMapper.mapDtoToDomain(userListApi);
                // updateVideos is applied to the mapped list's data before the UserList is
                // returned.
                mapper.updateVideos(userList.data);
                return userList;
            }
            case 10:
                return mapper.mapList((List) value);
            case 11:
                return mapper.mapLogoutResponse((LogoutResponseApi) value);
            case 12:
                return mapper.mapLogoutResponse((LogoutResponseApi) value);
            case 13:
                return mapper.mapLogoutResponse((LogoutResponseApi) value);
            case 14:
                return mapper.mapLogoutResponse((LogoutResponseApi) value);
            case 15:
                return mapper.mapLogoutResponse((LogoutResponseApi) value);
            case 16:
                return mapper.mapLogoutResponse((LogoutResponseApi) value);
            case 17:
                return mapper.mapLogoutResponse((LogoutResponseApi) value);
            case 18:
                return mapper.mapLogoutResponse((LogoutResponseApi) value);
            case 19:
                return mapper.mapLogoutResponse((LogoutResponseApi) value);
            case 20:
                return mapper.mapLogoutResponse((LogoutResponseApi) value);
            case 21:
                return mapper.mapLogoutResponse((LogoutResponseApi) value);
            case 22: {
                Iterable<CommentApi> comments = (List<CommentApi>) value;
                // Each comment DTO is mapped one by one into a new list, keeping input order.
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(comments, 10));
                for (CommentApi comment : comments) {
                    list.add((Comment) mapper.commentMapper.mapDtoToDomain(comment));
                }
                return list;
            }
            // Cases 23 and 24 yield the same VideoStatus type, one from a stored entity and one
            // from a remote status, each through its own mapper.
            case 23: {
                VideoStatusEntity entity = (VideoStatusEntity) value;
                return (VideoStatus) mapper.videoStatusEntityMapper.mapDtoToDomain(entity);
            }
            case 24: {
                RemoteVideoStatus status = (RemoteVideoStatus) value;
                return (VideoStatus) mapper.videoStatusMapper.mapDtoToDomain(status);
            }
            case 25: {
                Iterable<TranscodeFileApi> transcodeFiles = (List<TranscodeFileApi>) value;
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(transcodeFiles, 10));
                for (TranscodeFileApi transcodeFile : transcodeFiles) {
                    list.add((TranscodeFile) mapper.transcodeFileMapper.mapDtoToDomain(transcodeFile));
                }
                return list;
            }
            case 26:
                return mapper.mapVideo((VideoModelApi) value);
            case 27: {
                CommentsRulesApi commentsRulesApi = (CommentsRulesApi) value;
                return (CommentsRules) mapper.commentsRulesMapper.mapDtoToDomain(commentsRulesApi);
            }
            default: {
                // Unwraps the recommendations field and maps each video; the result is copied into
                // a mutable list before being returned.
                RecommendationsApi recommendationsApi = (RecommendationsApi) value;
                Iterable<VideoModelApi> recommendations = recommendationsApi.recommendations;
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recommendations, 10));
                for (VideoModelApi video : recommendations) {
                    list.add(mapper.mapVideo(video));
                }
                return CollectionsKt.toMutableList(list);
            }
        }
    }

    /**
     * kind is not checked here, so any int is accepted and values outside 0 to 27 reach default.
     */
    public ResponseMapper(DtoMappers mapper, int kind) {
        this.kind = kind;
        this.mapper = mapper;
    }
}
