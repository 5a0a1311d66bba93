/*
 * Builds and sends one post: initView wires the length counter, the picture grid, the course link
 * and the publish button, and publish checks the text, then uploadImages uploads the grid's
 * compressed files one at a time, collecting their URLs, before submit sends the post.
 * courseItemId is the only link between the course chooser and the request: showCourse writes it
 * and submit reads it. onActivityResult does nothing before initView has built imageAdapter.
 */
package app.postings.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotro.secret.R;
import com.mirotro.secret.adapter.GridImageActionAdapter;
import com.mirotro.secret.commonlibs.dao.biz.UploadImgBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.req.postings.ReqPublishPostingsModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.sensitivie.FinderUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ThreadUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.PictureSelector;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.entity.LocalMedia;

import app.base.AppRouter;
import app.fragment.LazyFragment;
import app.listener.DebouncedClickListener;
import app.listener.SimpleTextWatcher;
import feedback.ProgressHud;
import feedback.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布帖子: text, up to 9 pictures (the "images" argument fills the grid first; the grid's add cell
 * opens the picker, whose result comes back through PublishPostingsActivity under request code 188)
 * and an optional linked course chapter (PostingsCourseActivity). Publishing uploads the pictures
 * one by one, then sends UserPostingsTransactor.post with their URLs, posts
 * ACTION_PUBLISH_POSTINGS_SUCCESS and closes the screen.
 */
public class PublishPostFragment extends LazyFragment {

    /** The grid adapter's picker request code. */
    public static final int REQUEST_IMAGES = 188;
    /** Request code of the course chapter chooser. */
    public static final int REQUEST_COURSE = 1;
    /**
     * Longest text accepted; the watcher in initContent cuts anything longer.
     */
    public static final int MAX_LENGTH = 500;

    private EditText contentEdit;
    private TextView countText;
    private TextView courseText;
    private View courseClearView;
    private GridImageActionAdapter imageAdapter;

    /** The linked chapter (course item) id, or null for none. */
    private Long courseItemId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_publish_post;
    }

    @Override
    public void initView() {
        super.initView();
        contentEdit = findView(R.id.etContent);
        countText = findView(R.id.tvCount);
        courseText = findView(R.id.tvCourse);
        courseClearView = findView(R.id.tvCourseClear);

        // Each step uses the views found just above, so those fields must be set first.
        initContent();
        initImages();
        initCourse();

        findView(R.id.tvPublish).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                publish();
            }
        });
    }

    /**
     * The text typed so far (the activity asks it before discarding a draft).
     */
    public String getContent() {
        // Null before initView has found the field.
        if (contentEdit == null) {
            return null;
        }
        return contentEdit.getText().toString();
    }

    private void initContent() {
        countText.setText("0/" + MAX_LENGTH);
        contentEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Pasting or typing past the limit, for example to 520 characters, keeps the first
                // 500, puts the cursor at the end and shows a toast; setText fires this watcher
                // again with 500 characters, and that call writes 500/500 to the counter.
                int length = s == null ? 0 : s.length();
                if (length > MAX_LENGTH) {
                    contentEdit.setText(s.toString().substring(0, MAX_LENGTH));
                    contentEdit.setSelection(MAX_LENGTH);
                    ToastHelper.showInfo("字数超过限制");
                    return;
                }
                countText.setText(length + "/" + MAX_LENGTH);
            }
        });
    }

    private void initImages() {
        List<LocalMedia> initial = new ArrayList<>();
        Bundle args = getArguments();
        if (args != null) {
            // The pictures passed in the arguments under images; without them the grid starts
            // empty.
            ArrayList<LocalMedia> images = args.getParcelableArrayList("images");
            if (images != null) {
                initial.addAll(images);
            }
        }
        RecyclerView imageList = findView(R.id.rvImages);
        imageList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        imageAdapter = new GridImageActionAdapter(getActivity(), initial);
        imageList.setAdapter(imageAdapter);
    }

    private void initCourse() {
        // Starts with no linked chapter and the clear button hidden.
        showCourse(null, null);
        findView(R.id.llCourse).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openPostingsCourse(REQUEST_COURSE);
            }
        });
        courseClearView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Clearing sets courseItemId back to null, so the post is sent without a chapter.
                showCourse(null, null);
            }
        });
    }

    private void showCourse(Long itemId, String title) {
        courseItemId = itemId;
        if (itemId == null) {
            courseText.setText("关联课程");
            courseClearView.setVisibility(View.GONE);
        } else {
            courseText.setText(title);
            courseClearView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Results reach here through PublishPostingsActivity, which passes on RESULT_OK only.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one arriving before initView, changes nothing.
        if (resultCode != Activity.RESULT_OK || imageAdapter == null) {
            return;
        }
        if (requestCode == REQUEST_IMAGES) {
            List<LocalMedia> selected = PictureSelector.obtainMultipleResult(data);
            // The picker was limited to the free cells; anything beyond them is dropped.
            int free = imageAdapter.maxCount - imageAdapter.getImageNumber();
            // For example, with maxCount 9 and 7 pictures already in the grid, free is 2: picking
            // 4 adds only the first 2, and a full grid adds none.
            if (!selected.isEmpty() && free > 0) {
                imageAdapter.addData(new ArrayList<>(selected.subList(0, Math.min(free, selected.size()))));
            }
        } else if (requestCode == REQUEST_COURSE && data != null) {
            // A missing extra reads as 0, which leaves the current link unchanged.
            long itemId = data.getLongExtra("courseItemID", 0);
            if (itemId != 0) {
                showCourse(itemId, data.getStringExtra("title"));
            }
        }
    }

    private void publish() {
        // The text is trimmed, so only spaces count as no text; a post needs text or at least one
        // picture.
        String content = contentEdit.getText().toString().trim();
        List<String> paths = imageAdapter.getCompressPaths();
        if (content.isEmpty() && paths.isEmpty()) {
            ToastHelper.showInfo("说点什么或添加图片吧~");
            return;
        }
        // Only the text is checked for sensitive words, before anything is uploaded.
        if (FinderUtil.hasSensitiveWords(content)) {
            ToastHelper.showInfo("内容包含敏感词,请修改后再发布");
            return;
        }
        ProgressHud.showProgress("发布中...", false);
        // Starts at the first path with an empty URL list that the chain fills in path order.
        uploadImages(paths, 0, new ArrayList<>(), content);
    }

    /**
     * Uploads the pictures in order, one after another; the post is sent after the last one. The
     * first failure stops publishing (RetrofitCallback's own onError dismisses the progress and
     * shows the message).
     */
    private void uploadImages(final List<String> paths, final int index, final List<String> urls, final String content) {
        // Also the case of no pictures, which submits at once with an empty URL list.
        if (index >= paths.size()) {
            submit(content, urls);
            return;
        }
        UploadImgBiz.uploadOss(paths.get(index), new RetrofitCallback<String>() {
            @Override
            public void onSuccess(final String url) {
                // Switches to the main thread before touching urls and starting the next step, so
                // the list is only changed there and submit subscribes from it.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        urls.add(url);
                        // With three paths this runs uploads 0, 1 and 2 in turn, then submit with
                        // their three URLs in the same order.
                        uploadImages(paths, index + 1, urls, content);
                    }
                });
            }
        });
    }

    private void submit(String content, List<String> urls) {
        ReqPublishPostingsModel model = new ReqPublishPostingsModel();
        model.setContent(content);
        model.setImgs(urls);
        // Null when no chapter is linked.
        model.setCourseItemId(courseItemId);
        ApiHelper.post().submitPostingsModel(model)
                .compose(SchedulerTransformer.<String>transformer(this))
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(String postingsId) {
                        // On success: a toast, then the success event carrying the new post's id,
                        // which PostingsTabFragment answers by showing its recommended list from
                        // the top.
                        super.onSuccess(postingsId);
                        ToastHelper.showSuccess("发布成功");
                        EventBus.getDefault().post(new MessageEvent("ACTION_PUBLISH_POSTINGS_SUCCESS", postingsId));
                        // The response can arrive after the fragment has left its activity, when
                        // getActivity is null.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Closes the progress shown by publish once the post request ends.
                        super.onFinish();
                        ProgressHud.dismissProgress();
                    }
                });
    }
}
