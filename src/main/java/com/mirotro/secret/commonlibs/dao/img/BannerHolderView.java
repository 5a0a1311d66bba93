/*
 * Binds one DiscoverBannerModel into a banner page. initView looks up the ImageView by id, and
 * updateUI passes the model's image url to GlideManger.load, which shows the grey color holder
 * when the url is empty. initView must run before updateUI, because imageView stays null until it
 * does.
 */
package com.mirotro.secret.commonlibs.dao.img;

import android.view.View;
import android.widget.ImageView;

import com.mirotro.secret.commonlibs.R;
import com.mirotro.secret.commonlibs.dao.model.resp.discover.DiscoverBannerModel;

import com.bigkoo.convenientbanner.holder.Holder;

public class BannerHolderView extends Holder<DiscoverBannerModel> {

    public ImageView imageView;

    public BannerHolderView(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        imageView = (ImageView) itemView.findViewById(R.id.bannerImg);
    }

    @Override
    public void updateUI(DiscoverBannerModel data) {
        GlideManger.load(imageView, data.getImageUrl());

    }
}
