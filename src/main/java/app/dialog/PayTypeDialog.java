/*
 * Payment dialog with a list of methods: WeChat, selected by default, and Alipay. onCreateView
 * inflates the layout, fills the list and wires the buttons, so contentView and payTypeAdapter
 * exist before any click. Buy notifies the listener and queries the charge list with platform
 * "AndroidCancelRecharge". It pays for the first result with the selected method and closes the
 * dialog right after the request is sent. Skip and Back report onCancel; show reports onShow.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.adapter.account.PayTypeAdapter;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.common.pay.PayTypeModel;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUserAssetChargeParams;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.account.AccountUserAssetModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;

import app.listener.DebouncedClickListener;
import app.share.PayManager;
import feedback.ProgressHud;

import com.flyco.dialog.widget.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式选择弹窗
 */
public class PayTypeDialog extends BaseDialog {

  public static final String TAG = PayTypeDialog.class.getSimpleName();

  /**
   * Assigned in onCreateView before initRecyclerView and bindButtons, which both read it.
   */
  public View contentView;
  public PayTypeListener listener;
  /**
   * Also read later in the request callback, after the dialog is dismissed, to get the selected
   * method.
   */
  public PayTypeAdapter payTypeAdapter;

  public PayTypeDialog(Context historyId) {
    super(historyId);
  }

  @Override
  public View onCreateView() {
    contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_one_yuan_buy, null);
    initRecyclerView();
    bindButtons();
    return contentView;
  }

  @Override
  public void setUiBeforShow() {

  }

  public final void bindButtons() {
    contentView.findViewById(R.id.btn_buy).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        if (listener != null){
          listener.onPayClick();
        }
        // The request is only started here; its result arrives after the dismiss on the next line.
        triggerRecharge();
        dismiss();
      }
    });
    contentView.findViewById(R.id.right_skip).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        if (listener != null){
          listener.onCancel();
        }
        dismiss();
      }
    });
  }

  public final void initRecyclerView() {
    RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    recyclerView.setNestedScrollingEnabled(false);
    List<PayTypeModel> list = new ArrayList<>();
    // WeChat is the only entry created selected, so it is the default method.
    list.add(new PayTypeModel(2, "微信支付", R.mipmap.icon_pay_wechat, true));
    list.add(new PayTypeModel(1, "支付宝支付", R.mipmap.icon_pay_alipay, false));
    payTypeAdapter = new PayTypeAdapter(list);
    recyclerView.setAdapter(payTypeAdapter);
  }

  public final void triggerRecharge() {
    // Of the success outcomes, only the empty-content branch below dismisses this progress
    // indicator.
    ProgressHud.showProgress(false);
    ReqPageModel<ReqUserAssetChargeParams> reqModel = new ReqPageModel<>();
    // Asks for the first page of ten, but only the first item is used.
    reqModel.setSize(10);
    reqModel.setPage(1);
    ReqUserAssetChargeParams reqUserAssetChargeParams = new ReqUserAssetChargeParams();
    reqUserAssetChargeParams.setPlatform("AndroidCancelRecharge");
    reqModel.setParams(reqUserAssetChargeParams);
    ApiHelper.post().queryAssetChargeList(reqModel)
            .compose(SchedulerTransformer.transformer())
            .subscribe(new RetrofitCallback<PageModel<AccountUserAssetModel>>() {

              @Override
              public void onSuccess(PageModel<AccountUserAssetModel> data) {
                super.onSuccess(data);
                if (EmptyUtils.isNotEmpty(data.getContent())) {
                  // The first entry's id and its price, as a long, go to PayManager with the
                  // selected item's pay id.
                  AccountUserAssetModel model = data.getContent().get(0);
                  PayManager.getInstance().startPay(payTypeAdapter.getSelectedItem().getPayId(), model.getId(), model.getPrice().longValue());
                } else {
                  ProgressHud.dismissProgress();
                }
              }
            });
  }

  /**
   * Back counts as cancel; the listener is told before super closes the dialog.
   */
  @Override
  public void onBackPressed() {
    if (listener != null){
      listener.onCancel();
    }
    super.onBackPressed();
  }

  @Override
  public void show() {
    super.show();
    if (listener != null){
      listener.onShow();
    }
  }

  public void setListener(PayTypeListener listener) {
    this.listener = listener;
  }

  public interface PayTypeListener {
    void onPayClick();

    void onShow();

    void onCancel();
  }
}
