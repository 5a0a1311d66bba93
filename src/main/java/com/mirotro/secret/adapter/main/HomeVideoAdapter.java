/*
 * Renders one video per row of the home list as a two-column card. The cover width is half the
 * screen less 40dp, and its height follows the image's aspect ratio. The operational label key is
 * mapped to a tag background by mapLabelBackgroundRes and to a tag text by mapLabelText. convert
 * shows the tag only when the background lookup succeeds. A theme label, heat count, avatar and a
 * nickname colored by system-user status fill the rest of the card.
 */
package com.mirotro.secret.adapter.main;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.resp.video.VideoShowModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.NumberUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ScreenUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SizeUtils;

/**
 * 首页 视频列表适配器
 */
public class HomeVideoAdapter extends BaseQuickAdapter<VideoShowModel, BaseViewHolder> {
    public HomeVideoAdapter() {
        super(R.layout.item_home_video);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoShowModel item) {

        // 调整视频图片大小
        ImageView coverIV = helper.getView(R.id.videoCoverIV);
        ViewGroup.LayoutParams lp = coverIV.getLayoutParams();
        // Two columns share the screen minus 40dp. For example, a 1080px screen where 40dp is
        // 120px gives (1080 - 120) / 2 = 480px.
        lp.width = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40)) / 2);
        if (EmptyUtils.isNotEmpty(item.getCoverUrl().getUrl())) {
            // The height keeps the cover's aspect ratio, and multiplying before dividing keeps
            // integer precision. For example, a 720x1280 cover gives 480 * 1280 / 720 = 853px.
            lp.height = lp.width * item.getCoverUrl().getHeight() / item.getCoverUrl().getWidth();
        } else {
            // Without a cover URL the card falls back to a 9:12 width-to-height ratio, for example
            // 480 * 12 / 9 = 640px.
            lp.height = lp.width * 12 / 9;
        }
        coverIV.setLayoutParams(lp);

        GlideManger.load(coverIV, item.getCoverUrl().getUrl());
        helper.setText(R.id.nameTV, item.getTitle());

        helper.setText(R.id.themeTypeTV, item.getThemeLabel());
        // The theme label is gone when it is empty, so no blank badge takes space.
        helper.setGone(R.id.themeTypeTV, EmptyUtils.isNotEmpty(item.getThemeLabel()));

        // The tag is shown only when a known label is present. Its text and background both come from
        // the same key.
        if (EmptyUtils.isNotEmpty(item.getOperationalLabel())
                && mapLabelBackgroundRes(item.getOperationalLabel()) != -1){
            helper.setBackgroundRes(R.id.tagOperationIV,mapLabelBackgroundRes(item.getOperationalLabel()));
            helper.setText(R.id.tagOperationIV,mapLabelText(item.getOperationalLabel()));
            helper.setGone(R.id.tagOperationIV,true);
        }else {
            helper.setGone(R.id.tagOperationIV,false);
        }
        helper.setText(R.id.tvHeartCount, NumberUtils.formatBigDecimal(item.getVirtualHeatValue()));
        GlideManger.loadResource(helper.getView(R.id.avatarIV),item.getUserSnapshot().getAvatarUrl());
        TextView nicknameTV = helper.getView(R.id.nicknameTV);
        nicknameTV.setText(item.getUserSnapshot().getNickname());
        // Both colors are set explicitly so that a reused row never keeps the previous user's
        // color.
        if (item.getUserSnapshot().isSysUser()){
            nicknameTV.setTextColor(ResUtil.getColor(R.color.color_system_nickname));
        }else {
            nicknameTV.setTextColor(ResUtil.getColor(R.color.color_normal_nickname));
        }
    }

    /**
     * Returns the tag text for the three known keys and null for any other key. The key must be
     * non-null, because a switch on a null String throws NullPointerException; convert checks for
     * emptiness before calling.
     */
    public String mapLabelText(String key) {
        switch (key) {
            case "Popular":
                return "热门";
            case "New":
                return "New";
            case "Recommendation":
                return "推荐";
            default:
                return null;
        }
    }

    /**
     * Returns -1 for unknown keys. convert treats -1 as "no tag", so this lookup decides
     * visibility, and mapLabelText is only reached for the same three keys.
     */
    public int mapLabelBackgroundRes(String key) {
        switch (key) {
            case "Popular":
                return R.drawable.ic_label_hot_blue;
            case "New":
                return R.drawable.ic_operation_pink;
            case "Recommendation":
                return R.drawable.ic_label_hot_pink;
            default:
                return -1;
        }
    }

}
