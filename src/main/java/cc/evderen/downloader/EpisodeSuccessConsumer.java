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

import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.Disposable;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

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
                Intrinsics.checkNotNullParameter(videoModel, "$videoModel");
                Intrinsics.checkNotNullParameter(videoInfoUseCases, "this$0");
                // Acts only for a video whose kind is "1" and that has no status row yet. Anything
                // else returns without writing.
                if (Intrinsics.areEqual(videoModel.getKind(), "1") && videoInfoUseCases.getVideoStatusDao().getStatus(videoModel.getNb()) == null) {
                    // A row holding only the video id and default values is inserted through
                    // videoModelDao before the mapped status is written.
                    videoInfoUseCases.getVideoModelDao().insert(new VideoStatusDto(videoModel.getNb(), null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            false, null, null, false, null, null, 0, null, null, null, null, false, null, null, 0,
                            null, null, null, null, null, null, null, null, null, null, false, null, 0, 0L, null,
                            null, false, false, -2, 268435455));
                    VideoStatusDao videoStatusDao = videoInfoUseCases.getVideoStatusDao();
                    DtoMappers dtoMappers = videoInfoUseCases.getMapper();
                    Intrinsics.checkNotNullExpressionValue(videoTypeDto, "it");
                    Objects.requireNonNull(dtoMappers);
                    // The incoming status is mapped to an entity, and then id and videoId are both
                    // set to videoModel.getNb(), the key used in the getById check above.
                    VideoStatusEntity videoStatusEntity = dtoMappers.statusMapper.mapDtoToDomain(videoTypeDto);
                    String str = videoModel.getNb();
                    Objects.requireNonNull(videoStatusEntity);
                    Intrinsics.checkNotNullParameter(str, "<set-?>");
                    videoStatusEntity.setId(str);
                    String str2 = videoModel.getNb();
                    Intrinsics.checkNotNullParameter(str2, "<set-?>");
                    videoStatusEntity.setVideoId(str2);
                    videoStatusDao.insert(videoStatusEntity);
                    return;
                }
                return;
            case 1:
                VideoPlayerViewModel videoPlayerViewModel = (VideoPlayerViewModel) this.first;
                kotlin.jvm.functions.Function1 onSuccess = (kotlin.jvm.functions.Function1) this.second;
                VideoModel videoModel2 = (VideoModel) obj;
                Intrinsics.checkNotNullParameter(videoPlayerViewModel, "this$0");
                Intrinsics.checkNotNullParameter(onSuccess, "$onSuccess");
                // The current video is set before onSuccess runs, so the callback runs after the
                // value is already published.
                videoPlayerViewModel.getCurrentVideo().setValue(videoModel2);
                Intrinsics.checkNotNullExpressionValue(videoModel2, "it");
                onSuccess.invoke(videoModel2);
                return;
            default:
                MutableLiveData videoInfoHolder = (MutableLiveData) this.first;
                ViewModelStore loadingViewModel = (ViewModelStore) this.second;
                Disposable disposable = (Disposable) obj;
                Intrinsics.checkNotNullParameter(videoInfoHolder, "$consumerObject");
                Intrinsics.checkNotNullParameter(loadingViewModel, "this$0");
                Object data = videoInfoHolder.getValue();
                // Posts a LOADING resource that keeps the data of the current value, or null if
                // there is none, so an earlier result is not dropped.
                videoInfoHolder.postValue(new Resource(Resource.Status.LOADING, data != null ? ((Resource) data).getData() : null, null, null));
                ResourceUtilsKt.postLoadingStatus(loadingViewModel.getLoadingState());
                loadingViewModel.isLoading().setValue(true);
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
    public EpisodeSuccessConsumer(MutableLiveData videoInfoHolder, ViewModelStore loadingViewModel) {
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
