/*
 * Shows one picture full screen with pinch and zoom, and returns to the previous screen when the
 * picture is tapped. The LabelItem passed to newInstance travels through the fragment arguments.
 * onCreate reads it along with the screen size, and onViewCreated picks between a disabled
 * placeholder and loading the image. Loading through Glide and an optional content check run side
 * by side. A successful load or a passing check enables the long-press save dialog, while a load
 * failure or a failing check switches to the disabled view.
 */
package app.viewer

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.mirotro.secret.commonlibs.R
import com.mirotro.secret.commonlibs.dao.biz.PicBiz
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TextUtils
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ToastUtils
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.photoview.OnViewTapListener
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.photoview.PhotoView
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.photoview.PhotoViewAttacher
import app.event.TypedValue
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import org.greenrobot.eventbus.EventBus

class PictureFragment : Fragment() {

    companion object {

        /**
         * The item is stored under "small_pic_info", which is the key onCreate reads. Creating the
         * fragment any other way leaves picInfo unset.
         */
        fun newInstance(smallPicInfo: LabelItem): PictureFragment {
            val fragment = PictureFragment()
            val bundle = Bundle()
            bundle.putSerializable("small_pic_info", smallPicInfo)
            fragment.arguments = bundle
            return fragment
        }

    }

    private var picInfo: LabelItem? = null
    /**
     * The attacher is created in onViewCreated, and setupLongClick relies on it already being
     * present.
     */
    private var attacher: PhotoViewAttacher? = null
    /**
     * These screen sizes are captured once in onCreate and used later as the fixed size of the
     * image view.
     */
    private var screenWidth = 0
    private var screenHeight = 0

    /**
     * This can be reached both from a successful image load and from a passing content check.
     */
    private fun setupLongClick() {
        attacher!!.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                val choiceTitleItems = arrayOf(getString(R.string.common_save))
                DialogHelper.showChoiceDialogWithTitle(
                    activity,
                    choiceTitleItems, "",
                    object : com.flyco.dialog.listener.OnOperItemClickL {
                        override fun onOperItemClick(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            when (position) {
                                0 -> {
                                    // The current time in milliseconds becomes the file name, for
                                    // example 1700000000000.jpg.
                                    val rand = System.currentTimeMillis()
                                    val fileName = "$rand.jpg"
                                    // The save runs on a new Thread so the download does not block
                                    // the main thread. The toast appears only when
                                    // saveImageFromUrl returns true.
                                    val thread: Thread = object : Thread() {
                                        override fun run() {
                                            if (ImageSaver.saveImageFromUrl(
                                                    this@PictureFragment.activity,
                                                    picInfo!!.label,
                                                    fileName
                                                )
                                            ) {
                                                ToastUtils.showShort(R.string.picture_save_to)
                                            }
                                        }
                                    }
                                    thread.start()
                                }
                            }
                        }
                    })
                return true
            }
        })
    }

    /**
     * This hides the zoomable image and shows the placeholder view. Both view lookups require the
     * fragment's view to exist.
     */
    private fun showDisabledView() {
        requireView().findViewById<PhotoView>(R.id.iv_weigui)!!.apply { visibility = View.VISIBLE }
        requireView().findViewById<PhotoView>(R.id.image_detail)!!.apply { visibility = View.GONE }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast to the non-null LabelItem throws if the arguments or the key are missing, so
        // the fragment has to come from newInstance.
        picInfo = arguments?.getSerializable("small_pic_info") as LabelItem
        screenWidth = ScreenSize.getScreenWidth(context)
        screenHeight = ScreenSize.getScreenHeight(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_show_picture, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 点击查看大图页面，点击屏幕其他区域，关闭这个页面
        attacher = PhotoViewAttacher(requireView().findViewById(R.id.image_detail))
        // The attacher was just created above, so tapping the image always closes the page by
        // going back.
        attacher?.setOnViewTapListener(object : OnViewTapListener {
            override fun onViewTap(view: View?, x: Float, y: Float) {
                activity?.onBackPressed()
            }
        })
        // 点击查看图片违规页面，点击屏幕其他区域，关闭这个页面
        requireView().findViewById<PhotoView>(R.id.iv_weigui)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.onBackPressed()
            }
        })
        // Only a detail value of exactly "Disable" skips loading. Null, empty or any other value
        // loads the image.
        if (picInfo!!.detail.isNullOrEmpty() || picInfo!!.detail == "") {
            loadImageAndCheck()
        } else if (picInfo!!.detail == "Disable") {
            showDisabledView()
        } else {
            loadImageAndCheck()
        }
    }

    /**
     * The check sends label, the same URL that loadImage uses, to PicBiz.checkPic, and its result
     * arrives through the callbacks.
     */
    private fun checkPicture() {
        PicBiz.checkPic(picInfo!!.label, object : PicBiz.OnPicCheck {
            override fun pass() {
                setupLongClick()
            }

            // A failing check shows the placeholder even if the image has already loaded. It then
            // posts a TypedValue on EventBus whose label is the item's subtitle.
            override fun unpass() {
                showDisabledView()
                val msgId = picInfo?.subtitle
                if (TextUtils.isNotNullOrEmpty(msgId)) {
                    val msg = TypedValue(TypedValue.defaultType).apply { label = msgId }
                    EventBus.getDefault().post(msg)
                }
            }

        })
    }

    /**
     * When the URL ends in ".gif", ignoring case, the image is requested as a GifDrawable; for
     * example "a.GIF" takes that path. Every other URL is decoded as a Bitmap. Both targets handle
     * success, failure and stop the same way.
     */
    private fun loadImage() {
        // The spinner is shown before the request starts. The success, failure and stop callbacks
        // each hide it again.
        view?.findViewById<ProgressBar>(R.id.progress_load)?.visibility = View.VISIBLE
        val requestOptions = RequestOptions().error(R.mipmap.picture_ic_placeholder)
        var url = picInfo!!.label
        if (url.endsWith(".gif", true)) {
            // getContext()!! throws if the fragment is detached, so this has to be called while it
            // is attached.
            getContext()!!.let {
                Glide.with(this@PictureFragment).setDefaultRequestOptions(requestOptions).asGif().load(url)
                    .into(object : SimpleTarget<GifDrawable>() {
                        override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                            requireView().findViewById<PhotoView>(R.id.image_detail)!!.setImageDrawable(resource)
                            view?.findViewById<ProgressBar>(R.id.progress_load)?.visibility =
                                View.GONE
                            // update makes the attacher take the new drawable into account before
                            // the layout is resized.
                            attacher?.update()
                            applyLayoutParams()
                            setupLongClick()
                        }

                        // A load failure shows the disabled placeholder instead of the error
                        // image.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            showDisabledView()
                            view?.findViewById<ProgressBar>(R.id.progress_load)?.visibility =
                                View.GONE
                        }

                        // Glide calls onStop when the fragment's lifecycle stops, so an unfinished
                        // load does not leave the spinner visible.
                        override fun onStop() {
                            super.onStop()
                            view?.findViewById<ProgressBar>(R.id.progress_load)?.visibility =
                                View.GONE
                        }
                    })
            }
        } else {
            getContext()!!.let {
                Glide.with(this@PictureFragment).setDefaultRequestOptions(requestOptions).asBitmap().load(url)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            showDisabledView()
                            view?.findViewById<ProgressBar>(R.id.progress_load)?.visibility =
                                View.GONE
                        }

                        override fun onStop() {
                            super.onStop()
                            view?.findViewById<ProgressBar>(R.id.progress_load)?.visibility =
                                View.GONE
                        }

                        override fun onResourceReady(
                            resource: Bitmap, transition: Transition<in Bitmap>?
                        ) {
                            // A Bitmap result goes through setImageBitmap, whereas the GIF path
                            // uses setImageDrawable.
                            requireView().findViewById<PhotoView>(R.id.image_detail)!!
                                .setImageBitmap(resource)
                            view?.findViewById<ProgressBar>(R.id.progress_load)?.visibility =
                                View.GONE
                            attacher?.update()
                            applyLayoutParams()
                            setupLongClick()
                        }
                    })
            }
        }
    }

    /**
     * The check starts right after the load begins, without waiting for it, and only when subtitle
     * is non-empty. The same subtitle later becomes the event label if the check fails.
     */
    private fun loadImageAndCheck() {
        loadImage()
        if (TextUtils.isNotNullOrEmpty(picInfo?.subtitle)) {
            checkPicture()
        }
    }

    private fun applyLayoutParams() {
        // The cast assumes the image view's parent is a RelativeLayout. The view is then sized to
        // the screen dimensions captured in onCreate.
        val layoutParams = requireView().findViewById<PhotoView>(R.id.image_detail)!!.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = screenHeight
        layoutParams.width = screenWidth
        requireView().findViewById<PhotoView>(R.id.image_detail)!!.layoutParams = layoutParams
    }

    private fun onBitmapReady(bitmap: Bitmap) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
