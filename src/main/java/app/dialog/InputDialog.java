/*
 * Centered fragment dialog for entering a short area name, passed trimmed to an InputListener on
 * confirm. showInputDialog creates the dialog, sets the listener and shows it under the
 * "talent_area" tag. onStart sizes the window to 259x184 dp with a transparent background and no
 * cancel on outside touch. The text field runs ChineseInputFilter and cuts input to four
 * characters. Confirm rejects sensitive words and then anything shorter than two characters.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.sensitivie.FinderUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SizeUtils;

import app.input.filter.ChineseInputFilter;
import app.listener.DebouncedClickListener;
import app.listener.SimpleTextWatcher;
import feedback.ToastHelper;

public class InputDialog extends DialogFragment {
  /**
   * May be null; confirm still dismisses the dialog after valid input.
   */
  public InputListener listener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_talent_area, container, false);
  }

  @Override
  public void onStart() {
    super.onStart();
    // The dialog and its window only exist once the fragment has built them, so both are checked
    // before sizing.
    if (getDialog() != null && getDialog().getWindow() != null) {
      Window window = getDialog().getWindow();
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.height = SizeUtils.dp2px(184f);
      lp.width = SizeUtils.dp2px(259f);
      getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      getDialog().setCanceledOnTouchOutside(false);
      lp.gravity = Gravity.CENTER;
      // The edited attributes take effect only once they are written back to the window.
      getDialog().getWindow().setAttributes(lp);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // 控制input输入的文字
    EditText editText = view.findViewById(R.id.etAddArea);
    editText.setFilters(new InputFilter[] {new ChineseInputFilter()});
    editText.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Typing a fifth character, for example "abcde", resets the text to "abcd". That call
        // comes back here with length 4 and stops. The cursor is then moved to the end, because
        // setText resets the selection.
        if (s.length() > 4) {
          editText.setText(s.subSequence(0, 4));
          editText.setSelection(editText.getText().toString().length());
          ToastHelper.showInfoResource(R.string.only_four_chars);
        }
      }
    });
    view.findViewById(R.id.tvCancel).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        dismiss();
      }
    });
    view.findViewById(R.id.tvConfirm).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        // The trimmed text is checked for sensitive words first, then the raw length; only input
        // that passes both reaches the listener and closes the dialog.
        if (FinderUtil.hasSensitiveWords(editText.getText().toString().trim())) {
          ToastHelper.showInfoResource(R.string.content_have_sensitive_words);
        } else if (editText.getText().toString().length() < 2) {
          ToastHelper.showInfoResource(R.string.area_too_short);
        } else {
          if (listener != null) {
            listener.onInput(editText.getText().toString().trim());
          }
          dismiss();
        }
      }
    });
  }

  public interface InputListener {
    void onInput(String area);
  }

  /**
   * The listener is attached before show(), so it is in place before any button can be tapped.
   */
  public static void showInputDialog(FragmentActivity activity, InputListener listener) {
    InputDialog dialog = new InputDialog();
    dialog.setOnInputDialogListener(listener);
    dialog.show(activity.getSupportFragmentManager(), "talent_area");
  }

  private void setOnInputDialogListener(InputListener listener) {
    this.listener = listener;
  }
}
