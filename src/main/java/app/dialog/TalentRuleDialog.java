/*
 * Fragment dialog that slides up from the bottom to show talent rules, at full screen width and a
 * caller-given height. showWithHeight stores the height in the arguments, and onStart applies it
 * to the window. The dialog closes on an outside touch or the close icon.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.liteav.demo.play.R;

import app.listener.DebouncedClickListener;

public class TalentRuleDialog extends DialogFragment {

  /**
   * The height is in pixels, since onStart assigns it straight to the window height. It is kept in
   * the arguments, which the fragment keeps across recreation.
   */
  public static void showWithHeight(FragmentActivity activity, int height) {
    Bundle bundle = new Bundle();
    bundle.putInt("height", height);
    TalentRuleDialog dialog = new TalentRuleDialog();
    dialog.setArguments(bundle);
    dialog.show(activity.getSupportFragmentManager(), "talentRule");
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The title feature is requested only when the dialog and its window already exist.
    if (getDialog() != null && getDialog().getWindow() != null) {
      getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_talent_rule, container, false);
  }

  @Override
  public void onStart() {
    super.onStart();
    if (getDialog() != null && getDialog().getWindow() != null && getActivity() != null) {
      Window window = getDialog().getWindow();
      getDialog().setCanceledOnTouchOutside(true);
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      window.setWindowAnimations(R.style.bottom_dialog_to_top_anim);
      WindowManager.LayoutParams lp = window.getAttributes();
      // A dim amount of zero leaves the content behind the dialog undimmed.
      lp.dimAmount = 0f;
      DisplayMetrics outMetrics = new DisplayMetrics();
      // The width comes from the activity display metrics in pixels, so the dialog spans the full
      // screen width.
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
      lp.width = outMetrics.widthPixels;
      lp.gravity = Gravity.BOTTOM;
      // Depends on arguments set by showWithHeight; an instance made without them has no arguments
      // to read here.
      lp.height = getArguments().getInt("height");
      window.setAttributes(lp);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    view.findViewById(R.id.ivCloseRule).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        dismiss();
      }
    });
  }
}
