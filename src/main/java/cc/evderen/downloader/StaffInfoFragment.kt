/*
 * Shows a staff member's page: a header image with a gradient overlay, an app bar sized to the
 * window, and two video rows. When the view is created, the view model's state is seeded with a
 * StaffModel built from the actor argument before the full info is loaded, and the row adapters
 * start out empty. An app bar offset listener is added in onViewCreated and removed and cleared in
 * onDestroyView, so each new view gets a fresh listener. Clicks on "show more" open a list page,
 * and clicks on a video open its details with the thumbnail view.
 */
package cc.evderen.downloader

import android.animation.FloatEvaluator
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.view.View

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController

import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.local.staff_info.StaffModel
import cc.evderen.cinemana.ui.home_fragment.ShowMorePageDataType

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout

class StaffInfoFragment : BaseFragment2<FragmentStaffInfoBinding, StaffInfoViewModel>(R.layout.fragment_staff_info), StaffInfoContract, AppEventListener {

    init {
        // The shared element animation runs only on entry; no return transition is set.
        sharedElementEnterTransition = StaffInfoTransition()
        sharedElementReturnTransition = null
    }

    /**
     * The evaluator is created on first access.
     */
    val floatEvaluator = lazy { FloatEvaluator() }

    /**
     * Created with the fragment; onViewCreated makes a new one only when onDestroyView has cleared
     * it.
     */
    var offsetListener: AppBarLayout.OnOffsetChangedListener? =
        AppBarOffsetListener(this)

    override fun onShowMoreClicked(it: List<VideoModel>?, type: String?) {
        // The passed list is not used: when type equals the movies string, the items come from
        // kindOneItems, otherwise from kindTwoItems, and an empty list is used when there is no
        // staff model.
        val categoryModels =
            if (type == getString(R.string.txt_movies)) {
                (viewModel() as StaffInfoViewModel).staffState.staffModel()?.kindOneItems ?: emptyList()
            } else {
                (viewModel() as StaffInfoViewModel).staffState.staffModel()?.kindTwoItems ?: emptyList()
            }

        val navController: NavController = NavHostFragment.findNavController(this)
        if (type == getString(R.string.txt_movies)) {
            // The page title is the staff title, a space, then the type.
            navController.navigateToShowMore(
                ShowMorePageDataType.Fixed.VideosList(((viewModel() as StaffInfoViewModel).staffState.value?.data as StaffModel?)?.title + " " + type, categoryModels)
            )
        } else {
            navController.navigateToShowMore(
                ShowMorePageDataType.Fixed.VideosList(((viewModel() as StaffInfoViewModel).staffState.value?.data as StaffModel?)?.title + " " + type, categoryModels)
            )
        }
    }

    /**
     * Sizes the app bar to 40% of the window height.
     */
    override fun resizeAppBar() {
        // Does nothing until the binding exists; for a decor view 2000 px tall, the app bar height
        // becomes 800.
        if (isBindingReady(this)) {
            (binding!! as FragmentStaffInfoBinding).appBar.layoutParams?.apply {
                height = (requireActivity().window.decorView.height * 0.4).toInt()
            }
            // Loading is hidden only once the app bar has been sized.
            showLoading(false, "")
        }
    }

    override fun onResume() {
        super.onResume()
        (viewModel() as StaffInfoViewModel).apply {
        }
    }

    override fun actorInfo(): ActorModel? {
        // Returns null when the fragment has no arguments or the key is missing.
        return arguments?.getParcelable("ACTOR_INFO_ARGUMENT")
    }

    override fun contractView() = this
    override fun onVideoClicked(videoModel: VideoModel, v: View?) {
        // Navigates only when the clicked view has a child tagged "VideoThumb"; that view is
        // passed along with the model.
        v?.findViewWithTag<SimpleDraweeView>("VideoThumb")?.let {
            findNavController().navigateToDetails(it, videoModel)
        }
    }


    override val viewModelClass = StaffInfoViewModel::class.java

    override fun onDestroyView() {
        (binding!! as FragmentStaffInfoBinding).appBar.removeOnOffsetChangedListener(offsetListener)
        offsetListener = null
        super.onDestroyView()
    }

    override fun onDismissed() {
        (viewModel() as StaffInfoViewModel).loadStaffInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The app bar is sized before the offset listener is added.
        resizeAppBar()
        if (offsetListener == null) offsetListener = AppBarOffsetListener(this)
        (binding!! as FragmentStaffInfoBinding).appBar.addOnOffsetChangedListener(offsetListener)
        (viewModel() as StaffInfoViewModel).staffState.value?.apply {
            // Only when a state value exists, its data is replaced by a model holding the actor's
            // key and name, with the same image URL used for all three image fields; without an
            // actor value, data becomes null.
            data = (viewModel() as StaffInfoViewModel).actorInfo.value?.run {
                StaffModel(key, imgObjUrl, imgObjUrl, imgObjUrl, title = name)
            }
        }
        (viewModel() as StaffInfoViewModel).loadStaffInfo()
        (binding!! as FragmentStaffInfoBinding).firstVideosSection.recyclerView.adapter = CategoryAdapter(emptyList(), this)
        (binding!! as FragmentStaffInfoBinding).secondVideosSection.recyclerView.adapter = CategoryAdapter(emptyList(), this)
        // The overlay is a rectangle painted with the gradient's shader factory.
        val headerGradient = HeaderGradient(requireContext())
        (binding!! as FragmentStaffInfoBinding).headerImage.hierarchy.setOverlayImage(
            PaintDrawable().also {
                it.shape = RectShape()
                it.shaderFactory = headerGradient.shaderFactory
            }
        )
    }

    companion object {
        const val unusedZero: Int = 0
    }
}
