/*
 * A single Consumer serving three callbacks, chosen by the classId each constructor sets. Branch 0
 * stores a status for a video. Branch 1 publishes a loaded video and forwards it to a success
 * callback. The default branch, used for 2, puts a video info holder and a loading view model into
 * the loading state when it receives a Disposable. The types of first and second depend on
 * classId.
 */
package cc.evderen.downloader;

import cc.evderen.cinemana.data.db.videostatus.VideoStatusEntity;
import cc.evderen.cinemana.domain.models.local.VideoModel;

import java.util.Objects;

public final class EpisodeSuccessConsumer implements io.reactivex.functions.Consumer {
    /**
     * Fixed by the constructor, it decides both the accept branch and how first, second and the
     * argument are cast.
     */
    public final int classId;
    public final Object first;
    public final Object second;

    @Override
    public final void accept(Object obj) {
        switch (this.classId) {
            case 0:
                VideoModel videoModel = (VideoModel) this.first;
                VideoInfoUseCases videoInfoUseCases = (VideoInfoUseCases) this.second;
                VideoStatus videoTypeDto = (VideoStatus) obj;
                Objects2.checkNotNullParameter(videoModel, "$videoModel");
                Objects2.checkNotNullParameter(videoInfoUseCases, "this$0");
                // Acts only for a video whose kind is "1" and that has no status row yet. Anything
                // else returns without writing.
                if (Objects2.areEqual(videoModel.kind, "1") && videoInfoUseCases.videoStatusDao.getById(videoModel.nb) == null) {
                    // A row holding only the video id and default values is inserted through
                    // videoModelDao before the mapped status is written.
                    videoInfoUseCases.videoModelDao.insert(new VideoStatusDto(videoModel.nb, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            false, null, null, false, null, null, 0, null, null, null, null, false, null, null, 0,
                            null, null, null, null, null, null, null, null, null, null, false, null, 0, 0L, null,
                            null, false, false, -2, 268435455));
                    VideoStatusDao videoStatusDao = videoInfoUseCases.videoStatusDao;
                    DtoMappers dtoMappers = videoInfoUseCases.mapper;
                    Objects2.checkNotNullExpressionValue(videoTypeDto, "it");
                    Objects.requireNonNull(dtoMappers);
                    // The incoming status is mapped to an entity, and then id and videoId are both
                    // set to videoModel.nb, the key used in the getById check above.
                    VideoStatusEntity videoStatusEntity = dtoMappers.statusMapper.mapDtoToDomain(videoTypeDto);
                    String str = videoModel.nb;
                    Objects.requireNonNull(videoStatusEntity);
                    Objects2.checkNotNullParameter(str, "<set-?>");
                    videoStatusEntity.id = str;
                    String str2 = videoModel.nb;
                    Objects2.checkNotNullParameter(str2, "<set-?>");
                    videoStatusEntity.videoId = str2;
                    videoStatusDao.insert(videoStatusEntity);
                    return;
                }
                return;
            case 1:
                VideoPlayerViewModel videoPlayerViewModel = (VideoPlayerViewModel) this.first;
                kotlin.jvm.functions.Function1 onSuccess = (kotlin.jvm.functions.Function1) this.second;
                VideoModel videoModel2 = (VideoModel) obj;
                Objects2.checkNotNullParameter(videoPlayerViewModel, "this$0");
                Objects2.checkNotNullParameter(onSuccess, "$onSuccess");
                // The current video is set before onSuccess runs, so the callback runs after the
                // value is already published.
                videoPlayerViewModel.currentVideo.setValue(videoModel2);
                Objects2.checkNotNullExpressionValue(videoModel2, "it");
                onSuccess.invoke(videoModel2);
                return;
            default:
                VideoInfoHolder videoInfoHolder = (VideoInfoHolder) this.first;
                LoadingViewModel loadingViewModel = (LoadingViewModel) this.second;
                Disposable disposable = (Disposable) obj;
                Objects2.checkNotNullParameter(videoInfoHolder, "$consumerObject");
                Objects2.checkNotNullParameter(loadingViewModel, "this$0");
                Object data = videoInfoHolder.getValue();
                // Posts a LOADING resource that keeps the data of the current value, or null if
                // there is none, so an earlier result is not dropped.
                videoInfoHolder.postValue(new Resource(Resource.Status2.LOADING, data != null ? ((Resource) data).data : null, null, null, 12));
                ResourceUtilsKt.postLoadingStatus(loadingViewModel.loadingState);
                loadingViewModel.isLoading.setValue(true);
                return;
        }
    }

    /**
     * Branch 1: a player view model and a callback that receives the loaded video.
     */
    public EpisodeSuccessConsumer(VideoPlayerViewModel videoPlayerViewModel, kotlin.jvm.functions.Function1 oneArgFunction) {
        this.classId = 1;
        this.first = videoPlayerViewModel;
        this.second = oneArgFunction;
    }

    /**
     * Branch 2, reached through the default case: a holder to mark as loading and its view model.
     */
    public EpisodeSuccessConsumer(VideoInfoHolder videoInfoHolder, LoadingViewModel loadingViewModel) {
        this.classId = 2;
        this.first = videoInfoHolder;
        this.second = loadingViewModel;
    }

    /**
     * Branch 0: the video and the use cases that own its DAOs and mapper.
     */
    public EpisodeSuccessConsumer(VideoModel videoModel, VideoInfoUseCases videoInfoUseCases) {
        this.classId = 0;
        this.first = videoModel;
        this.second = videoInfoUseCases;
    }
}
