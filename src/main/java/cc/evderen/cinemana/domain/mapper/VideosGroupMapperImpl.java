/*
 * Converts a remote home-page video group into the local VideosGroup, starting from a default
 * group and overwriting each field only when the API object supplies it. Each video in the list is
 * converted by the VideoModelMapper that the constructor fetches once from ServiceLocator.
 */
package cc.evderen.cinemana.domain.mapper;

import cc.evderen.cinemana.domain.models.local.VideoModel;
import cc.evderen.cinemana.domain.models.local.home_page.VideosGroup;
import cc.evderen.cinemana.domain.models.remote.VideoModelApi;
import cc.evderen.cinemana.domain.models.remote.home_page.VideosGroupApi;
import cc.evderen.downloader.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class VideosGroupMapperImpl implements VideosGroupMapper {

    private final VideoModelMapper videoModelMapper;

    /**
     * The item mapper is looked up once here, so ServiceLocator must already provide a
     * VideoModelMapper when this mapper is built.
     */
    public VideosGroupMapperImpl() {
        this.videoModelMapper = ServiceLocator.getMapper(VideoModelMapper.class);
    }

    @Override
    public VideosGroup mapDtoToDomain(VideosGroupApi videosGroupApi) {
        // These defaults (empty list, empty title and groups ID, 0) are what a null input returns,
        // so callers never get null back.
        final VideosGroup videosGroup = new VideosGroup(java.util.Collections.emptyList(), "", "", 0);

        if (videosGroupApi != null) {
            // A null list becomes a new empty ArrayList.
            videosGroup.setVideosList(videosGroupApi.videosList == null ? new ArrayList<>() : map(videosGroupApi.videosList));

            if (videosGroupApi.title != null) {
                videosGroup.setTitle(videosGroupApi.title);
            }

            if (videosGroupApi.groupsID != null) {
                videosGroup.setGroupsID(videosGroupApi.groupsID);
            }

            // Unlike title and groupsID, this value is copied with no null check.
            videosGroup.setHasPagination(videosGroupApi.hasPagination);
        }

        return videosGroup;
    }

    /**
     * Keeps input order and presizes the result to the input size; each element, null included, is
     * passed as is to videoModelMapper.
     */
    private ArrayList<VideoModel> map(List<VideoModelApi> photos) {
        ArrayList<VideoModel> result = new ArrayList<>(photos.size());
        for (VideoModelApi photo : photos) {
            result.add(videoModelMapper.mapDtoToDomain(photo));
        }
        return result;
    }
}
