/*
 * Popup listing a course's album entries, with a footer of synopsis images fetched as banners from
 * the server. The constructor runs initViews, which inflates the content and footer views and
 * starts loadSynopsis, and then setupWindow, which installs that content. initViews must therefore
 * run first. Footer images are filled only for courses priced above zero. The popup closes through
 * the close button or by releasing a touch above the list.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.adapter.course.CourseAboutDialogAdapter;
import com.mirotro.secret.adapter.course.SynopsisImageAdapter;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.req.discover.ReqDiscoverBannerModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.dao.model.resp.discover.DiscoverBannerModel;

import app.listener.DebouncedClickListener;

import java.util.List;

/**
 * Popup showing a course's album and synopsis images.
 */
public class CourseSynopsisPopup extends PopupWindow {

    public Context context;
    public View contentView;
    public View footerView;
    public ImageView closeButton;
    public RecyclerView recyclerView;
    public CourseModel course;

    public CourseSynopsisPopup(Context context, CourseModel course) {
        super(context);
        this.context = context;
        this.course = course;
        initViews();
        setupWindow();
    }

    public void initViews() {
        // contentView and footerView must be inflated here before loadSynopsis and setupWindow use
        // them.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_about_view, null, false);
        recyclerView = contentView.findViewById(R.id.about_recycler);
        closeButton = contentView.findViewById(R.id.close_iv);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        BaseQuickAdapter<String, BaseViewHolder> aboutDialogAdapter = new CourseAboutDialogAdapter();
        recyclerView.setAdapter(aboutDialogAdapter);

        footerView = LayoutInflater.from(context).inflate(R.layout.foot_course_intro, null, false);
        aboutDialogAdapter.addFooterView(footerView);

        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                dismiss();
            }
        });

        aboutDialogAdapter.setNewData(course.getAlbum());
        loadSynopsis(course);
    }

    public final void loadSynopsis(final CourseModel course) {
        RecyclerView synopsisRecyclerView = footerView.findViewById(R.id.image_recycler);
        synopsisRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        final SynopsisImageAdapter synopsisImageAdapter = new SynopsisImageAdapter();
        synopsisRecyclerView.setAdapter(synopsisImageAdapter);

        // The price is read once, at request time, and the callback uses this captured value.
        long currentPrice = course.getCurrentPrice();

        ReqPageModel<ReqDiscoverBannerModel> reqPageModel = new ReqPageModel<>();
        // Requests the first page of up to 10 banners of the "CourseSynopsis" kind.
        reqPageModel.setSize(10);
        reqPageModel.setPage(1);
        reqPageModel.setParams(new ReqDiscoverBannerModel("CourseSynopsis"));

        ApiHelper.post().queryBanner(reqPageModel)
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<List<DiscoverBannerModel>>() {
                    @Override
                    public void onSuccess(List<DiscoverBannerModel> data) {
                        super.onSuccess(data);
                        // For courses priced 0 or below, the footer list stays empty even when the
                        // server returns banners.
                        if (currentPrice > 0) {
                            synopsisImageAdapter.setNewData(data);
                        }
                    }
                });
    }

    public void setupWindow() {
        setContentView(contentView);
        // -1 and -2 are ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT: full width, with
        // height fitted to the content.
        setWidth(-1);
        setHeight(-2);
        setFocusable(true);
        setAnimationStyle(R.style.bottom_in_bottom_out_anim_style);
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the touch's y, in contentView coordinates, with the album list's top,
                // so only the strip above the list closes the popup. Example: with the list top at
                // 200, a release at y 150 dismisses and one at 250 does not. Returning true
                // consumes every touch that contentView receives itself.
                int height = contentView.findViewById(R.id.about_recycler).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
                    dismiss();
                }
                return true;
            }
        });
    }
}
